package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Allows to set a frequency for ripple control, a threshhold etc
 * 
 *   
 */
public interface IRippleControlExtended extends  IConfigurationItem {
    
    /** Property that holds the frequency for ripple control */
    public static final String PROPERTY_RIPPLE_FREQUENCY = "PROPERTY_RIPPLE_FREQUENCY";
    /** Property that holds the threshold for ripple control */
    public static final String PROPERTY_RIPPLE_THRESHOLD = "PROPERTY_RIPPLE_THRESHOLD";
    /** Property that holds the recording period for ripple control */
    public static final String PROPERTY_RIPPLE_RECORDING_PERIOD = "PROPERTY_RIPPLE_RECORDING_PERIOD";
    /**
     * @return The same frequency for all outputs</br>
     * Min:  = 30 </br>
     * Max: = 7000 </br>
     * Unit: Hz <br>
     */
    public Element<Double> getRippleControlFrequency();

    /**
     * Threshold for warning, 0 = no warning<br/>
     *
     * @return element that holds the value of threshold<br/>
     * 
     * Unit: Ampere <br>
     * Min: 0 <br>
     * Max 100 <br>
     * default:0 <br>
     *  
     */
    public Element<Double> getRippleControlThreshold();

    /**
     * Recording period of the relay<br/>
     *
     * @return If the relay is not able to record, a min/max of 0 can be given<br>
     *
     *  Unit: min <br>
     * Min: 0 <br>
     * Max 250 <br>
     * default:0 <br>
     * 
     */
    public Element<Double> getRippleControlRecordingPeriod();
}
