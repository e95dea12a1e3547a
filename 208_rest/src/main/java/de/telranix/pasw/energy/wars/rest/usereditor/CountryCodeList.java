/*
 * Builds the country choice list for the user editor. A first entry with an empty code stands for
 * the configured default country. It is followed by one entry per ISO country code, each labelled
 * in the user's locale.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

import de.telranix.pasw.energy.wars.rest.binding.DefaultCountryProvider;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Stream;

import nbpatch.openide.util.NbBundleLocaleOverride;

public class CountryCodeList {

    public static CountryEnt[] getCountryCodes() {
        Locale userLocale = NbBundleLocaleOverride.getLocale();
        
        // A country-only Locale turns the default code into a name in the user's language, e.g.
        // code "DE" for a French locale yields "Allemagne".
        String defaultCountryName = new Locale("", DefaultCountryProvider.getDefaultCountry()).getDisplayCountry(userLocale);
        // The localized pattern receives that name, so the label shows which country the default
        // currently resolves to.
        String defaultCountryItem = String.format(Bundle.defaultCountry(), defaultCountryName);
        
        // empty string is the map key which will be the default country
        Stream<CountryEnt> defaultCountry = Stream.of(CountryEnt.builder().country("").displayName(defaultCountryItem).build());

        String[] allCountryCodes = Locale.getISOCountries();
        Stream<CountryEnt> isoCountries = Arrays.stream(allCountryCodes)
                .map(ISOCountry -> {
                    Locale loc = new Locale("", ISOCountry);
                    CountryEnt country = CountryEnt.builder()
                            // map key
                            .country(loc.getCountry())
                            .displayName(loc.getDisplayCountry(userLocale))
                            .build();
                    return country;
                });

        // Concatenation keeps the default entry at index 0, ahead of the ISO entries in the order
        // Locale.getISOCountries returns them.
        return Stream.concat(defaultCountry, isoCountries).toArray(CountryEnt[]::new);
    }

}
