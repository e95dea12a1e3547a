package de.telranix.pasw.device.prodata2.upgrade.reset;

/**
 * Target of a device restart: the state the device reports once it has reached it.
 */
public enum Target
{
    APP(State.APP);

    private final State m_State;

    Target(final State state)
    {
        m_State = state;
    }

    public State getState()
    {
        return m_State;
    }
}
