/*
 * Estimates the offset in seconds between the device clock and the PC clock from the protobuf's
 * Unix timestamp. The result is stored as the initial time-difference value, and time setting is
 * switched off. TimeSettingsWriter later adds this offset to the current PC time, but only once
 * time setting is enabled again.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.element.IElementSetter;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.util.List;
import java.util.Optional;

/**
 * Class to decode the device time from the ProtoBuf into the time difference versus the PC
 */
public class TimeSettingsDecoder implements IConfigDecoder{

        private final IElementSetter m_Setter;

        /**
         * Constructor
         * @param setter The setter to set the values with
         */
        public TimeSettingsDecoder(IElementSetter setter) {
                this.m_Setter = setter;
        }

        @Override
        public void extractConfig(IConfiguration config, Config.ConfigAll configProtoBuf, List<String> errMessages) {
                Optional<Config.ConfigTime> timeConfig = Optional.ofNullable(configProtoBuf.getTime());
                ITimeSetConfiguration timeSetConfig = config.getConfigurationItem(ITimeSetConfiguration.class);
                // The PC clock is sampled before and after the timestamp is read, and the two
                // samples are averaged to center the estimate.
                long firstPCTime = System.currentTimeMillis();
                Optional<Long> timeUTCDevice = timeConfig.filter(Config.ConfigTime::hasUnixTimestamp).map(Config.ConfigTime::getUnixTimestamp);
                long lastPCTime = System.currentTimeMillis();

                // The sum of two millisecond readings divided by 2000 gives their mean in whole
                // seconds; 1000 and 3000 ms give 2 s.
                long timeUTCPC = (firstPCTime + lastPCTime) / 2000;

                // With no timestamp the offset is 0; a device at 105 s against a PC at 100 s gives
                // 5.
                long timediff = timeUTCDevice.map(time -> time - timeUTCPC).orElse(0L);

                timeSetConfig.getTimeDiffVsUTC().setInitialValue(timediff);
                // Disabling time setting stops TimeSettingsWriter from pushing a device time until
                // it is enabled again.
                timeSetConfig.setTimeSetEnabled(false);
        }
}
