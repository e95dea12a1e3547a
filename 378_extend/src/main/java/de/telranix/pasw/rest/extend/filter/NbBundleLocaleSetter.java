/*
 * Before resource matching, picks a locale for each request and installs it both on the current
 * thread for NbBundle lookups and on the IFormatLocale service. The locale comes from the user's
 * setting through ILocaleProvider. When that is empty, a system property decides between the
 * browser's request locale and then the JVM default, or the JVM default directly.
 */
package de.telranix.pasw.rest.extend.filter;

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
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.Context;
import javax.ws.rs.ext.Provider;

import org.openide.util.Lookup;
import nbpatch.openide.util.NbBundleLocaleOverride;

@Provider
@PreMatching
public class NbBundleLocaleSetter implements ContainerRequestFilter {

	@Context
	private HttpServletRequest request;

	@Override
	public void filter(ContainerRequestContext crc) throws IOException {
		Locale locale = getLocale();

		Logger.getLogger(de.telranix.pasw.rest.extend.filter.NbBundleLocaleSetter.class.getName()).
				log(Level.FINE, "Setting threads locale to {0}", locale);

		// this is the actual locale setting for the thread
		NbBundleLocaleOverride.setLocaleOnThread(locale);

		IFormatLocale fLocale = Lookup.getDefault().lookup(IFormatLocale.class);
		// The lookup result is used directly, so an IFormatLocale implementation must be present
		// in the default Lookup.
		fLocale.set(locale);
	}

	public Locale getLocale() {
		// Unset means true; any value other than "true", ignoring case, turns the browser fallback
		// off, since Boolean.valueOf reads everything else as false.
		boolean fallbackWanted = Boolean.valueOf(System.getProperty("pasw-feature-use-browser-language-as-fallback", "true"));

		return fallbackWanted
				? getLocaleWithBrowserFallback()
				: getLocaleWithoutBrowserFallback();
	}

	public Locale getLocaleWithBrowserFallback() {
		return ServerLkp.lookup(ILocaleProvider.class)
				.getLocaleFromUserOptional()
				.orElseGet(() -> Optional.ofNullable(request)
						.map(ServletRequest::getLocale)
						.orElseGet(Locale::getDefault));
	}

	public Locale getLocaleWithoutBrowserFallback() {
		return ServerLkp.lookup(ILocaleProvider.class)
				.getLocaleFromUserOptional()
				.orElseGet(Locale::getDefault);
	}
}
