/*
 * Immutable snapshot of the general status, as merged and stored by CloudBridgeStatus.
 */
package de.telranix.pasw.rest.cloudbridge.status.status_kinds;

import de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items.CloudBridgeMainStatus;

public record CloudBridgeGeneralStatus(
        CloudBridgeMainStatus status,
        long mainLoopTasksDurationMs,
        int numberOfProjects) {
}
