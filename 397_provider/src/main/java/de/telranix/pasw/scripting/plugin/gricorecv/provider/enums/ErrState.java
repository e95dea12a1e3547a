package de.telranix.pasw.scripting.plugin.gricorecv.provider.enums;

/**
 * State of a command queue, held by ErrStateClass.
 */
public enum ErrState {
    RUNNING, ABORTED, FINISHED, PAUSED, UNDEF
}
