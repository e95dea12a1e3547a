package de.telranix.pasw.graph.cbema;

/**
 * Dropout area as polygon vertices (duration in s, voltage in % of nominal) for drawing, plus the
 * matching threshold test. Double.MAX_VALUE and Double.MIN_VALUE mark the axis end and 0 %.
 */
public class DropOutRegion {
    /** array of durations */
    private static final double[] UNDERDURATIONS = new double[8];
    
    /** array of voltages */
    private static final double[] UNDERVOLTS = new double[8];
    
    static {
        // define dropout region
        UNDERDURATIONS[0] = 0.02;
        UNDERVOLTS[0] = 0.0;
        
        UNDERDURATIONS[1] = 0.02;
        UNDERVOLTS[1] = 70.0;
        
        UNDERDURATIONS[2] = 0.5;
        UNDERVOLTS[2] = 70.0;
        
        UNDERDURATIONS[3] = 0.5;
        UNDERVOLTS[3] = 80.0;
        
        UNDERDURATIONS[4] = 10.0;
        UNDERVOLTS[4] = 80.0;
        
        UNDERDURATIONS[5] = 10.0;
        UNDERVOLTS[5] = 90.0;
        
        UNDERDURATIONS[6] = Double.MAX_VALUE;
        UNDERVOLTS[6] = 90.0;
        
        UNDERDURATIONS[7] = Double.MAX_VALUE;
        UNDERVOLTS[7] = Double.MIN_VALUE;
    }
    
    /**
     * Returns the internal array itself; callers must not write to it.
     */
    public static double[] getDurations() {
        return UNDERDURATIONS;
    }
    
    public static double[] getVoltages() {
        return UNDERVOLTS;
    }
    
    /**
     * <b>Parameters are in percent of nominal voltage, if not otherwise specified!</b>
     * @param duration in seconds
     * @param volt voltage in percent of nominal voltage
     * @return true if the event lies in the dropout region
     */
    public static boolean isInRegion(float duration, float volt) {
        boolean result = false;

        // 20mSec <= x < 0.5Sec => 70% nominal voltage
        if (duration >= UNDERDURATIONS[1] && duration < UNDERDURATIONS[2]) {
            result = volt <= UNDERVOLTS[1];
        }
        
        // 0.5Sec <= x < 10Sec => 80% nominal voltage
        if (!result && duration >= UNDERDURATIONS[3] && duration < UNDERDURATIONS[4]) {
            result = volt <= UNDERVOLTS[3];
        }
        
        // x >= 10Sec => 90% nominal voltage
        if (!result && duration >= UNDERDURATIONS[5]) {
            result = volt <= UNDERVOLTS[5];
        }
        
        return result;        
    }    
}
