/*
 * Resolves a locale for a request and applies it to the current thread's NbBundle override and to
 * the IFormatLocale service from the default Lookup. Both strategies prefer the user's locale from
 * ILocaleProvider. The system property, read on every call, chooses what happens when no user
 * locale exists: the request's locale first, or straight to the JVM default.
 */
package de.telranix.pasw.graphql.servlet;

import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.format.core.format.api.factory.IFormatLocale;

import java.io.IOException;
import java.util.Locale;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.openide.util.Lookup;
import nbpatch.openide.util.NbBundleLocaleOverride;

/**
 * Sets the NbBundle locale on the current thread and the format locale.
 */
public class NbBundleLocaleSetter {

	public void filter(HttpServletRequest request) throws IOException {

		var locale = getLocale(request);
		Logger.getLogger(NbBundleLocaleSetter.class.getName()).log(Level.FINE, "Setting threads locale to {0}", locale);
		NbBundleLocaleOverride.setLocaleOnThread(locale);
		Lookup.getDefault().lookup(IFormatLocale.class).set(locale);
	}

	public Locale getLocale(HttpServletRequest request) {

		// Boolean.valueOf yields true only for "true", ignoring case, so any other value turns off
		// the browser fallback.
		var fallbackToBrowserLanguage = Boolean.valueOf(System.getProperty("pasw-feature-use-browser-language-as-fallback", "true"));
		return fallbackToBrowserLanguage
				? getLocaleWithBrowserFallback(request)
				: getLocaleWithoutBrowserFallback();
	}

	public Locale getLocaleWithBrowserFallback(HttpServletRequest request) {

		// A null request skips to the JVM default locale instead of failing.
		return ServerLkp.lookup(ILocaleProvider.class)
				.getLocaleFromUserOptional()
				// Use the browser set locales as default
				.orElseGet(() -> Optional.ofNullable(request).map(ServletRequest::getLocale)
				.orElseGet(Locale::getDefault));
	}

	public Locale getLocaleWithoutBrowserFallback() {

		var localeOptional = ServerLkp.lookup(ILocaleProvider.class).getLocaleFromUserOptional();
		return localeOptional.orElseGet(Locale::getDefault);
	}
}
