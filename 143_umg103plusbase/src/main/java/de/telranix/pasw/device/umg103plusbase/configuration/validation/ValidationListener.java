package de.telranix.pasw.device.umg103plusbase.configuration.validation;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;

import java.beans.PropertyChangeEvent;

/**
 * Listener that validates the value when the value is changed.
 */
public class ValidationListener extends AbstractValueChangeListener {
	private final IConfigurationItem m_ConfigItem;

	/**
	 * Creates a listener that validates the values of {@code configItem} when the values are changed.
	 * @param configItem configuration item to validate
	 */
	public ValidationListener(IConfigurationItem configItem) {
		m_ConfigItem = configItem;
	}

	@Override
	protected void doValueChangeEvent(PropertyChangeEvent evt) {
		// Any value change revalidates the whole item; the event itself is not inspected, so which
		// value changed makes no difference.
		m_ConfigItem.validate();
	}
}
