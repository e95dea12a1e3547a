/*
 * Builds jasic variable names for digital inputs by appending an input index to fixed prefixes,
 * and exposes the fixed length limits and the pulse-value prefix.
 */
package de.telranix.pasw.device.jasic.s0InParams;

/**
 * Deklaration der jasic-Variablen für den Digital eingang
 */
public final class S0InValueDescriptions {
    
    private static final String PREFIX_DIGINVALUENAME = "_digin_name";
    private static final int MAXLENGTH_DIGINVALUENAME = 31;

    private static final String PREFIX_DIGINVALUEUNIT = "_digin_unit";
    private static final int MAXLENGTH_DIGINVALUEUNIT = 31;
    
    private static final String PREFIX_PULSEEQUIV = "_PULSWERT";

    
    /**
     * Default constructor is private for static class
     */
    private S0InValueDescriptions() {
        // Do nothing
    }

    /**
     * The index is formatted with %d and has no padding or range check, so index 3 gives
     * "_digin_name3" and -1 gives "_digin_name-1".
     */
    public static String getVarNameDigInValueType(int inpIndex) {
        return String.format("%s%d", PREFIX_DIGINVALUENAME, inpIndex);
    }
    
    public static int gatMaxLengthDigInValueType() {
        return MAXLENGTH_DIGINVALUENAME;
    }
    
    public static String getVarNameDigInValueUnit(int inpIndex) {
        return String.format("%s%d", PREFIX_DIGINVALUEUNIT, inpIndex);
    }
    
    public static int gatMaxLengthDigInValueUnit() {
        return MAXLENGTH_DIGINVALUEUNIT;
    }
    
    /**
     * Unlike the name and unit prefixes, this one is returned bare, without an index appended.
     */
    public static String getPulseEquivPrefix() {
        return PREFIX_PULSEEQUIV;
    }

}
