/*
 * Sets the device's Unix timestamp to the current PC time in seconds plus the stored time
 * difference, and only when time setting is enabled.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

/**
 * Class to translate Time Settings condiguration entities into the ProtoBuffer Class 
 */
public class TimeSettingsWriter implements IConfigWriter {

        /**
         * Creates a new TimeSettingsWriter
         */
        public TimeSettingsWriter() {
                // Nothing to do here
        }

        @Override
        public void saveConfig(IConfiguration config, Config.ConfigAll.Builder configProtoBuf) {
                ITimeSetConfiguration timeSetConfig = config.getConfigurationItem(ITimeSetConfiguration.class);
                // When time setting is disabled, the time section is left untouched, including any
                // timestamp already present.
                if (timeSetConfig.getTimeSetEnabled()) {
                        Config.ConfigTime.Builder timeConfig = configProtoBuf.getTimeBuilder();
                        long utcTimePC = System.currentTimeMillis() / 1000;
                        // A difference of 5 at PC time 100 s writes 105, so the device keeps the
                        // offset that TimeSettingsDecoder measured.
                        timeConfig.setUnixTimestamp(timeSetConfig.getTimeDiffVsUTC().getValue() + utcTimePC);

                }

        }

}
