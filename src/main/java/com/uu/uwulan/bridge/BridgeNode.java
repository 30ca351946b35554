/*
 * Read-only id, name and region of a node; nothing here assigns them, so they stay 0 or null
 * unless set reflectively.
 */
package com.uu.uwulan.bridge;

public final class BridgeNode {
    private int id;
    private String name;
    private String region;

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getRegion() {
        return this.region;
    }
}
