package de.telranix.pasw.topology.ui.desktop.base.widgets;

/**
 * This enumeration represents the different SI prefixes. You can use this prefix to add a SI prefix to a unit string. 
 */
enum Magnitude {
    /**
     * No magnitude prefix ( 1.0).
     */
    None(1.0, ""),
            /**
            * Kilo magnitude prefix ( 1 k).
            */
            Kilo(1000, "k"),

            /**
            * Mega magnitude prefix ( 1 M).
            */
            Mega(1000000, "M"),

           /**
            * Giga magnitude prefix ( 1 G).
            */
            Giga(1000000000, "G");

    private final double m_Magintude;
    private final String m_Prefix;

    Magnitude(double magnitude, String prefix) {
        m_Magintude = magnitude;
        m_Prefix = prefix;
    }

    /**
     * Returns the magnitude represented by this enum constant.
     *
     * @return magnitude factor
     */
    public double getMagnitude() {
        return m_Magintude;
    }

    /**
     * Returns the SI prefix represented by this enum constant.
     *
     * @return SI prefix
     */
    public String getPrefix() {
        return m_Prefix;
    }

    /**
     * Finds out what magnitude should be used for a value given in a base unit like {@code Watts}. To use the return
     * value do something like:
     *
     * <code>
     * 	Magnitude mag = Magnitude.findMagnitude( 40E6 );
     * 	String length = String.format( "%.2f %s" , 40E6 / mag.getMagnitude() , mag.getPrefix());
     * </code>
     *
     * @param maxValue value
     * @return a prefix
     */
    public static Magnitude findMagnitude(double maxValue) {
        Magnitude result = None;

        // Zero gives negative infinity here and so maps to None, as do values below 1.
        double tens = Math.log10(Math.abs(maxValue));
        // Thresholds are one power above each prefix. For example 9999 stays None, 10000 is Kilo,
        // and 40E6 (log 7.6) is Mega.
        if (tens < 0) {
            result = None;
        }               // log returns negative values for values below 1
        else if (tens < (3 + 1)) {
            result = None;
        }      // there is no prefix to use
        else if (tens < (6 + 1)) {
            result = Kilo;
        }      // use kilo
        else if (tens < (9 + 1)) {
            result = Mega;
        }     // use Mega
        else {
            // Giga is the largest prefix, so any larger value is still expressed in G.
            result = Giga;

        }                                  // if bigger say Giga

        return result;

    }
}
