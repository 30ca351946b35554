/*
 * Checked failure of a bridge step that carries a short code, such as "voice_config", alongside
 * the message and cause.
 */
package com.uu.uwulan.bridge;

public final class BridgeException extends Exception {
    private final String code;

    public BridgeException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
