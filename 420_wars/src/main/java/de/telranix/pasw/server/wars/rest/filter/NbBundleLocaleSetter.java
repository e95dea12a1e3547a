package de.telranix.pasw.server.wars.rest.filter;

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

/**
 * Sets the Locale for the NbBundle Classes to the currently active REST client's
 * locale.
 *
 * <p>
 */
@Provider
@PreMatching
public class NbBundleLocaleSetter implements ContainerRequestFilter {

    /**
     * This is injected per request. getLocaleWithBrowserFallback tolerates it being null.
     */
    @Context
    private HttpServletRequest request;

    /**
     * As a pre-matching filter this runs before resource matching, so the locale is set before any
     * resource code builds messages.
     */
    @Override
    public void filter(ContainerRequestContext crc) throws IOException {
        Locale locale = getLocale();
        Logger.getLogger(NbBundleLocaleSetter.class.getName()).log(Level.FINE, "Setting threads locale to {0}", locale);
        // The locale is bound to the current thread and overwritten on every request. It is never
        // cleared here.
        NbBundleLocaleOverride.setLocaleOnThread(locale);
        // Lookup returns null when no IFormatLocale is registered, and set then throws a
        // NullPointerException.
        Lookup.getDefault()
                .lookup(IFormatLocale.class)
                .set(locale);
    }

    /**
     * Returns the current locale of the REST server. Differs depending on the
     * property or rather toggle "pasw-feature-use-browser-language-as-fallback".
     *
     * @return the locale
     */
    public Locale getLocale() {
        // The property is read on every call and defaults to "true". Any value other than a
        // case-insensitive "true" turns off the browser fallback.
        return Boolean.valueOf(System.getProperty("pasw-feature-use-browser-language-as-fallback", "true")) //NOI18N
                ? getLocaleWithBrowserFallback()
                : getLocaleWithoutBrowserFallback();
    }

    /**
     * Returns the user's locale, falling back to the request's locale and then
     * to the default locale.
     *
     * @return the locale
     */
    public Locale getLocaleWithBrowserFallback() {
        // The order is the user's stored locale, then the HTTP request's locale, then the JVM
        // default.
        return ServerLkp.lookup(ILocaleProvider.class)
                .getLocaleFromUserOptional()
                .orElseGet(() -> Optional.ofNullable(request)
                        .map(ServletRequest::getLocale)
                        .orElseGet(Locale::getDefault));
    }

    /** Returns the user's locale or the default locale, without involving any
     * browser information.
     *
     * @return the locale
     */
    public Locale getLocaleWithoutBrowserFallback() {
        return ServerLkp.lookup(ILocaleProvider.class)
                .getLocaleFromUserOptional()
                .orElseGet(Locale::getDefault);
    }
}
