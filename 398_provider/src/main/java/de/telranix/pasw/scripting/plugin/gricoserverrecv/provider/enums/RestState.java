/*
 * Lists seven processing states, including queued, importing, uploading and skipped.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.enums;

public enum RestState {

    RUNNING, QUEUED, IMPORTING, UPLOADING, ERROR, FINISHED, SKIPPED
}
