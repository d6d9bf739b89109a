// Stand-in for Huawei AppGallery Connect's com.huawei.agconnect.auth.AGConnectUser (not served): a
// signed-in user.
package com.huawei.agconnect.auth;

public abstract class AGConnectUser {
    public abstract String getUid();

    public abstract boolean isAnonymous();
}
