package de.telranix.pasw.energy.api;

/**
 * Both separators are returned as strings rather than chars, so callers must not assume a single
 * character.
 */
public interface INumberUtilityProvider {


    /**
     * @return the decimal point used for formatting numbers.
     */
    public String getDecimalPoint();
    
    /**
     * @return the thousand separator used for formatting numbers.
     */
    public String getThousandSeparator();

}
