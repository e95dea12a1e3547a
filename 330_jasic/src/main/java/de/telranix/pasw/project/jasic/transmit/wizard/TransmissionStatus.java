package de.telranix.pasw.project.jasic.transmit.wizard;

/**
 * Status values for transmission of jasic source to devices classes
 */
public enum TransmissionStatus {

    /** Status unknown */
    UNKNOWN,
    /**
     * Proceed / Continue with transmission
     */
    PROCEED,

    /** Transmission successful */
    SUCCESS,

    /** Transmission error */
    ERROR;
}
