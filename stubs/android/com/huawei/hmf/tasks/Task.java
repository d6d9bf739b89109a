// Stand-in for Huawei's com.huawei.hmf.tasks.Task (HMS tasks; not served): the result of an
// asynchronous HMS call. Listeners added with an Activity run on the main thread once it completes.
package com.huawei.hmf.tasks;

import android.app.Activity;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);
}
