/*
 * Main states for the general status; only RUNNING is defined.
 */
package de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items;

public enum CloudBridgeMainStatus {
    RUNNING,
}
