package de.telranix.pasw.securityuseredit.spi;

/**
 * Hook that the user management window puts into its lookup: discards the edits of the current
 * user management session and reads a fresh snapshot from the realm.
 */
public interface ResetUserEditSession {

    /**
     * Drops the unsaved edits and reloads the users from the realm.
     */
    void reset();
}
