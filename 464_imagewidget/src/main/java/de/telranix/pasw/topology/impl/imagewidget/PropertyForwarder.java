package de.telranix.pasw.topology.impl.imagewidget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Forwards the change event to the PCSupport, except that it replaces its source property with the given one, either of
 * this class by default or the one given.
 */
public class PropertyForwarder implements PropertyChangeListener {
    private final PropertyChangeSupport pcs;
    private final Object source;

    public PropertyForwarder(PropertyChangeSupport pcs) {
        this(pcs, null);
    }

    /**
     * @param pcs is mandatory
     * @param source if the given source is not {@code null} its own else this.
     */
    public PropertyForwarder(PropertyChangeSupport pcs, Object source) {
        this.pcs = pcs;
        // A PropertyChangeEvent rejects a null source, so the forwarder itself stands in as
        // source.
        this.source = source != null ? source : this;
    }

    /** Fires a new event with the configured source and the name and values of the given event. */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The support drops the event when old and new values are equal and non-null.
        pcs.firePropertyChange(new PropertyChangeEvent(source, evt.getPropertyName(), evt.getOldValue(),
                evt.getNewValue()));
    }

}
