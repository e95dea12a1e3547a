/*
 * Moves event thresholds between an IEventConfiguration and the Jasic configuration text: one
 * percent and one mode for each event type and input, plus pre and post counts on devices that
 * support them. Instance methods take event types, inputs and the event resolution from the device
 * info and provide fixed modes and defaults. The static load and save methods find each type's
 * entry through EVENT_NAMES, and the array index within that entry is the input's position in the
 * device's input array. On load a non-positive value becomes mode Off with percent 0, and on save
 * Off is written as -1, so the two directions round-trip.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IEventConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseEvent;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.values.EventType;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * {@link IEventConfiguration} implementation for reading and writing event configuration using 
 * Jasic configuration file.
 */
public class EventConfiguration extends BaseEvent
{
    /** Set of supported event modes. Only manual and off. */
    private static final Set<EventMode> EVENT_MODES = Collections.unmodifiableSet(EnumSet.of(EventMode.Manual, EventMode.Off));

    /** Map of {@link EventType} to prefix for the event configuration ids. */
    private static final Map<EventType, String> EVENT_NAMES;

    static {
        // Load and save both look up entry names here by event type; types not listed here get a
        // null name from this map.
        final Map<EventType, String> eventNames = new HashMap<EventType, String>();
        eventNames.put(EventType.CurrentOver, "_I_EVT_MAX");
        eventNames.put(EventType.VoltageOver, "_U_EVT_MAX");
        eventNames.put(EventType.VoltageUnder, "_U_EVT_MIN");
        eventNames.put(EventType.VoltageOutage, "_U_EVT_OFF");

        EVENT_NAMES = Collections.unmodifiableMap(eventNames);
    }
    /** Device info. */
    private final IJasicDeviceInformation m_DeviceInfo;

    /**
     * Public constructor.
     * 
     * @param deviceInfo device info
     */
    public EventConfiguration(final IJasicDeviceInformation deviceInfo)
    {
        super(false);
        m_DeviceInfo = deviceInfo;
        createElements();
    }

    @Override
    public boolean validate(final IConfigurationItem configuration)
    {
        // Always valid
        return true;
    }

    @Override
    public Set<EventType> getEventTypes()
    {
        // The cast makes the call resolve against the getEventTypes declared on
        // IDeviceInformation.
        return ((IDeviceInformation) m_DeviceInfo).getEventTypes();
    }

    @Override
    public Set<Input> getInputs()
    {
        return m_DeviceInfo.getConfigInputs();
    }

    @Override
    public boolean supportsPrePost()
    {
        return m_DeviceInfo.hasEventPrePost();
    }

    @Override
    public Set<EventMode> getEventModes()
    {
        return EVENT_MODES;
    }

    /**
     * Pre and post default to 0 only when the device supports them. Every input of a type gets the
     * same percent and mode Manual, for example 110 for over-voltage and over-current, 90 for
     * under-voltage, 5 for outage, 10 for fast change, and 100 for any other type.
     */
    public void setDefaults()
    {
        if (supportsPrePost()) {
            getEventPre().setDefaultValue(0);
            getEventPost().setDefaultValue(0);
        }

        for (final EventType type : getEventTypes()) {
            int percent;

            switch (type) {
            case VoltageOver:
            case CurrentOver:
                percent = 110;
                break;
            case VoltageUnder:
                percent = 90;
                break;
            case VoltageOutage:
                percent = 5;
                break;
            case VoltageFastChange:
                percent = 10;
                break;
            default:
                percent = 100;
            }

            for (final Input input : getInputs()) {
                getEventPercent(type, input).setDefaultValue(percent);
                getEventMode(type, input).setDefaultValue(EventMode.Manual);
            }
        }
    }

    @Override
    public EventDetectionResolution getEventDetectionResolution()
    {
        return m_DeviceInfo.getEventResolution();
    }

