// Stand-in for Huawei AppGallery Connect's com.huawei.agconnect.auth.SignInResult (not served): the
// outcome of a sign-in.
package com.huawei.agconnect.auth;

public interface SignInResult {
    AGConnectUser getUser();
}
