package de.telranix.pasw.energy.wars.rest.filter;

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
 * Mit dieser Klasse kann die Locale entsprechend dem http-request gesetzt werden.
 */
@Provider
@PreMatching
public class NbBundleLocaleSetter implements ContainerRequestFilter {

    /**
     * Injected per request. getLocaleWithBrowserFallback treats null as "no request locale".
     */
    @Context
    private HttpServletRequest request;

    @Override
    public void filter(ContainerRequestContext crc) throws IOException {
        Locale locale = getLocale();
        Logger.getLogger(NbBundleLocaleSetter.class.getName()).log(Level.FINE, "Setting threads locale to {0}", locale);

        // Sets the locale on the thread for both NbBundle messages and the formatting service.
        NbBundleLocaleOverride.setLocaleOnThread(locale);
        IFormatLocale formaterLocaleService = Lookup.getDefault().lookup(IFormatLocale.class);
        formaterLocaleService.set(locale);
    }

    /**
     * Bislang einfach ein Proxy auf die Varianten mit bzw. ohne Browser-Fallback.
     */
    public Locale getLocale() {
        /*
         * Der Browser-Fallback wird über die Property "pasw-feature-use-browser-language-as-fallback" gesteuert.
         * Standard ist, er ist enabled.
         */
        return Boolean.valueOf(System.getProperty("pasw-feature-use-browser-language-as-fallback", "true")) ? getLocaleWithBrowserFallback() : getLocaleWithoutBrowserFallback();
    }

    /**
     * Priorität der Locale wird in dieser Reihehnfolge festgelegt.
     * 1. Die Locale des Benutzers des Woringsets aus ServerLkp wenn verfügbar ( via
     * {@link de.telranix.pasw.energy.api.ILocaleProvider#getLocaleFromUserOptional()} )
     * 2. Wenn User nicht verfügbar, dann die Locale aus dem Request
     * 3. Falls beides nicht verfügbar, dann die Locale des Servers.
     */
    public Locale getLocaleWithBrowserFallback() {
        // User locale first, then the request locale, then the server default; the later lookups
        // run only when the earlier ones are empty.
        return ServerLkp.lookup(ILocaleProvider.class).getLocaleFromUserOptional()
            .orElseGet(() -> Optional.ofNullable(request)
                .map(ServletRequest::getLocale)
                .orElseGet(Locale::getDefault));
    }

    /**
     * Ohne Browser Fallback
     *
     * @see #getLocaleWithBrowserFallback()
     */
    public Locale getLocaleWithoutBrowserFallback() {
        // Same as above without the request locale: user locale, else server default.
        return ServerLkp.lookup(ILocaleProvider.class).getLocaleFromUserOptional()
            .orElseGet(Locale::getDefault);
    }
}
