package de.telranix.pasw.device.impl.config.ext.configuration.listeners;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This abstract class calls the doValueChangeEvent method of a concrete implementation for
 * a configuration element property change event if this events indicates a change of the 
 * configuration element value. Changes in the failure, enabled or hint text property
 * are not passed on.
 *
 */
public abstract class AbstractValueChangeListener implements PropertyChangeListener {

    /**
     * Called when the property name linked to the propertychange event doe not indicates
     * a configuration element property change but the value property itself.
     * @param evt
     * @see #isValueChangeEvent(java.lang.String) 
     */
    protected abstract void doValueChangeEvent( PropertyChangeEvent evt );
    
    /**
     * Only events whose name does not end in ":Failure", ":Enabled" or ":HintText" reach the
     * subclass, for example "X:Value" but not "X:Failure".
     */
    @Override
    public void propertyChange( final PropertyChangeEvent evt ) {
        final String evtPropName = evt.getPropertyName();
        if( isValueChangeEvent( evtPropName ) ) {
            doValueChangeEvent( evt );
        }
    }

    private boolean isValueChangeEvent( final String evtPropName ) {
        return ! isNotValueChangeEvent( evtPropName );  
    }

    /**
     * Detects if a passed configuration element config item property change
     * events does not indicates  a change of the value. The
     * known events names are "Failure", "Enabled" and "HintText".
     * @param evtPropName
     * @return Returns true for the mentioned event names, >false< otherwise.
    */
    private static boolean isNotValueChangeEvent( final String evtPropName ) {
        // Any other name counts as a value change, including one without a colon. A null property
        // name throws a NullPointerException here.
        return evtPropName.endsWith(":Failure") || evtPropName.endsWith(":Enabled") || evtPropName.endsWith( ":HintText" );
    }

}
