/*
 * Re-validates one configuration item whenever a value change event reaches this listener; the
 * event's content is not read, so every change triggers the same full validation.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.validation;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;

import java.beans.PropertyChangeEvent;

public class ValidationListener extends AbstractValueChangeListener {
    
    private final IConfigurationItem m_ConfigItem;
    
    public ValidationListener( final IConfigurationItem configItem ) {
        m_ConfigItem = configItem;
    }
    
    @Override
    protected void doValueChangeEvent( final PropertyChangeEvent evt ) {
        m_ConfigItem.validate();
    }
    
}