    /**
     * Load event configuration from jasic config file
     * 
     * @param configuration    configuration
     * @param ct               config file text
     * @param deviceInfo       device info
     * 
     * @throws IOException if the configuration file cannot be read
     */
    public static void loadEventConfiguration(final IConfiguration configuration, final ConfigurationText ct,
            final IJasicDeviceInformation deviceInfo) throws IOException
    {
        // Without an event configuration item nothing is read and the configuration is left as it
        // was.
        if (configuration.hasConfigurationItem(IEventConfiguration.class)) {
            final IEventConfiguration eventConfig = configuration.getConfigurationItem(IEventConfiguration.class);

            if (eventConfig.supportsPrePost()) {
                // The last occurrence of each entry in the text is the one used.
                final int valuePre = ct.findLastInt("_evt_cnt_pre");
                final int valuePost = ct.findLastInt("_evt_cnt_post");
                eventConfig.getEventPre().setInitialValue(valuePre);
                eventConfig.getEventPost().setInitialValue(valuePost);
            }

            final Input[] inputs = deviceInfo.getInputArray();

            for (final EventType eventType : eventConfig.getEventTypes()) {
                for (int i = 0; i < inputs.length; i++) {
                    final Input input = inputs[i];

                    // The stored double is cut to an int, so 110.7 becomes 110 and -1.0 becomes
                    // -1.
                    int value = (int) ct.findLastDoubleArray(EVENT_NAMES.get(eventType), i);
                    EventMode mode = EventMode.Manual;

                    // Zero and negative values both mean the event is disabled, so -1 written by
                    // save reloads as Off with percent 0.
                    if (value <= 0) {
                        value = 0;
                        mode = EventMode.Off;
                    }

                    eventConfig.getEventPercent(eventType, input).setInitialValue(value);
                    eventConfig.getEventMode(eventType, input).setInitialValue(mode);
                }
            }
        }
    }

    /**
     * Save event configuration to jasic config file
     * 
     * @param configuration    configuration
     * @param ct               config file text
     * @param deviceInfo       device info
     */
    public static void saveEventConfiguration(final IConfiguration configuration, final ConfigurationText ct,
            final IJasicDeviceInformation deviceInfo)
    {
        if (configuration.hasConfigurationItem(IEventConfiguration.class)) {
            final IEventConfiguration eventConfig = configuration.getConfigurationItem(IEventConfiguration.class);

            if (eventConfig.supportsPrePost()) {
                savePrePost(eventConfig, ct);
            }

            final Input[] inputArray = deviceInfo.getInputArray();

            // The loop index is the same input position that load passes as i, which keeps each
            // array element paired with the same input.
            for (int idx = 0; idx < inputArray.length; idx++) {
                saveSingleInput(eventConfig, ct, idx, inputArray);
            }
        }
    }

    /**
     * Store event pre and post configuration
     * 
     * @param eventConfig  {@link IEventConfiguration}
     * @param ct          {@link ConfigurationText}
     */
    private static void savePrePost(IEventConfiguration eventConfig, ConfigurationText ct)
    {
        // A null value leaves any existing entry in the text unchanged rather than writing a
        // default.
        if (eventConfig.getEventPre().getValue() != null) {
            ct.setIntEntry("_evt_cnt_pre", (Integer) eventConfig.getEventPre().getValue());
        }

        if (eventConfig.getEventPost().getValue() != null) {
            ct.setIntEntry("_evt_cnt_post", (Integer) eventConfig.getEventPost().getValue());
        }
    }

    /**
     * Store settings for a single {@link Input}
     * 
     * @param eventConfig  {@link IEventConfiguration}
     * @param ct          {@link ConfigurationText}
     * @param inputIndex   index of current Input
     * @param inputs    array of all inputs
     */
    private static void saveSingleInput(IEventConfiguration eventConfig, ConfigurationText ct, int inputIndex,
            Input[] inputs)
    {
        for (final EventType eventType : eventConfig.getEventTypes()) {
            // Pairs with no mode value are skipped, so their array element keeps whatever the text
            // already held.
            if (eventConfig.getEventMode(eventType, inputs[inputIndex]).getValue() != null) {
                int value = 0;

                // A missing percent with a set mode is written as 0.
                if (eventConfig.getEventPercent(eventType, inputs[inputIndex]).getValue() != null) {
                    value = (Integer) eventConfig.getEventPercent(eventType, inputs[inputIndex]).getValue();
                }

                // Off overrides any percent, so percent 80 with mode Off is written as -1. Mode
                // Manual with percent 0 writes 0, which load also reads back as Off.
                if (EventMode.Off.equals(eventConfig.getEventMode(eventType, inputs[inputIndex]).getValue())) {
                    value = -1;
                }

                ct.setFloatArrayEntry(EVENT_NAMES.get(eventType), inputIndex, value);
            }
        }
    }
}
