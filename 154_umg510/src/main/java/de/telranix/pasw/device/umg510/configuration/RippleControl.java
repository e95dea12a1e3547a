/*
 * Keeps one ripple control frequency with a default of 0.0, rejects values above 2000 during
 * validation, reads it from the device with grcf, writes it with srcf, and stores it in the
 * configuration store under a fixed name.
 */
package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IRippleControl;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class RippleControl extends AbstractConfigurationItem implements IRippleControl {

	/**
	 * English symbols keep '.' as the decimal separator whatever the default locale is. The
	 * pattern gives one to three fraction digits, so 200 becomes "200.0" and 166.66667 becomes
	 * "166.667".
	 */
	private static final DecimalFormat DECIMAL_FORMAT;
	static {
		final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
		DECIMAL_FORMAT = new DecimalFormat("0.0##", symbols);
	}

	private final Element<Double> m_Frequency;

	public RippleControl() {
		final Element<Double> element = new Element<Double>("PROPERTY_RIPPLEFREQ", getPropertyChangeSupport());
		element.setDefaultValue(0.0d);
		putElement(element);
		m_Frequency = element;
	}

	public String getDisplayName() {
		return ResourceTool.getResource("Device.RippleControl");
	}

	public void setDefaults() {
		m_Frequency.setDefaultValue(0.0d);
	}

	public boolean validate(final IConfigurationItem config) {
		boolean result = true;

		// Exactly 2000 is still accepted. The else branch clears any earlier failure once the
		// value is back in range.
		if (m_Frequency.getValue() > 2000d) {
			result = false;
			final String failText = ResourceTool.getResource("RippleControlConfig.UMG510.FreqTooHigh");
			m_Frequency.setFailure(true, failText);
		} else {
			m_Frequency.resetFailure();
		}

		return result;
	}

	@Override
	public Element<Double> getRippleControlFreq() {
		return m_Frequency;
	}

	public static void loadRippleControl(final IConfiguration config, final ICommandExecutor commandExecutor)
	throws IOException {
		if (config.hasConfigurationItem(IRippleControl.class)) {
			final IRippleControl rippleConfig = config.getConfigurationItem(IRippleControl.class);
			String freqStr = commandExecutor.execString("grcf");
			// The reply is parsed at float precision and then widened, so "166.67" is stored as
			// about 166.6699981689.
			double frequency = Float.parseFloat(freqStr);
			rippleConfig.getRippleControlFreq().setInitialValue(frequency);
		}
	}

	public static void saveRippleControl(final IConfiguration config, final ICommandExecutor commandExecutor)
	throws IOException, CommandException {
		if (config.hasConfigurationItem(IRippleControl.class)) {
			final IRippleControl rippleConfig = config.getConfigurationItem(IRippleControl.class);
			// Unboxing means the element must hold a non-null value here.
			double frequency = rippleConfig.getRippleControlFreq().getValue();
			final StringBuilder sb = new StringBuilder();
			sb.append("srcf ");
			sb.append(DECIMAL_FORMAT.format(frequency));

			commandExecutor.exec(sb.toString());

			// Commits only after the command has been sent without an exception.
			rippleConfig.commit();
		}
	}

	private String getInternalName() {
		return "Device_RippleControl";
	}

	public void loadConfig(IConfigReader reader, List<Message> messages) {
		// Uses the same name as saveConfig so the stored value is found again.
		reader.loadDoubleElement(getInternalName(), getRippleControlFreq());
	}

	public void saveConfig(IConfigWriter writer) {
		writer.saveDoubleElement(getInternalName(), getRippleControlFreq());
	}
}
