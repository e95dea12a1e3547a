package de.telranix.pasw.server.wars.session;

/**
 * Checked exception with only a detail message, visible within the session package.
 */
class ExistingSessionNotLoadedException extends Exception {
    /**
     * Constructs an instance of
     * <code>ExistingSessionNotLoadedException</code>with the specified detail message.
     *
     * @param msg the detail message.
     */
    ExistingSessionNotLoadedException(String msg) {
        super(msg);
    }
}
