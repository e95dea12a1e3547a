package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

/** this is the configuration interface which allows to configure rcm warning threshold related values
 */
public interface IRcmWarningThresholdConfig extends IConfigurationItem {


    /**
     * Key that identifies this property
     */
    public static final String PROPERTY_RCM_WARNING_THRESHOLD = "RCM_WARNING_THRESHOLD";
    /**
     * Key that identifies this property
     */
    public static final String PROPERTY_RCM_WARNING_THRESHOLD_REPORT_MODE = "RCM_WARNING_THRESHOLD_REPORT_MODE";
    /**
     * Key that identifies this property
     */
    public static final String PROPERTY_RCM_WARNING_THRESHOLD_LEVEL = "RCM_WARNING_THRESHOLD_LEVEL";
    /**
     * Key that identifies this property
     */
    public static final String PROPERTY_RCM_WARNING_THRESHOLD_DELAY = "RCM_WARNING_THRESHOLD_DELAY";


    /**
     * 
     * @return available modes for reporting alarm warning
     */
    public Set<IRcmWarningReportMode> getRcmWarningReportModes();

    /**
     * @return currently selected warning report mode<br>
     * Attribute dependency PROPERTY {@link #PROPERTY_RCM_WARNING_THRESHOLD_REPORT_MODE} <br/>
     * allowed values {@link IRcmWarningReportMode}<br>
     */
    @ElementSelectionSource(method = "getRcmWarningReportModes")
    public Element<IRcmWarningReportMode> getRcmWarningReportMode();

    /**
     * @return currently selected warning threshold level<br/>
     * Attribute dependency {@link #PROPERTY_RCM_WARNING_THRESHOLD_LEVEL}<br/>
     * allowed values not important<br>
     * Unit {@link #PROPERTY_RCM_WARNING_THRESHOLD_LEVEL} important<br>
     */
    public Element<Integer> getWarningThresholdLevel();

    /**
     * @return currently selected warning threshold delay<br/>
     * Attribute dependency {@link #PROPERTY_RCM_WARNING_THRESHOLD_DELAY}<br/>
     * allowed values not important<br>
     * Unit {@link #PROPERTY_RCM_WARNING_THRESHOLD_DELAY} important<br>
     */
    public Element<Integer> getWarningThresholdDelay();

    /**
     * @return described unit for warning threshold level<br/>
     * Attribute dependency {@link #PROPERTY_RCM_WARNING_THRESHOLD_LEVEL}<br/>
     */
    public String getWarningThresholdLevelUnit();

    /**
     * @return described unit for warning threshold delay <br/>
     * Attribute dependency {@link #PROPERTY_RCM_WARNING_THRESHOLD_DELAY}<br/>
     */
    public String getWarningThresholdDelayUnit();
}
