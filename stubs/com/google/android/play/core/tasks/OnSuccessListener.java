// Stand-in: Play Core in-app updates, not served here (see README).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
