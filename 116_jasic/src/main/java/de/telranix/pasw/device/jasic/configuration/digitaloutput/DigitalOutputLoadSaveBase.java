package de.telranix.pasw.device.jasic.configuration.digitaloutput;

/**
 * basic functionality of digitaloutputs
 *
 */
public class DigitalOutputLoadSaveBase {
    /**
     * Entry names in the JaSiC configuration text. The saver writes under exactly these keys.
     */
    private static final String KEYWORD_S0OUT_PULSEWIDTH   = "_puls_width";     // Impuls-Width
    private static final String KEYWORD_INVERT_DIGOUT      = "_invert_digout";  // Invertings for Digitaloutputs
    private static final String KEYWORD_DIGOUT_EVT         = "_digoutevt";      // Event for Digital-Output
    private static final String KEYWORD_DIGOUT_EVT_TIME    = "_digoutevt_time"; // activetimes for Digital-Output
    private static final int STEP_S0_PULSEWIDTH = 10;                           // pulswidth is saved in steps of 10 in the device
    private static final double FACTOR_POWER_S0 = 3600.0d;                      // factor hours to seconds for S0 values

    protected static String getKeyWordS0OutPulseWidth() {
         return KEYWORD_S0OUT_PULSEWIDTH;
    }

    protected static String getKeywordInvertDigout() {
        return KEYWORD_INVERT_DIGOUT;
    }

    protected static String getKeywordDigoutEvt() {
        return KEYWORD_DIGOUT_EVT;
    }

    protected static String getKeywordDigoutEvtTime() {
        return KEYWORD_DIGOUT_EVT_TIME;
    }

    /**
     * The stored pulse width is the configured one divided by this step, e.g. 120 becomes 12.
     */
    protected static int getStepS0PulseWidth() {
        return STEP_S0_PULSEWIDTH;
    }
    
    /**
     * Multiplies the S0 Wertigkeit when the S0 factor is written.
     */
    public static double getFactorPowerS0() {
        return FACTOR_POWER_S0;
    }

}
