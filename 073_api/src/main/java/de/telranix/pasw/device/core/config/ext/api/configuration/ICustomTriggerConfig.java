package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.customtrigger.ICustomTrigger;

import java.util.Set;

/**
 * Interface for custom trigger.
 * <p>
 * Possible custom triggers can be retrieved using {@link #getCustomTriggers()}.
 * If a custom trigger is listed there, it can be configured.
 * <p>
 * Configuration properties for custom triggers can be accessed using the corresponding methods.
 */
public interface ICustomTriggerConfig extends IConfigurationItem {

    /**
     * Get available configurable custom-triggers for the device.
     *
     * @return Set of configurable customtriggers
     * @ComboBoxSource
     */
    Set<ICustomTrigger> getCustomTriggers();

    /**
     * Get the trigger activation for a given trigger.
     *
     * Required element for {@link ICustomTrigger} available using {@link #getCustomTriggers()}
     *
     * @param trigger trigger to get trigger activation for
     * @return the trigger activation
     */
    @ElementIteratedBy(method = "getCustomTriggers")
    Element<Boolean> getTriggerActivation(ICustomTrigger trigger);

    /**
     * Get the trigger threshold for a given trigger.
     *
     * Required element for {@link ICustomTrigger} available using {@link #getCustomTriggers()}
     *
     * @param trigger trigger to get trigger threshold for
     * @return the trigger threshold
     */
    @ElementIteratedBy(method = "getCustomTriggers")
    Element getTriggerThreshold(ICustomTrigger trigger);

    /**
     * Get the trigger hysteresis for a given trigger.
     *
     * Required element for {@link ICustomTrigger} available using {@link #getCustomTriggers()}
     *
     * @param trigger trigger to get trigger hysteresis for
     * @return the trigger hysteresis
     */
    @ElementIteratedBy(method = "getCustomTriggers")
    Element getTriggerHysteresis(ICustomTrigger trigger);

    /**
     * Get recording format for events.
     *
     * Note: this may not be editable at all
     *
     * @return record format
     */
    Element<EventRecordingFormat> getEventRecordingFormat();

    /**
     * Does the device support changing the format of event recording
     *
     * @return true for support for setting an event recording format, else false
     */
    boolean supportsRecordingFormatChange();

    /**
     * Get the deviceKey for this device configuration if the Device is used as custom device.
     * This method returns the deviceKey if a deviceKey was set for this device configuration.
     * <p>
     * If no deviceKey is needed on this device to do a request, the method returns null.
     *
     * @return the custom deviceKey for the {@link ICustomDevice} is set, else null
     */
    Integer getCustomKey();
}
