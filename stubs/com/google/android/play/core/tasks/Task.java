// Stand-in: Play Core in-app updates (see README).
package com.google.android.play.core.tasks;

/** A task that has already succeeded with its result. */
public final class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        // Called at once on the caller's thread; Play Core calls later, on the main thread.
        listener.onSuccess(result);
        return this;
    }
}
