package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.State;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.Target;

import java.util.Collections;
import java.util.Set;

/**
 * ZielZustand und Übergangszustand des Re-Starts
 */
public class RestartParameter
{
    /**
     * Target, in das das Gerät beim Neustart überführt werden soll
     */
    private final Target m_Target;

    /**
     * Der Zustand, in dem wir uns nach erfolgtem Reset befinden sollen
     */
    private final State m_ExpectedState;

    /**
     * Die Menge der Zustände, die zusätzlich als ok toleriert werden
     */
    private final Set<State> m_ToleratedStates;

    /**
     * RestartParameter ohne tolerierte Zustände
     *
     * @param target ziel Target
     * @param expectedState erwarteter Endzustand
     */
    public RestartParameter(final Target target, final State expectedState)
    {
        // Uses an immutable empty set, so only the expected state counts as success.
        this(target, expectedState, Collections.emptySet());
    }

    /**
     * @param target ziel Target
     * @param expectedState erwarteter Endzustand
     * @param toleratedStates Menge der bereits akzeptierten States
     */
    public RestartParameter(final Target target, final State expectedState, final Set<State> toleratedStates)
    {
        super();
        m_Target = target;
        m_ExpectedState = expectedState;
        // The set is stored as given without a copy. Later changes by the caller show through
        // getToleratedStates.
        m_ToleratedStates = toleratedStates;
    }

    public Target getTarget()
    {
        return m_Target;
    }

    public State getExpectedState()
    {
        return m_ExpectedState;
    }

    public Set<State> getToleratedStates()
    {
        return m_ToleratedStates;
    }
}
