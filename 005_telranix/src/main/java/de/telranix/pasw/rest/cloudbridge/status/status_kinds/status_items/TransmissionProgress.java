/*
 * Pairs day progress with device progress for one transfer.
 */
package de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items;

public record TransmissionProgress(
        ProgressItem transferredDays,
        ProgressItem transferredDevices) {
}
