package de.telranix.pasw.project.spi.state;

/**
 * The status of a {@link StateDriverResponse}.
 */
public enum StateDriverStatus {
    /**
     * The state driver was successful.
     */
    OK,

    /**
     * The state driver failed.
     */
    Failed;
}
