/*
 * Enumerates SI prefixes from femto to peta, each pairing a power-of-ten factor, a short symbol
 * and a localized name fetched on demand from Bundle. The constants are declared in ascending
 * magnitude, so ordinal order matches size order.
 */
package de.telranix.pasw.format.core.format.api.specs;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

public enum SiPrefix {
	FEMTO(1E-15, "f", Bundle::SiPrefix_femto),
	PICO(1E-12, "p", Bundle::SiPrefix_pico),
	NANO(1E-9, "n", Bundle::SiPrefix_nano),
	MICRO(1E-6, "\u00B5", Bundle::SiPrefix_micro),
	MILLI(1E-3, "m", Bundle::SiPrefix_milli),
	/**
	 * NO has factor 1 and an empty symbol, so forPrefix("") returns it.
	 */
	NO(1E0, "", Bundle::SiPrefix_unscaled),
	KILO(1E3, "k", Bundle::SiPrefix_kilo),
	MEGA(1E6, "M", Bundle::SiPrefix_mega),
	GIGA(1E9, "G", Bundle::SiPrefix_giga),
	TERA(1E12, "T", Bundle::SiPrefix_tera),
	PETA(1E15, "P", Bundle::SiPrefix_peta);

	private final double m_Magintude;
	private final String m_Prefix;
	private final Supplier<String> m_Translation;

	private SiPrefix(final double magnitude, final String prefix, final Supplier<String> translation) {
		m_Magintude = magnitude;
		m_Prefix = prefix;
		m_Translation = translation;
	}

	/**
	 * Case-sensitive linear search: "M" gives MEGA, "m" gives MILLI, and an unknown symbol or null
	 * gives empty.
	 */
	public static Optional<SiPrefix> forPrefix(final String prefix) {
		return Stream.of(values()).filter(sp -> sp.getPrefix().equals(prefix)).findFirst();
	}

	public double getMagnitude() {
		return m_Magintude;
	}

	public String getPrefix() {
		return m_Prefix;
	}

	public String getTranslation() {
		return m_Translation.get();
	}

	@Override
	public String toString() {
		// Example: KILO yields its translation plus " (k)", while NO yields the translation alone.
		final var unit = getPrefix().isEmpty() ? "" : " (" + getPrefix() + ")";
		return String.format("%s%s", getTranslation(), unit);
	}
}
