package de.telranix.pasw.device.impl.config.ext.configuration.listeners;

import java.beans.PropertyChangeEvent;
import java.util.function.Consumer;

/**
 * A simple configuration element value change listener. 
 * Gets a method which is called every time the value 
 * of the listened config item changes the value. 
 *
 */
public class ValueChangeListener extends AbstractValueChangeListener {
    private final Consumer<PropertyChangeEvent> m_ChangeHandler;
    
    /**
     * The Runnable variant ignores the event itself and only runs the handler.
     */
    public ValueChangeListener( final Runnable changeHandler ) {
        m_ChangeHandler = propertyChangeEvent -> changeHandler.run();
    }

    /**
     * The handler only receives events that passed the value change filter.
     */
    public ValueChangeListener( final Consumer<PropertyChangeEvent> changeHandler ) {
        m_ChangeHandler = changeHandler;
    }

    @Override
    protected void doValueChangeEvent( final PropertyChangeEvent evt ) {
        m_ChangeHandler.accept(evt);
    }
    
}
