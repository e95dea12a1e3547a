/*
 * Revalidates a configuration item whenever a property it listens to changes.
 */
package de.telranix.pasw.device.umg96rm.configuration.tools;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ValidationListener implements PropertyChangeListener {
	private final IConfigurationItem m_ConfigItem;

	public ValidationListener(IConfigurationItem configItem) {
	    m_ConfigItem = configItem;
    }

	@Override
	public void propertyChange (PropertyChangeEvent evt) {
		final String evtPropName = evt.getPropertyName();
		// Events whose names end in these three suffixes do not trigger validation. The property
		// name must be non-null, or endsWith throws.
		if (!evtPropName.endsWith (":Failure") && !evtPropName.endsWith (":Enabled") && !evtPropName.endsWith (":HintText")) {
			m_ConfigItem.validate();
		}
	}

}
