package de.telranix.pasw.alarm.api;

import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.criteria.IEmitterInstanceCriteriaBuilder;

import java.beans.PropertyChangeListener;

/**
 * Interface to handle the emitter instances
 *
 */
public interface IEmitterManager
{
    /**
     * Property names sent to the listeners attached below. Unlike the alarm and plan managers, the
     * added and removed names use their own emitter prefix. Instances from createNew need persist
     * to be saved.
     */
    public static final String PROP_LIST = "emitter_list";
    public static final String PROP_ADDED = "emitter_added";
    public static final String PROP_REMOVED = "emitter_removed";

    /**
     * Creates an empty emitter instance
     */
    IEmitterInstance createNew();

    /**
     * Get the criteria builder to retrieve emitter instances from the persistence database/context.
     */
    IEmitterInstanceCriteriaBuilder<IEmitterInstance> getCriteriaBuilder();

    /**
     * Save some emitter-instances in the persistence database/context
     *
     * @param instances
     *            Instances to save
     */
    void persist(IEmitterInstance... instances) throws AlarmBackendException;

    /**
     * Attaches a property change listener to the emitter manager instance
     *
     * @param property
     *            Listener to attach.
     */
    void addPropertyChangeListener(PropertyChangeListener property);

    /**
     * Removes a listener from the emitter manager instance.
     *
     * @param property
     *            Listener to remove.
     */
    void removePropertyChangeListener(PropertyChangeListener property);
}
