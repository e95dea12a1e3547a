/*
 * Lists the one- and two-stop-bit serial-port settings. Each constant is paired with a Bundle
 * lookup that getDisplayString runs on every call to get its localized label.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.serialport;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

/**
 * {@link Enum} of all the available stop bits for a serial port.
 */
public enum ComPortStopBits implements IElementContentDisplayer {
	STOPBIT_ONE(Bundle::ComPortConfig_StopBits_ONESTOPBIT),
	STOPBIT_TWO(Bundle::ComPortConfig_StopBits_TWOSTOPBITS);

	private final Supplier<String> m_Translator;

	private ComPortStopBits(Supplier<String> translator) {
		m_Translator = translator;
	}

	@Override
	public String getIDString() {
		// For example, STOPBIT_TWO yields "StopBits_STOPBIT_TWO".
		return String.format("%s_%s", "StopBits", this.name());
	}

	@Override
	public String getDisplayString() {
		return this.m_Translator.get();
	}
}
