/*
 * Maps event recording settings between a device configuration item and its text form, and
 * supplies their defaults. The load method reads three integer entries and turns the upper four
 * bits of the mode into an EventRecordingTypes value. The save method writes back each setting
 * that is not null, encoding the mode as a single bit. Both methods do nothing when the
 * configuration holds no IEventRecordingConfiguration item.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IEventRecordingConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseEventRecording;

import java.io.IOException;

/**
 * This is the embedded implementation of {@link IEventRecordingConfiguration}.
 */
public class EventRecordingConfiguration extends BaseEventRecording {

    /**
     * Accepts any other configuration, so this item never reports a validation failure.
     */
    @Override
    public boolean validate(IConfigurationItem otherConfig) {

        return true;
    }

    /**
     * Sets only the default values: pre 100, post 200 and mode JustPhase. Current and initial
     * values are left untouched.
     */
    public void setDefaults() {
        getEventPre().setDefaultValue(100);
        getEventPost().setDefaultValue(200);
        getEventMode().setDefaultValue(EventRecordingTypes.JustPhase);
    }

    public static void loadEventRecordingConfiguration(IConfiguration configuration, ConfigurationText configurationText)
        throws IOException {
        if (configuration.hasConfigurationItem(IEventRecordingConfiguration.class)) {
            IEventRecordingConfiguration eventRecordingConfig = configuration
                .getConfigurationItem(IEventRecordingConfiguration.class);
            int eventPre = configurationText.findLastInt("_evt_val_pre");
            int eventPost = configurationText.findLastInt("_evt_val_post");
            int eventMode = configurationText.findLastInt("_evt_mode");
            // The values read are stored as initial values exactly as found, with no range checks.
            eventRecordingConfig.getEventPre().setInitialValue(eventPre);
            eventRecordingConfig.getEventPost().setInitialValue(eventPost);

            EventRecordingTypes tempEnum = EventRecordingTypes.JustPhase;
            // Only the upper four bits decide the mode. For example, 0x85 (133) & 0xF0 gives 128,
            // which selects All. A stored 16, which save writes for other modes, falls to the
            // default and loads back as JustPhase.
            switch (eventMode & 0xF0) {
            case 128:
                tempEnum = EventRecordingTypes.All;
                break;
            case 64:
                tempEnum = EventRecordingTypes.AllInValue;
                break;
            case 32:
                tempEnum = EventRecordingTypes.JustPhase;
                break;
            default:
                // All value modes off means "just Phase"
                tempEnum = EventRecordingTypes.JustPhase;
                break;
            }

            eventRecordingConfig.getEventMode().setInitialValue(tempEnum);
        }
    }

    public static void saveEventRecordingConfiguration(IConfiguration configuration,
        ConfigurationText configurationText) {
        if (configuration.hasConfigurationItem(IEventRecordingConfiguration.class)) {
            IEventRecordingConfiguration eventRecConfig = configuration
                .getConfigurationItem(IEventRecordingConfiguration.class);
            // Each setting is written only when it has a value, so a null setting leaves the
            // existing text entry as it was.
            if (eventRecConfig.getEventPre().getValue() != null)
                configurationText.setIntEntry("_evt_val_pre", eventRecConfig.getEventPre().getValue());
            if (eventRecConfig.getEventPost().getValue() != null)
                configurationText.setIntEntry("_evt_val_post", eventRecConfig.getEventPost().getValue());
            if (eventRecConfig.getEventMode().getValue() != null) {
                int eventModeLow = 16;
                // Writes one bit per mode, the same bits that load decodes: All is 128, AllInValue
                // is 64 and JustPhase is 32. Any other constant is written as 16.
                switch (eventRecConfig.getEventMode().getValue()) {
                case All:
                    eventModeLow = 128;
                    break;
                case AllInValue:
                    eventModeLow = 64;
                    break;
                case JustPhase:
                    eventModeLow = 32;
                    break;
                default:
                    eventModeLow = 16;
                    break;
                }
                configurationText.setIntEntry("_evt_mode", eventModeLow);
            }
        }
    }
}
