/*
 * Re-runs validation of one configuration item whenever a value change reaches this listener, by
 * overriding the base-class hook doValueChangeEvent. The event itself is not inspected, so every
 * change triggers a full validate().
 */
package de.telranix.pasw.device.pqa.configuration.tools;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;

import java.beans.PropertyChangeEvent;

public class ValidationListener extends AbstractValueChangeListener {

    private final IConfigurationItem m_ConfigItem;

    public ValidationListener(IConfigurationItem configItem) {
        this.m_ConfigItem = configItem;
    }

    @Override
    protected void doValueChangeEvent(PropertyChangeEvent evt) {
        m_ConfigItem.validate();
    }
}
