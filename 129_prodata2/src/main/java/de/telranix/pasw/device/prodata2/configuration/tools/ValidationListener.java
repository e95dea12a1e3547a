package de.telranix.pasw.device.prodata2.configuration.tools;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ValidationListener implements PropertyChangeListener {

    private final IConfigurationItem m_ConfigItem;


    public ValidationListener(IConfigurationItem configItem) {

        m_ConfigItem = configItem;

    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        String evtPropName = evt.getPropertyName();

        // Events whose names end with these suffixes do not trigger validation. Every other
        // property change re-validates the item.
        if (!evtPropName.endsWith(":Failure") && !evtPropName.endsWith(":Enabled") && !evtPropName.endsWith(":HintText")) {
            m_ConfigItem.validate();
        }
    }

}
