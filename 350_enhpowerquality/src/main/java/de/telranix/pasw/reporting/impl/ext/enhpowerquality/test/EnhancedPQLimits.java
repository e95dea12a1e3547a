/*
 * Holds limit tables keyed by harmonic order. The voltage table is fixed and filled once at class
 * load. The current table is rebuilt from a six-entry limit array on each getLimitsForI call, over
 * five bands up to order 50. In each band, odd orders take the band's limit and even orders take a
 * quarter of it.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerquality.test;

import java.util.HashMap;
import java.util.Map;

public class EnhancedPQLimits {

    private static final float LIMIT_FACTOR = 0.25f;
    /**
     * Voltage limits for orders 2 to 25; the static block fills it once, and getLimitsForU hands
     * out this same instance rather than a copy.
     */
    private static final Map<Integer, Double> HARMONIC_LIMITS_U = new HashMap<>();
    /**
     * Current limits for orders 2 to 50, overwritten in place by saveLimitsForI; callers of
     * getLimitsForI only ever receive copies of it.
     */
    private static final Map<Integer, Double> HARMONIC_LIMITS_I = new HashMap<>();

    static {
        HARMONIC_LIMITS_U.put(2, 2.00);

        HARMONIC_LIMITS_U.put(4, 1.00);
        // Even orders 6 to 24 share one value; the puts that follow are all odd keys, so none of
        // these entries is overwritten.
        for (int i = 6; i <= 24; i += 2) {
            HARMONIC_LIMITS_U.put(i, 0.50);
        }
        HARMONIC_LIMITS_U.put(3, 5.00);
        HARMONIC_LIMITS_U.put(9, 1.50);
        HARMONIC_LIMITS_U.put(15, 0.50);
        HARMONIC_LIMITS_U.put(21, 0.50);
        HARMONIC_LIMITS_U.put(5, 6.00);
        HARMONIC_LIMITS_U.put(7, 5.00);
        HARMONIC_LIMITS_U.put(11, 3.50);
        HARMONIC_LIMITS_U.put(13, 3.00);
        HARMONIC_LIMITS_U.put(17, 2.00);
        HARMONIC_LIMITS_U.put(19, 1.50);
        HARMONIC_LIMITS_U.put(23, 1.50);
        HARMONIC_LIMITS_U.put(25, 1.50);
    }

    public static Map<Integer, Double> getLimitsForU() {
        return HARMONIC_LIMITS_U;
    }

    /**
     * Refills the one shared map on every call and returns a copy of it, so a map returned earlier
     * keeps its limits.
     */
    public static synchronized Map<Integer, Double> getLimitsForI(double[] limits) {
        saveLimitsForI(limits);
        return new HashMap<>(HARMONIC_LIMITS_I);
    }

    /**
     * Reads limits[1] to limits[5], so the array needs at least six entries, and limits[0] is
     * never read. With limits[1] = 4.0, orders 3, 5, 7 and 9 get 4.0, and orders 2 to 10 get 1.0.
     */
    private static void saveLimitsForI(double[] limits) {
        for (int i = 2; i <= 10; i += 2) {
            HARMONIC_LIMITS_I.put(i, limits[1] * LIMIT_FACTOR);
        }
        for (int i = 3; i <= 9; i += 2) {
            HARMONIC_LIMITS_I.put(i, limits[1]);
        }
        for (int i = 12; i <= 16; i += 2) {
            HARMONIC_LIMITS_I.put(i, limits[2] * LIMIT_FACTOR);
        }
        for (int i = 11; i <= 15; i += 2) {
            HARMONIC_LIMITS_I.put(i, limits[2]);
        }
        for (int i = 18; i <= 22; i += 2) {
            HARMONIC_LIMITS_I.put(i, limits[3] * LIMIT_FACTOR);
        }
        for (int i = 17; i <= 21; i += 2) {
            HARMONIC_LIMITS_I.put(i, limits[3]);
        }
        for (int i = 24; i <= 34; i += 2) {
            HARMONIC_LIMITS_I.put(i, limits[4] * LIMIT_FACTOR);
        }
        for (int i = 23; i <= 33; i += 2) {
            HARMONIC_LIMITS_I.put(i, limits[4]);
        }
        for (int i = 36; i <= 50; i += 2) {
            HARMONIC_LIMITS_I.put(i, limits[5] * LIMIT_FACTOR);
        }
        for (int i = 35; i <= 49; i += 2) {
            HARMONIC_LIMITS_I.put(i, limits[5]);
        }
    }
}
