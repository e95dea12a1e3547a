package de.telranix.pasw.device.umg507.storage;

/**
 * Types of recording buffers
 */
public enum BufferType {

    /**
     * Buffer for Loadprofiles (Energy Values)
     */
    RECORDINGS_AVG,
    /**
     * Global work value buffer
     */
    RECORDINGS_WORK,
    /**
     * Recording point event triggered value buffer
     */
    RECORDINGS_EVENT_TRIGGERED,
    /**
     * Recording point trigger buffer value buffer
     */
    RECORDINGS_TRIGGER_BUFFER,
    /**
     * Recording point vector value buffer
     */
    RECORDINGS_VECTOR_BUFFER;

}
