package de.telranix.pasw.premo.api;

/**
 * Defines the possible reasons the project is not licensed.
 */
public enum ENotLicensedStatus {
    /**
     * IProjectInfo.status() returns one of these to say why the project is unlicensed.
     */
    NOT_LICENSED_OFFLINE, NOT_LICENSED_ONLINE, NEEDS_MIGRATION
}
