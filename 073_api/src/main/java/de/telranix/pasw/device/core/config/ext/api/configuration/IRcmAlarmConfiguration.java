package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

/**
 * this is the configuration interface which allows to configure rcm alarm related values
 */
public interface IRcmAlarmConfiguration extends IConfigurationItem {

    /**
     * Key that identifies this property
     */
    public static final String    PROPERTY_RCM_AlARM_MODE                 = "RCM_ALARM_MODE";
    /**
     * Key that identifies this property
     */
    public static final String    PROPERTY_RCM_ALARM_LEVEL                = "RCM_ALARM_LEVEL";
    /**
     * Key that identifies this property
     */
    public static final String    PROPERTY_RCM_ALARM_DELAY                = "RCM_ALARM_DELAY";
    /**
     * Key that identifies this property
     */
    public static final String    PROPERTY_RCM_ALARM_HYSTERESIS           = "RCM_ALARM_HYSTERESIS";


    /**
     * @return available modes for reporting alarm warning
     */
    public Set<IRcmWarningReportMode> getRcmAlarmModes();


    /**
     * @return currently selected warning report mode<br>
     * Attribute dependency {@link #PROPERTY_RCM_AlARM_MODE}<br/>
     * Description important<br/>
     * Allowed Values {@link #getRcmAlarmModes()}<br>
     */
    @ElementSelectionSource(method = "getRcmAlarmModes")
    public Element<IRcmWarningReportMode> getRcmAlarmMode();

    /**
     * @return currently selected alarm level<br/>
     * Attribute dependency {@link #PROPERTY_RCM_ALARM_LEVEL}<br/>
     * allowed values not important<br/>
     * Unit {@link #getPercentageUnit()}<br/>
     */
    public Element<Integer> getAlarmLevel();

    /**
     * @return currently selected alarm delay<br/>
     * Attribute dependency {@link #PROPERTY_RCM_ALARM_DELAY}<br/>
     * allowed values not important<br/>
     * Unit {@link #getSecondsUnit()}<br>
     */
    public Element<Integer> getAlarmDelay();

    /**
     * @return currently selected alarm hysteresis<br/>
     * Attribute dependency {@link #PROPERTY_RCM_ALARM_HYSTERESIS}<br/>
     * allowed values not important<br/>
     * Unit {@link #getSecondsUnit()}<br>
     */
    public Element<Integer> getAlarmHysteresis();


    /**
     * @return described unit for alarm level<br>
     * Attribute dependency {@link #PROPERTY_RCM_ALARM_LEVEL}<br/>
     */
    public String getPercentageUnit();

    /**
     * @return described unit for delay time<br>
     * Attribute dependency {@link #PROPERTY_RCM_ALARM_LEVEL}<br/>
     */
    public String getSecondsUnit();

}
