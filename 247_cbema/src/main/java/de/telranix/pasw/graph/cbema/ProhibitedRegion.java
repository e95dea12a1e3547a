package de.telranix.pasw.graph.cbema;

/**
 * region of voltages and durations of events that are prohibited
 */
public class ProhibitedRegion {
    /** array of durations */
    private static final double[] OVERDURATIONS = new double[8];
    
    /** array of voltages */
    private static final double[] OVERVOLTS = new double[8];
    
    static {
        // define prohibited region
        OVERDURATIONS[0] = 0.1E-3;
        OVERVOLTS[0] = 500.0;
           
        OVERDURATIONS[1] = 1.0E-3;
        OVERVOLTS[1] = 200.0;
      
        OVERDURATIONS[2] = 3.0E-3;
        OVERVOLTS[2] = 140.0;
        
        OVERDURATIONS[3] = 3.0E-3;
        OVERVOLTS[3] = 120.0;
        
        OVERDURATIONS[4] = 0.5;
        OVERVOLTS[4] = 120.0;
        
        OVERDURATIONS[5] = 0.5;
        OVERVOLTS[5] = 110.0;
        
        // MAX_VALUE entries mark open ends; CbemaGraph clips them to the axis end.
        OVERDURATIONS[6] = Double.MAX_VALUE;
        OVERVOLTS[6] = 110.0;
        
        OVERDURATIONS[7] = Double.MAX_VALUE;
        OVERVOLTS[7] = Double.MAX_VALUE;        
    }
    
    /**
     * Returns the internal array itself; a write would change the region for every user.
     */
    public static double[] getDurations() {
        return OVERDURATIONS;
    }
    
    public static double[] getVoltages() {
        return OVERVOLTS;
    }
    
    /**
     * <b>Parameters are in percent of nominal voltage, if not otherwise specified!</b>
     * @param duration in seconds
     * @param volt voltage in percent of nominal voltage
     * @return true if the event lies in the prohibited region
     */
    public static boolean isInRegion(float duration, float volt) {
        boolean result = false;
       
        // x < 0.1 mSec => 500% nominal voltage
        result = (duration < OVERDURATIONS[0] && volt >= OVERVOLTS[0]);

        // x >= 0.1 mSec and x < 1 mSec => limit falls from 500% to 200% nominal voltage
        if (!result && 
            duration >= OVERDURATIONS[0] && 
            duration < OVERDURATIONS[1]) {
            
            // Between 0.1 ms and 1 ms the limit falls linearly in log(duration). Example: at about
            // 0.316 ms, the log midpoint, the limit is 350 %.
            double voltlimit = calcLimit(
                duration, 
                OVERDURATIONS[0], OVERVOLTS[0], 
                OVERDURATIONS[1], OVERVOLTS[1]);
            result = volt >= voltlimit;
        }
        
        // x >= 1 mSec and x < 3 mSec => limit falls from 200% to 140% nominal voltage
        if (!result && 
            duration >= OVERDURATIONS[1] &&
            duration < OVERDURATIONS[2]) {

            // Example: at 2 ms the fraction is ln 2 / ln 3 ≈ 0.63, giving 200 − 0.63 × 60 ≈ 162 %.
            double volt_limit = calcLimit(
                duration,
                OVERDURATIONS[1], OVERVOLTS[1],
                OVERDURATIONS[2], OVERVOLTS[2]);
            result = volt >= volt_limit;
        }
              
        // 3ms <= x < 0.5s => y = 120%
        if (!result &&
            duration >= OVERDURATIONS[3] &&
            duration < OVERDURATIONS[4]) {
            // From exactly 3 ms on, the limit steps straight down to 120 %.
            result = volt >= OVERVOLTS[3];
        }
        
        // x >= 0.5 sec => 110% nominal voltage
        if (!result &&
            duration >= OVERDURATIONS[5]) {
            result = volt >= OVERVOLTS[5];
        }
        
        return result;
    }
    
    /**
     * interpolate the voltage limit logarithmically over the duration
     * between the two given points
     */
    private static double calcLimit(
            double duration, 
            double dur1, double volt1, 
            double dur2, double volt2) {

        // Linear in ln(duration): the result is volt1 at dur1 and volt2 at dur2. Needs positive
        // durations with dur1 ≠ dur2.
        double voltlimit = (volt2 - volt1);
        voltlimit *= Math.log(duration/dur1)/Math.log(dur2/dur1);
        voltlimit += volt1;
        
        return voltlimit;
    }
}
