package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.api.INumberUtilityProvider;
import de.telranix.pasw.energy.common.ServerLkp;

import java.text.DecimalFormatSymbols;
import org.openide.util.lookup.ServiceProvider;

/**
 * NumberUtility provides methods related to number formatting and utility.
 * It implements the INumberUtilityProvider interface.
 */
@ServiceProvider(service = INumberUtilityProvider.class)
public class NumberUtility implements INumberUtilityProvider {

    /**
     * Retrieves the decimal point separator for the current locale.
     *
     * @return The decimal point separator as a String.
     */
    @Override
    public String getDecimalPoint() {
        // The locale is looked up on every call. A German locale, for example, gives "," here and
        // "." as the grouping separator.
        DecimalFormatSymbols format
            = DecimalFormatSymbols
                .getInstance(ServerLkp.lookup(ILocaleProvider.class).getLocale());
        return String.valueOf(format.getDecimalSeparator());
    }

    /**
     * Retrieves the thousand separator for the current locale.
     *
     * @return The thousand separator as a String.
     */
    @Override
    public String getThousandSeparator() {
        DecimalFormatSymbols format
            = DecimalFormatSymbols
                .getInstance(ServerLkp.lookup(ILocaleProvider.class).getLocale());
        return String.valueOf(format.getGroupingSeparator());
    }
}
