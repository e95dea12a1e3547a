/*
 * Each error kind pairs a localized main message with an optional follow-up hint, and the two are
 * joined into one string when the enum is initialized.
 */
package de.telranix.pasw.topology.impl.imagewidget;

/**
 * Gibt an, welchen Fehler gerade vorliegt.
 */
public enum ErrorTypeEnum {
    
    /**
     * The Bundle lookups run once, at class initialization, so the texts stay fixed afterwards.
     */
    NO_VALUETYPE(Bundle.NoValueType(),Bundle.ValidationAbort()),
    DEVICE_NOT_FOUND(Bundle.DeviceNotFound(),Bundle.ValidationAbort()),
    VALUETYPE_NOT_FOUND(Bundle.ValueTypeNotFound(),Bundle.ValidationAbort()),
    INFINITY_MISCONFIGURED(Bundle.TooMuchInfinityItems(),null),
    GAPS_ON_BOUNDARIES(Bundle.GapsDetected(),Bundle.StartEndLimited()),
    GAPS_BETWEEN(Bundle.GapsDetected(),Bundle.ReconfigureOrInsertInfinity()),
    OVERLAPS(Bundle.OverlappingPeriods(),null),
    NO_ITEMS(Bundle.NoItems(),null),
    NO_ERROR(null,null);
    
    
    private static final String PATTERN = "%s %s";
    
    private final String m_ErrorMsg;
    
    ErrorTypeEnum(String errorMsg,String errorMsg2) {
        String emptyMessage = "";
        // A null part becomes empty but the separating space stays, so NO_ERROR yields a single
        // space and NO_ITEMS ends with a trailing space.
        m_ErrorMsg = String.format(PATTERN,errorMsg == null ? emptyMessage : errorMsg,
                                           errorMsg2 == null ? emptyMessage : errorMsg2);
    }

    public String getErrorMsg() {
        return m_ErrorMsg;
    }
    
}
