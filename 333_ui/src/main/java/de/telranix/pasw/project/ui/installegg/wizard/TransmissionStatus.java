/*
 * Transmission states of one device, shown as status icons in the transfer table.
 */
package de.telranix.pasw.project.ui.installegg.wizard;

public enum TransmissionStatus {
    UNKNOWN,
    PROCEED,
    SUCCESS,
    ERROR
}
