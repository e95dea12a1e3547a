/*
 * Builds the configuration for device type "ProData" by creating each configuration item, calling
 * setDefaults where shown, and registering each item under its interface. Code such as the
 * analogue-inputs save and load fetches them by that interface through getConfigurationItem.
 */
package de.telranix.pasw.device.prodata.configuration;

import de.telranix.pasw.device.configuration.IAnalogueInputsConfiguration;
import de.telranix.pasw.device.configuration.ICounterPresettings;
import de.telranix.pasw.device.configuration.IRecordingConfiguration4;
import de.telranix.pasw.device.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.configuration.ITimezone;
import de.telranix.pasw.device.configuration.impl.BaseConfiguration;

public class Configuration extends BaseConfiguration {

    public Configuration() {
        TimeSetConfiguration timesetconfig = new TimeSetConfiguration();
        timesetconfig.setDefaults();
        addConfigurationItem(ITimeSetConfiguration.class, timesetconfig);

        TimeZone timezone = new TimeZone();
        timezone.setDefaults();
        addConfigurationItem(ITimezone.class, timezone);

        S0InputConfiguration s0inpconfig = new S0InputConfiguration();
        s0inpconfig.setDefaults();
        addConfigurationItem(IS0InputConfiguration.class, s0inpconfig);
        // CounterPresettings takes the S0 input item, so it must be built after that item.
        CounterPresettings ctrpreset = new CounterPresettings(s0inpconfig);
        addConfigurationItem(ICounterPresettings.class, ctrpreset);

        AnalogueInputsConfiguration analoginpconfig = new AnalogueInputsConfiguration();
        analoginpconfig.setDefaults();
        addConfigurationItem(IAnalogueInputsConfiguration.class, analoginpconfig);
        // RecordingConfiguration is registered without a setDefaults call.
        RecordingConfiguration recordconfig = new RecordingConfiguration();
        addConfigurationItem(IRecordingConfiguration4.class, recordconfig);

    }

    protected String getDeviceType() {
        return "ProData";
    }
}
