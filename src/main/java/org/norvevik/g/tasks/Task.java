package org.norvevik.g.tasks;

import android.app.Activity;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.ObjectWrapper;

/**
 * The result of an asynchronous call, over the GMS Task or the HMS (hmf) Task.
 */
public class Task<TResult> extends ObjectWrapper {

    public Task(Object instance) {
        super(instance);
    }

    /**
     * The listener runs on the main thread once the task completes, while the activity is alive.
     */
    @SuppressWarnings("unchecked")
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hmf.tasks.Task<TResult>) getHInstance())
                    .addOnCompleteListener(activity, listener.<TResult>getHInstanceOnCompleteListener());
        } else {
            ((com.google.android.gms.tasks.Task<TResult>) getGInstance())
                    .addOnCompleteListener(activity, listener.<TResult>getGInstanceOnCompleteListener());
        }
        return this;
    }

    public boolean isSuccessful() {
        if (GlobalEnvSetting.isHms()) {
            return ((com.huawei.hmf.tasks.Task<?>) getHInstance()).isSuccessful();
        }
        return ((com.google.android.gms.tasks.Task<?>) getGInstance()).isSuccessful();
    }
}
