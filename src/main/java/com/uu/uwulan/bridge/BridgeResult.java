/*
 * Gson fills these from a bridge answer; an address the answer omits stays empty.
 */
package com.uu.uwulan.bridge;

public final class BridgeResult {
    private String address = "";
    private boolean reused;

    public String getAddress() {
        return this.address;
    }

    public boolean isReused() {
        return this.reused;
    }
}
