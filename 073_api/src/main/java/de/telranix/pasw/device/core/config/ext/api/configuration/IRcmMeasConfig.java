package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.ArrayList;
import java.util.Set;

/**
 * this is the configuration interface which allows to configure rcm related values
 */
public interface IRcmMeasConfig extends IConfigurationItem {

    /**
     * Key that identifies this property
     */
    public static final String PROPERTY_RCM_MEAS_RANGE = "RCM_MEAS_RANGE";

    /**
     * Key that identifies this property
     */
    public static final String PROPERTY_RCM_MEAS_RANGE_INFOS = "RCM_MEAS_RANGE_INFOS";

    /**
     * @return available meas ranges<br>
     */
    public Set<IRcmMeasRangeValues> getMeasRangeValues();

    /**
     * @return The default value for the measure range<br>
     * Attribute dependency {@link #PROPERTY_RCM_MEAS_RANGE}<br/>
     * available values {@link IRcmMeasRangeValues}<br>
     */
    @ElementSelectionSource(method = "getMeasRangeValues")
    public Element<IRcmMeasRangeValues> getMeasRangeValue();

    /**
     * @return information about the measure ranges<br>
     * Attribute dependency {@link #PROPERTY_RCM_MEAS_RANGE_INFOS} <br/>
     * <br>
     * Emptypossible<br>
     * Values - null not allowed<br>
     * Format important
     */
    public Element<ArrayList<String>> getMeasRangeInfos();
}
