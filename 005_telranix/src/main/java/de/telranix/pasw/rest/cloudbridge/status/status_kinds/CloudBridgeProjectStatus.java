/*
 * Immutable per-project status: setup state, live and historical transfer progress, and a
 * failed-historical-load flag. A null part means it was never reported.
 */
package de.telranix.pasw.rest.cloudbridge.status.status_kinds;

import de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items.CloudBridgeProjectSetupStatus;
import de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items.TransmissionProgress;

public record CloudBridgeProjectStatus(
        CloudBridgeProjectSetupStatus setupStatus,
        TransmissionProgress getData,
        TransmissionProgress getHistoricalData,
        boolean hasLoadHistoricalDataError
) {
}
