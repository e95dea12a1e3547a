/*
 * Resolves the locale of the user in the current Shiro subject, and falls back to the JVM default
 * locale. For a principal of type IUser, the stored language and country attributes are read from
 * the realm returned by Util.getRealm(), with defaults taken from the JVM locale and
 * DefaultCountryProvider. The country is applied only when a system property toggle is set. Any
 * other non-null principal is passed by its string form to an ITokenRealm found through Lookup,
 * and the language tag it returns becomes the locale.
 */
package de.telranix.pasw.energy.wars.rest.binding;

import com.google.common.base.Strings;

import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.security.user.UserAttributes;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;
import de.telranix.pasw.energy.wars.rest.usereditor.Util;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.server.spi.ITokenRealm;

import java.util.IllformedLocaleException;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.shiro.SecurityUtils;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ILocaleProvider.class)
public class LocalProvider implements ILocaleProvider {

    /**
     * Read once at class load from the system property pasw-feature-countrycode; any value other
     * than "true", ignoring case, leaves it false, so the region is dropped from built locales.
     */
    private static final boolean FEATURETOGGLE_COUNTRYCODE = Boolean.valueOf(System.getProperty("pasw-feature-countrycode", "false"));

    @Override
    public Locale getLocale() {
        // An empty result, whether from no principal, a failed realm read or a bad locale value,
        // yields Locale.getDefault().
        return getLocaleFromUserOptional().orElse(Locale.getDefault());
    }

    @Override
    public Optional<Locale> getLocaleFromUserOptional() {
        final Object principal = SecurityUtils.getSubject().getPrincipal();
        if (principal instanceof IUser) {
            try {
                final Map<String, String> userAttributs
                        = Util.getRealm().getUser(((IUser) principal)).getAttributes();
                final String userLanguage
                        = userAttributs.get(UserAttributes.LANGUAGE.getAttributeName());
                // A missing or empty attribute falls back to the JVM default language, which can
                // itself be empty, hence the check further down.
                final String language = !Strings.isNullOrEmpty(userLanguage)
                        ? userLanguage
                        : Locale.getDefault().getLanguage();

                final String userCountry
                        = userAttributs.get(UserAttributes.COUNTRY.getAttributeName());
                final String country = !Strings.isNullOrEmpty(userCountry)
                        ? userCountry
                        : DefaultCountryProvider.getDefaultCountry();

                // Example: language "de" and country "AT" give de_AT with the toggle on and plain
                // de with it off; if both the user and default languages are empty, control falls
                // through to the empty result at the end.
                if (language != null && !language.equals("")) {
                    if (FEATURETOGGLE_COUNTRYCODE == false) {
                        return Optional.of(new Locale.Builder().setLanguage(language).build());
                    } else {
                        Logger.getLogger(LocalProvider.class.getName()).log(Level.FINEST,
                                String.format("using language '%s' and country '%s'", language, country));
                        return Optional.of(new Locale.Builder().setLanguage(language).setRegion(country).build());
                    }
                }
            } catch (final SecurityRealmException | IllformedLocaleException ex) {
                Logger.getLogger(SecurityHelper.class.getName()).log(Level.FINE, "get locale from user failed", ex);
                return Optional.empty();
            }
        } else {
            if (principal != null) {
                // Principals other than IUser are resolved by their string form through the token
                // realm; a null language from it means no locale.
                final ITokenRealm realm = Lookup.getDefault().lookup(ITokenRealm.class);
                final String language = realm.getLangFromUser(principal.toString());
                if (language != null) {
                    Logger.getLogger(LocalProvider.class.getName()).log(Level.FINEST,
                            String.format("using language '%s'", language));
                    return Optional.of(Locale.forLanguageTag(language));
                }
            }
        }
        return Optional.empty();
    }
}
