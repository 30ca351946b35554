/*
 * Callback pair for background tasks: a result receiver and a code, message and cause failure
 * receiver.
 */
package com.uu.uwulan.core;

public final class AsyncCallbacks {
    private AsyncCallbacks() {
    }

    public interface Success<T> {
        void accept(T value);
    }

    public interface Failure {
        void accept(String code, String message, Throwable cause);
    }
}
