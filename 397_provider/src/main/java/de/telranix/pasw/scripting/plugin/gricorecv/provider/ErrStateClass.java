/*
 * Holds one volatile ErrState, starting at UNDEF, so a state set on one thread is seen by others;
 * the four setters overwrite it unconditionally and the four predicates each test for one value.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import de.telranix.pasw.scripting.plugin.gricorecv.provider.enums.ErrState;

/**
 * Errorclasse: holds the current error state
 *
 */
public class ErrStateClass {

    /**
     * No transition is checked: finish after abort turns ABORTED into FINISHED.
     */
    private volatile ErrState m_State = ErrState.UNDEF;

    public ErrState getState() {
        return m_State;
    }

    public boolean isPaused() {
        return m_State == ErrState.PAUSED;
    }

    public boolean isRunning() {
        return m_State == ErrState.RUNNING;
    }

    public boolean isFinished() {
        return m_State == ErrState.FINISHED;
    }

    public boolean isAborted() {
        return m_State == ErrState.ABORTED;
    }

    public void run() {
        m_State = ErrState.RUNNING;
    }

    public void finish() {
        m_State = ErrState.FINISHED;
    }

    public void abort() {
        m_State = ErrState.ABORTED;
    }

    public void pause() {
        m_State = ErrState.PAUSED;
    }

}
