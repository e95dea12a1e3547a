package de.telranix.pasw.device.impl.config.ext.configuration.listeners;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.beans.PropertyChangeEvent;

/**
 * A configuration element change listener that validates
 * the content of the element every time the value of the
 * element changed.
 *
 */
public class ValidationListener extends AbstractValueChangeListener {

    private final IConfigurationItem m_ConfigItem;
    
    public ValidationListener( final IConfigurationItem configItem ) {
        m_ConfigItem = configItem;
    }

    /**
     * The whole item is validated on each value change. Failure, enabled and hint text changes
     * never trigger validation.
     */
    @Override
    protected void doValueChangeEvent( final PropertyChangeEvent evt ) {
        m_ConfigItem.validate();
    }
    
}
