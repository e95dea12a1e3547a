/*
 * Registered service that keeps one locale per thread: set changes only the calling thread's
 * value, and get falls back to the JVM default locale when none was set or null was stored.
 */
package de.telranix.pasw.format.impl.format;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.format.core.format.api.factory.IFormatLocale;

import java.util.Locale;

/**
 * Locale is stored per thread. So this is still thread safe.
 *
 */
@ServiceProvider(service = de.telranix.pasw.format.core.format.api.factory.IFormatLocale.class)
public class FormatLocaleImpl implements IFormatLocale {

	private static final ThreadLocal<Locale> LOCALE_PER_THREAD = new ThreadLocal<Locale>() {
		@Override
		protected Locale initialValue() {
			return Locale.getDefault();
		}
	};

	public void set(Locale locale) {
		LOCALE_PER_THREAD.set(locale);
	}

	@Override
	public Locale get() {
		Locale possLocale = LOCALE_PER_THREAD.get();
		return possLocale != null ? possLocale : Locale.getDefault();
	}
}
