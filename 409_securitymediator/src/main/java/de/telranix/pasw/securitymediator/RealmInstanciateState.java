package de.telranix.pasw.securitymediator;

/**
 *
 * See {@link StateDriver}.
 */
public enum RealmInstanciateState {
    /**
     * Nothing done yet.
     */
    IDLE,
    /**
     * Instanciation is in progress.
     */
    INSTANCIATING,
    /**
     * Realm provided, fully functional at this moment.
     */
    SUCCESS,
    /**
     * RealmInstanciation failed.
     */
    ERROR
}
