package de.telranix.pasw.gema.core.app.api.model;

/**
 * Lists the states of a program slot: free, held by an app, or held by a user program.
 */
public enum SlotMode {
    UNUSED,
    USED_BY_APP,
    USED_BY_USERPROG
}
