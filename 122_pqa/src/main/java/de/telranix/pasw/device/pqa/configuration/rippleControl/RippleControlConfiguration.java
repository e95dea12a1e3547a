/*
 * Holds three ripple control settings (frequency, threshold and recording period) as double
 * elements registered with the base item, and checks each against a fixed range with its unit.
 * Every element carries a listener that re-runs validate on any value change, so the check follows
 * each edit. setDefaults seeds the default values, while saveConfig and loadConfig hand each
 * element to the config writer or reader under the item's save ID.
 */
package de.telranix.pasw.device.pqa.configuration.rippleControl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRippleControlExtended;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.util.List;

public class RippleControlConfiguration extends AbstractConfigurationItem
        implements IRippleControlExtended, IConfigItemDefaultSetter {

	/**
	 * Key under which saveConfig and loadConfig write and read every element of this item.
	 */
	private static final String SAVE_ID = "Device_RippleControl";
	private static final double DEFAULT_FREQUENCY = 0.0;
	private static final double MINIMUM_FREQUENCY = 0.0;
	private static final double MAXIMUM_FREQUENCY = 3000.0;
	private static final double DEFAULT_THRESHOLD = 0.3;
	private static final double MINIMUM_THRESHOLD = 0.3;
	private static final double MAXIMUM_THRESHOLD = 100.0;
	private static final double DEFAULT_RECORDING_PERIOD = 120.0;
	private static final double MINIMUM_RECORDING_PERIOD = 0.0;
	private static final double MAXIMUM_RECORDING_PERIOD = 120.0;

	/**
	 * Built in the field initializer, the frequency element already exists when the constructor
	 * registers it; the other two are created inside the constructor. All three share the item's
	 * property change support.
	 */
	private final Element<Double> m_Frequency = new Element<>("PROPERTY_RIPPLE_FREQUENCY",
	        getPropertyChangeSupport());
	private final Element<Double> m_Threshold;
	private final Element<Double> m_RecordingPeriod;

	public RippleControlConfiguration() {

		putElement(m_Frequency);
		m_Threshold = new Element<>("PROPERTY_RIPPLE_THRESHOLD", getPropertyChangeSupport());
		putElement(m_Threshold);
		m_RecordingPeriod = new Element<>("PROPERTY_RIPPLE_RECORDING_PERIOD", getPropertyChangeSupport());
		putElement(m_RecordingPeriod);

		// Each element gets its own listener instance, but every one calls validate on the whole
		// item, so changing one value re-checks all three.
		m_Frequency.addPropertyChangeListener(new ValidationListener());
		m_Threshold.addPropertyChangeListener(new ValidationListener());
		m_RecordingPeriod.addPropertyChangeListener(new ValidationListener());
	}

	public String getDisplayName() {
		return Bundle.Device_MainsSignallingVoltage();
	}

	@Override
	public boolean validate() {

		// &= does not short-circuit, so every range check runs even after an earlier one has
		// failed.
		boolean result = CheckTools.validateDoubleRangeWithDoubleLimit(getRippleControlFrequency(),
		        MINIMUM_FREQUENCY, MAXIMUM_FREQUENCY, Values.Frequency.getUnit());
		result &= CheckTools.validateDoubleRangeWithDoubleLimit(getRippleControlThreshold(), MINIMUM_THRESHOLD,
		        MAXIMUM_THRESHOLD, "%");
		result &= CheckTools.validateDoubleRangeWithDoubleLimit(getRippleControlRecordingPeriod(),
		        MINIMUM_RECORDING_PERIOD, MAXIMUM_RECORDING_PERIOD, "s");
		return result;
	}

	public void saveConfig(IConfigWriter writer) {
		// All three values go out under the same save ID in the order frequency, threshold,
		// recording period; loadConfig reads them back in that same order.
		writer.saveDoubleElement(getSaveID(), getRippleControlFrequency());
		writer.saveDoubleElement(getSaveID(), getRippleControlThreshold());
		writer.saveDoubleElement(getSaveID(), getRippleControlRecordingPeriod());
	}

	public void loadConfig(IConfigReader reader, List<Message> errList) {
		reader.loadDoubleElement(getSaveID(), getRippleControlFrequency());
		reader.loadDoubleElement(getSaveID(), getRippleControlThreshold());
		reader.loadDoubleElement(getSaveID(), getRippleControlRecordingPeriod());

	}

	@Override
	public String getSaveID() {
		return SAVE_ID;
	}

	@Override
	public Element<Double> getRippleControlFrequency() {
		return m_Frequency;
	}

	@Override
	public Element<Double> getRippleControlThreshold() {
		return m_Threshold;
	}

	@Override
	public Element<Double> getRippleControlRecordingPeriod() {
		return m_RecordingPeriod;
	}

	@Override
	public void setDefaults() {
		// Defaults are frequency 0, threshold 0.3 and recording period 120; each lies on or
		// between the limits validate uses, 0.3 being the threshold minimum and 120 the period
		// maximum.
		m_Frequency.setDefaultValue(DEFAULT_FREQUENCY);
		m_Threshold.setDefaultValue(DEFAULT_THRESHOLD);
		m_RecordingPeriod.setDefaultValue(DEFAULT_RECORDING_PERIOD);
	}

	/**
	 * Bridges value-change events from the elements to the enclosing item's validate; the boolean
	 * it returns is discarded here.
	 */
	private class ValidationListener extends AbstractValueChangeListener {

		/**
		 * {@inheritDoc}
		 */
		protected void doValueChangeEvent(PropertyChangeEvent evt) {
			RippleControlConfiguration.this.validate();
		}

	}

}
