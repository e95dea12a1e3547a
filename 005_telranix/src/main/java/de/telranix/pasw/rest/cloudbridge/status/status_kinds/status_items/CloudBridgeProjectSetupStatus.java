/*
 * Setup states a project can have in its CloudBridge status.
 */
package de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items;

public enum CloudBridgeProjectSetupStatus {
    NOT_SETUP,
    NOT_RESPONSIBLE,
    READY,
}
