/*
 * Supplies the fixed lists of comparator and digital-input Types that ValueMapModule1 walks by
 * index to compute register addresses, so each list's order decides which register a Type gets.
 * The getters return the shared list instances themselves.
 */
package de.telranix.pasw.device.umg96rm.modules.module1.valuemaps;

import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Arrays;
import java.util.List;

public class ValueMapsModule1Declarations {
    
    /** Sub-Comps for Limit Monitors (Real-Time) of UMG96RM-E / UMG96RM-P  */
    private static final List<Types> SUBCOMPS_UMG96RMP = Arrays.asList(Types.Comparator3A, Types.Comparator3B, Types.Comparator3C,
            Types.Comparator4A, Types.Comparator4B, Types.Comparator4C,
            Types.Comparator5A, Types.Comparator5B, Types.Comparator5C,
            Types.Comparator6A, Types.Comparator6B, Types.Comparator6C);
    
    /** Sub-Comps for base Limit Monitors  (Real-Time) */    
    private static final List<Types> SUBCOMPS_BASE = Arrays.asList(Types.Comparator1A, Types.Comparator1B, Types.Comparator1C,
            Types.Comparator2A, Types.Comparator2B, Types.Comparator2C);
    
    /** Digital Inputs  */
    private static final List<Types> DIGITALIN = Arrays.asList(Types.DigitalIn1, Types.DigitalIn2, Types.DigitalIn3, Types.DigitalIn4);
    
    /**
     * Index i maps to OutputStatus register 10086+i and ActivityTime register 10154+2i, so
     * Comparator6C at index 11 lands on 10097 and 10176.
     */
    public static List<Types> getSubCompsExt() {
        return SUBCOMPS_UMG96RMP;
    }
    
    public static List<Types> getSubCompsBase() {
        return SUBCOMPS_BASE;
    }
    
    public static List<Types> getDigitalIn() {
        return DIGITALIN;
    }

}
