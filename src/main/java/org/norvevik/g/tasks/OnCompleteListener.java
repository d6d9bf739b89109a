package org.norvevik.g.tasks;

import org.norvevik.g.utils.GlobalEnvSetting;

/**
 * Called when a Task completes. The G and H instances are the GMS and HMS listeners that hand the
 * platform task on, wrapped in a Task.
 */
public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);

    @SuppressWarnings({"unchecked", "rawtypes"})
    default <TResult> com.google.android.gms.tasks.OnCompleteListener<TResult> getGInstanceOnCompleteListener() {
        return task -> ((OnCompleteListener) this).onComplete(new Task(task));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    default <TResult> com.huawei.hmf.tasks.OnCompleteListener<TResult> getHInstanceOnCompleteListener() {
        return task -> ((OnCompleteListener) this).onComplete(new Task(task));
    }

    default Object getZInstanceOnCompleteListener() {
        if (GlobalEnvSetting.isHms()) {
            return getHInstanceOnCompleteListener();
        }
        return getGInstanceOnCompleteListener();
    }
}
