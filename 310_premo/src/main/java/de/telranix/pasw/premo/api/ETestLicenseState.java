package de.telranix.pasw.premo.api;

/**
 * The status of a test license
 */
public enum ETestLicenseState {
    /**
     * Not a test license
     */
    NO_TESTLICENSE,
    /**
     * The license has no assigned project and the expiration time is not achieved
     */
    ACTIVE,
    /**
     * The license has an assigned project. This state can't be achieved for new licenses. It doesn't matter if the
     * expiration time is achieved or not, the state keeps to be ACTIVE.This state existis for downward compatibility,
     * but there are no licenses left with this state.
     */
    INACTIVE,
    /**
     * The license has been removed. The expiration time is nearly achieved or passed.
     */
    REMOVED,
    /**
     * The license has been removed, the expiration time has been passed.
     */
    EXPIRED,
    /**
     * Special state. The expiration time has been passed, the license would be removed, but you don't remove it. So you
     * can continue using your test license.
     */
    UNLIMITED_TEST_LICENSE;
}
