/*
 * Holds a fixed list of project states and a cursor into it that only moves forward, one step per
 * advanceState() call, up to the last entry. Each step fires a PROPERTY_STATE change, which
 * StateHandler forwards to its own listeners as a "Status" change.
 */
package de.telranix.pasw.project.base.state;

import de.telranix.pasw.project.api.state.IProjectStateSequence;
import de.telranix.pasw.project.api.state.ProjectState;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;

public class ProjectStateSequence implements IProjectStateSequence {

    public static final String PROPERTY_STATE = "ProjectStateSequence.State";
    /**
     * Index into m_States; it starts at the first state and ranges up to length minus one.
     */
    private int m_ActualState = 0;
    private final PropertyChangeSupport m_PChangeSupport = new PropertyChangeSupport(this);
    private final ProjectState[] m_States;

    public ProjectStateSequence(ProjectState... states) {
        // The states are copied, so changing the caller's array afterwards does not alter the
        // order.
        m_States = Arrays.copyOf(states, states.length);
    }

    @Override
    public ProjectState getState() {
        return getState(m_ActualState);
    }

    private ProjectState getState(int stateNr) {
        return m_States[stateNr];
    }

    @Override
    public void advanceState() {
        if (!isFinalState()) {
            m_ActualState++;
            // Old and new values are the states at the previous and the new index;
            // PropertyChangeSupport sends nothing when both are equal and non-null, as with two
            // equal states in a row.
            m_PChangeSupport.firePropertyChange(PROPERTY_STATE, getState(m_ActualState - 1), getState());
        }
        else {
            // A one-state sequence, such as the one StateHandler.closeProject builds, is final
            // from the start, so any advance on it throws here.
            throw new IllegalStateException("Tried to advance beyond endstate");
        }
    }

    @Override
    public boolean isFinalState() {
        // For the twelve-state startup run this is true at index 11; with an empty array it
        // compares against -1 and never holds.
        return m_ActualState == m_States.length - 1;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PChangeSupport.removePropertyChangeListener(propertyName, listener);
    }
}
