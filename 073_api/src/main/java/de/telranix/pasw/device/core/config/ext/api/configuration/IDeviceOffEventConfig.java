package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.deviceoffevent.IDeviceOffEventMode;

import java.util.Set;

/**
 * Interface representing the available configuration settings for the device off event.
 */
public interface IDeviceOffEventConfig extends IConfigurationItem {

    /**
     * All keys carry the DEVICEOFF_EVENT_ prefix, which keeps this response delay apart from the
     * plain RESPONSEDELAY key of ICurrentMonitorConfig. The mode element may also hold DISABLED,
     * which getSelectableModes leaves out, so code reading the mode must handle a value outside
     * the selectable set.
     */
    String PROPERTY_EVENT_MODE = "DEVICEOFF_EVENT_MODE";
    String PROPERTY_EVENT_RESPONSEDELAY = "DEVICEOFF_EVENT_RESPONSEDELAY";
    String PROPERTY_EVENT_TRIGGERLEVEL = "DEVICEOFF_EVENT_TRIGGERLEVEL";

    /**
     * Get the "selectable" modes for this device.
     * <p>
     * Note: the "DISABLED" mode is not included in this set.
     *
     * @return set containing all possible modes
     * @ComboBoxSource
     */
    Set<IDeviceOffEventMode> getSelectableModes();

    /**
     * Get the selected mode for this device.
     * <p>
     * Note: the "DISABLED" mode is not included in {@link #getSelectableModes()} but this
     * element may still be set to it.
     *
     * @return IDeviceOffEventMode object for current mode
     * @ComboBox
     */
    Element<IDeviceOffEventMode> getMode();

    /**
     * Get the delay until the event is triggered after the trigger level has been dropped below.
     *
     * @return the response delay of the valid format.
     */
    Element<Integer> getResponseDelay();

    /**
     * Get the unit of the response delay.
     *
     * @return unit of the response delay.
     */
    String getResponseDelayUnit();

    /**
     * Get the level that when dropped below results in the event being triggered.
     * The trigger level is dependent on the trigger mode:
     * <p>
     * This means for:
     * power in: {@link IDeviceOffEventMode#POWER_IN_MODE} -- trigger level per phase
     * power out: {@link IDeviceOffEventMode#POWER_OUT_MODE} -- trigger level per phase
     * power in/out: {@link IDeviceOffEventMode#POWER_IN_OUT_MODE} -- trigger level per phase
     * <p>
     * Note that to ensure impossible level still get cases set to 0, nominal power
     * is replaced with pseudo value of 0. So the actual allowed range is allowed range * (number outputs) * nominalPower
     * to (allowed range * (number outputs) - 1) * nominal power
     *
     * @return the trigger level based on the trigger mode.
     * @see #getUserHint()
     */
    Element<Double> getTriggerLevel();

    /**
     * Get the unit of the trigger level.
     *
     * @return unit of the trigger level.
     */
    String getTriggerLevelUnit();

    /**
     * Get an optional hint for the user.
     *
     * @return short notice to user
     */
    public String getUserHint();

}
