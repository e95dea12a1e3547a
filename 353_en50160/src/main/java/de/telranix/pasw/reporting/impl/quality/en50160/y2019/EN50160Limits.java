package de.telranix.pasw.reporting.impl.quality.en50160.y2019;

import java.util.HashMap;
import java.util.Map;

/**
 * Hält die Grenzwerte der harmonischen Spannungen nach EN50160.
 *
 *
 */
public class EN50160Limits {


    /**
     * One shared map is cleared and refilled on every getLimitsForU call. Callers receive a copy,
     * so references returned earlier do not change with later calls.
     */
    private static final Map<Integer, Double> HARMONIC_LIMITS_U = new HashMap<>();



    /**
     * Getter für eine Map der harmonischen Spannungslimits bis der 25. harmonischen,
     * abhängig davon, ob es sich um Hochspannung handelt.
     *
     * @return {@link Map}, dessen Key ({@link Integer}) die Ordnungszahl der harmonischen hält, und dessen value der Grenzwert
     * der Spannung ist.
     */
    public static synchronized Map<Integer,Double> getLimitsForU(boolean isHighVoltage) {
        // A copy of the shared map is returned, not the live map.
        saveLimitsForU(isHighVoltage);
        return new HashMap<>(HARMONIC_LIMITS_U);

    }


    private static void saveLimitsForU(boolean isHighVoltage) {
        // Clearing first keeps low-voltage orders 17, 19, 23 and 25 from surviving into a later
        // high-voltage result.
        HARMONIC_LIMITS_U.clear();
        if(!isHighVoltage){
            HARMONIC_LIMITS_U.put(2, 2.0);
            HARMONIC_LIMITS_U.put(3, 5.0);
            HARMONIC_LIMITS_U.put(5, 6.0);
            HARMONIC_LIMITS_U.put(7, 5.0);
            HARMONIC_LIMITS_U.put(9,1.5);
            HARMONIC_LIMITS_U.put(11,3.5);
            HARMONIC_LIMITS_U.put(13,3.0);
            HARMONIC_LIMITS_U.put(17,2.0);
            HARMONIC_LIMITS_U.put(19,1.5);
            HARMONIC_LIMITS_U.put(23,1.5);
            HARMONIC_LIMITS_U.put(25,1.5);
        }
        else {
            HARMONIC_LIMITS_U.put(2, 1.9);
            HARMONIC_LIMITS_U.put(3, 3.0);
            HARMONIC_LIMITS_U.put(5, 5.0);
            HARMONIC_LIMITS_U.put(7, 4.0);
            HARMONIC_LIMITS_U.put (9, 1.3);
            HARMONIC_LIMITS_U.put (11,3.0);
            HARMONIC_LIMITS_U.put (13,2.5);
        }
        // These entries are common to both voltage levels: 1.0 for order 4, 0.5 for even orders 6
        // to 24, 1.0 for order 15 and 0.75 for order 21.
        HARMONIC_LIMITS_U.put (4,1.0);
        for(int i = 6; i <= 24; i += 2){
            HARMONIC_LIMITS_U.put(i,0.5);
        }
        HARMONIC_LIMITS_U.put(15,1.0);
        HARMONIC_LIMITS_U.put(21, 0.75);
    }
}
