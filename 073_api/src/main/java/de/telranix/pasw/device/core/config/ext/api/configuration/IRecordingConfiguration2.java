package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * this is the configuration interface which allows to set effective values
 *
 * Recording of effective values with/on device
 *
 */
public interface IRecordingConfiguration2 extends IConfigurationItem {

    /** Identifies a property */
    public static final String PROPERTY_PROFILERECORD = "PROFILERECORDING";

    /**
     * Profile that can be selected for the recording of power measurement data
     */
    public enum RecordProfile {

        /**
         * is selected to record values and min/max values for active, reactive and
         * apparent power for each phase (P1, P2, P3) and total (PSUM)
         */
        PROFILE_P,
        /**
         * is selected to record values and min/max values for currents and power factors
         * for each phase (I1, I2, I3) and total (ISUM for currents)
         */
        PROFILE_I,
        /**
         * is selected to record values and min/max values for phase-to-neutral voltages (UL1N, UL2N, UL3N, ULN) 
         * and line-neutral frequency (FLN)
         */
        PROFILE_ULN,
        /**
         * is selected to record values and min/max values for phase-to-phase voltages (UL1L2, UL2L3, UL3L1, ULL) 
         * and line-line frequency (FLL)
         */
        PROFILE_ULL,
        /**
         * is selected to record energy values for  energy demand, delivery , active
         * energy TRMS and reactive energies for the four quadrants K1, K2, K3, K4
         */
        PROFILE_ENERGY,
        /**
         * is selected to record events events that can occur automatically, either through
         * fixed threshold values or through other criteria, or through user-specified wavi threshold values. 
         * Parameters for defining the time and threshold values in the recorded sags/swells are logically combined .
         * <b>Important:</b><br>
         * The max. number of recordin events differs from device to device
         */
        PROFILE_EVENTS;
    }

    /**
     * used at {@link #PROPERTY_PROFILERECORD}<br>
     * @param profile enum for a type of profile
     * @return  <code>true</code> if profile <b>can</b> record values as configured, <code>false</code> otherwise.<br>
     * This element is not fully bound - yet
     */
    public Element<Boolean> getRecordEnabled(RecordProfile profile);


    /**
     * @return additional hint (html code) to display with given profile. May be <code>null</code>
     */
    public String getSpecialHint(RecordProfile profile);

    /**
     * @return a Span-Tag enclosed String, containing the Information about the approximate Runtime and Buffersize.
     */
    public String getRuntimeBufferString();
}
