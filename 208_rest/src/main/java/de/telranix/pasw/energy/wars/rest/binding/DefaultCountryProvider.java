/*
 * Picks a country code for the JVM default locale: the locale's own country if it has one,
 * otherwise a code mapped from its language.
 */
package de.telranix.pasw.energy.wars.rest.binding;

import java.util.Locale;

public class DefaultCountryProvider {

    public static String getDefaultCountry() {
        
        String country = Locale.getDefault().getCountry();
        if (country != null && !country.equals("")) {
            return country;
        } else {
            final String language = Locale.getDefault().getLanguage();
            // Fallback mapping: for example, language "en" with no country gives "US", and any
            // language not listed also gives "US".
            switch (language) {
                case "de": return "DE";
                case "en": return "US";
                case "es": return "ES";
                case "it": return "IT";
                default: return "US";
            }
        }
    }
    
}
