package de.telranix.pasw.graphql.service.project;

/**
 * Apart from READY, each value marks a project that is closed, still loading, being checked or not
 * mappable.
 */
public enum EProjectState {
    /**
     * The project is in a state fully open and ready to modify it.
     */
    READY,

    /**
     * Project is in migration checking
     */
    CHECKING_MIGRATIONS,

    /**
     * The project is not opened in any way.
     */
    PROJECT_CLOSED,

    /**
     * Project is loading data system
     */
    LOADING_DATA_SYSTEM,

    /**
     * Project is loading subsystems once.
     */
    LOADING_SUBSYSTEMS_ONCE,

    /**
     * Default state if the state could not be mapped.
     */
    UNKNOWN
}
