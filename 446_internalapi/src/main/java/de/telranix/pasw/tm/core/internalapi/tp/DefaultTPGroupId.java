package de.telranix.pasw.tm.core.internalapi.tp;

/**
 * Group ID's of default PASW time period definitions
 */
public class DefaultTPGroupId {

    public final static String DEFAULT_TP_WORKING_DAY = "DEFAULT_TP_WORKING_DAY";
    public final static String DEFAULT_TP_WEEKEND = "DEFAULT_TI_WEEKEND";

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private DefaultTPGroupId() {
    }

}
