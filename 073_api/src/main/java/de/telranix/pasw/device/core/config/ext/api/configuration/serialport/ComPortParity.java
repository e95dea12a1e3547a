/*
 * Lists serial-port parity settings for configuration elements. Each constant stores a Bundle
 * method reference, so its label is looked up anew on each getDisplayString call rather than once
 * when the enum loads.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.serialport;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

/**
 * {@link Enum} of all the available parities for a serial port.
 */
public enum ComPortParity implements IElementContentDisplayer
{
	PARITY_NONE(Bundle::Device_Configuration_ComPortParityNone),
	PARITY_ODD(Bundle::Device_Configuration_ComPortParityOdd),
	PARITY_EVEN(Bundle::Device_Configuration_ComPortParityEven);

	private final Supplier<String> m_Translator;

	private ComPortParity(Supplier<String> translator) {
		m_Translator = translator;
	}

	@Override
	public String getIDString() {
		// The ID prefixes the constant name, for example PARITY_ODD gives "Parity_PARITY_ODD".
		return String.format("%s_%s", "Parity", this.name());
	}

	@Override
	public String getDisplayString() {
		return this.m_Translator.get();
	}
}
