/*
 * Holds one transformer channel's identity, an IType with a TransformerType, plus a mutable
 * enabled flag. Changes to that flag are broadcast to registered PropertyChangeListeners under the
 * property name ENABLED_STATE, with this channel as the event source.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.transformer;

import de.telranix.pasw.value.core.api.tag.IType;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class TransformerControlChannel {
    private static final String PROPNAME_ENABLEDSTATE = "ENABLED_STATE";

    private final IType m_IType;
    private final TransformerType m_TransformerType;
    /**
     * Starts false; AtomicBoolean lets setEnabledState read the old value and store the new one in
     * a single step.
     */
    private final AtomicBoolean m_EnabledState;
    private final PropertyChangeSupport m_ChangeSupport;

    public TransformerControlChannel (IType iType, TransformerType transformerType) {
        m_EnabledState = new AtomicBoolean();
        m_ChangeSupport = new PropertyChangeSupport(this);
        m_IType = iType;
        m_TransformerType = transformerType;
    }

    public IType getIType () {
        return m_IType;
    }

    public TransformerType getTransformerType () {
        return m_TransformerType;
    }

    /**
     * Equality and hashing use only the type pair, so two channels for the same pair are equal
     * whatever their enabled state or listeners.
     */
    @Override
    public int hashCode () {
        int hash = 5;
        hash = 47 * hash + Objects.hashCode(this.m_IType);
        hash = 47 * hash + Objects.hashCode(this.m_TransformerType);
        return hash;
    }

    @Override
    public boolean equals (Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TransformerControlChannel other = (TransformerControlChannel)obj;
        if (!Objects.equals(this.m_IType, other.m_IType)) {
            return false;
        }
        return Objects.equals(this.m_TransformerType, other.m_TransformerType);
    }

    /**
     * Listeners receive events whose source is this channel, as passed to PropertyChangeSupport in
     * the constructor.
     */
    public void addStateListener (PropertyChangeListener propChgLstnr) {
        m_ChangeSupport.addPropertyChangeListener(propChgLstnr);
    }

    public void removeStateListener (PropertyChangeListener propChgLstnr) {
        m_ChangeSupport.removePropertyChangeListener(propChgLstnr);
    }

    /**
     * PropertyChangeSupport skips the event when old and new values are equal, so listeners hear
     * only real changes; setting true twice in a row notifies once.
     */
    public void setEnabledState (boolean state) {
        // Hole alten Wert und setze neuen Wert
        final boolean oldState = m_EnabledState.getAndSet(state);
        // Fire Change Event als property
        m_ChangeSupport.firePropertyChange(PROPNAME_ENABLEDSTATE, oldState, state);
    }

    public boolean getEnabledState () {
        return m_EnabledState.get();
    }
}
