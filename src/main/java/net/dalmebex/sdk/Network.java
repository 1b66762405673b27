/*
 * A single enum instance holding an enabled flag that starts true and that enable overwrites.
 */
package net.dalmebex.sdk;

/**
 * The SDK's network module, on or off as the tracking flag says.
 */
enum Network {
    INSTANCE;

    private boolean enabled = true;

    void enable(boolean enabled) {
        this.enabled = enabled;
    }
}
