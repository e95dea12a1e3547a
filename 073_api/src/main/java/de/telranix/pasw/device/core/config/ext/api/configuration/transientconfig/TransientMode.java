package de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

/**
 * Modes of transient recognition.
 */
public enum TransientMode implements IElementContentDisplayer
{
	/** Transient recognition is turned off. */
	Off(Bundle::TransientConfig_TransientMode_Off),

	/** Automatic transient recognition. */
	Automatic(Bundle::TransientConfig_TransientMode_Automatic),

	/** Manual transient recognition. */
	Manual(Bundle::TransientConfig_TransientMode_Manual);

	/** Used to translate the immutable enum to a human-readable representation. */
	private final Supplier<String> m_Translator;


	/**
	 * @param translator {@link Supplier} used to translate the immutable enum to a human-readable representation.
	 */
	private TransientMode(Supplier<String> translator) {
		m_Translator = translator;
	}

	@Override
	public String getIDString() {
		// Unlike the serial port enums, the ID is the bare constant name with no prefix. Renaming
		// a constant therefore changes its ID directly.
		return this.name();
	}


	@Override
	public String getDisplayString() {
		// The label is looked up from the bundle on every call rather than cached, so it always
		// reflects the current bundle lookup.
		return m_Translator.get();
	}
}
