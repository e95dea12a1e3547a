/*
 * A state holder that moves between UNDEF, RUNNING, PAUSED, FINISHED and ABORTED. Its setters do
 * not check the current state, so callers such as CommandQueue decide which transitions are
 * allowed.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.enums.ErrState;

public class ErrStateClass {
    /**
     * volatile, so a state set by one thread is seen by another thread polling it, as
     * CommandQueue.readObject does.
     */
    private volatile ErrState m_State;

    public ErrStateClass() 
    {
        this.m_State = ErrState.UNDEF;
    }
   
    public ErrState getState() {
        return m_State;
    }
    public boolean isPaused()
    {
        return m_State==ErrState.PAUSED;
    }
    public boolean isRunning()
    {
        return m_State==ErrState.RUNNING;
    }
    public boolean isFinished()
    {
        return m_State==ErrState.FINISHED;
    }
    public boolean isAborted()
    {
        return m_State==ErrState.ABORTED;
    }
    public void run()
    {
        m_State=ErrState.RUNNING;
    }
    public void finish()
    {
        m_State=ErrState.FINISHED;
    }
    public void abort()
    {
        m_State=ErrState.ABORTED;
    }
    public void pause()
    {
        m_State=ErrState.PAUSED;
    }
   
   
   
    
}
