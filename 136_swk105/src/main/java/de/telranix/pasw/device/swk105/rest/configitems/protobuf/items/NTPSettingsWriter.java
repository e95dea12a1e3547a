/*
 * Copies the NTP mode and up to three NTP server hosts from the configuration's NTP item into the
 * time section of the protobuf builder. saveConfig converts the mode through the NTP mode convert
 * map and writes it with SavingTools. findNTPServers then splits the stored server string into a
 * three-slot array, and each slot is saved through SavingTools into its host field using that
 * field's getter and setter.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.swk105.configuration.ntp.NTPUtils;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.decode.SavingTools;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.ntp.NTPModeConvertMap;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.util.Optional;

/**
 * Class for writing the NTP settings into the protobuf-NTPSettings
 */
public class NTPSettingsWriter implements IConfigWriter {

        /**
         * Constructor
         */
        public NTPSettingsWriter() {
                // Nothing to do here
        }

        @Override
        public void saveConfig(IConfiguration config, Config.ConfigAll.Builder configProtoBuf) {
                INTP ntpConfig = config.getConfigurationItem(INTP.class);
                Config.ConfigTime.Builder timeBuilder = configProtoBuf.getTimeBuilder();
                SavingTools.saveOptionValue(ntpConfig.getNTPMode(), NTPModeConvertMap.getInstance()::convertToProtoBuf, timeBuilder::getOption, timeBuilder::setOption);

                // The array length of three matches the three host fields below, and
                // findNTPServers fills every slot, so none of the saved values is null.
                var servers = new String[3];
                findNTPServers(ntpConfig, servers);
                SavingTools.saveValue(servers[0], timeBuilder::getNtp1Host, timeBuilder::setNtp1Host);
                SavingTools.saveValue(servers[1], timeBuilder::getNtp2Host, timeBuilder::setNtp2Host);
                SavingTools.saveValue(servers[2], timeBuilder::getNtp3Host, timeBuilder::setNtp3Host);

        }

        /**
         * Maps the String with all Servers to a String array
         *
         * @param ntpConfig   The NTP-Config
         * @param serverArray The String-Array where the servers should be written to
         */
        private void findNTPServers(INTP ntpConfig, String[] serverArray) {
                // A null element, a null value or a whitespace-only string all end up as the empty
                // string; any other value is trimmed.
                Element<String> serverEle = ntpConfig.getNTPServer();
                String serverString = Optional.ofNullable(serverEle).map(Element::getValue)
                                .map(servers -> servers.trim().isEmpty() ? null : servers.trim()).orElse("");
                // The separator is passed to String.split, so it is read as a regular expression;
                // splitting an empty string yields one empty entry, so all slots become empty.
                var servers = serverString.split(NTPUtils.getSeparatorNTPServer());

                for (int i = 0; i < serverArray.length; i++) {
                        // Missing servers become empty strings and extra ones are dropped: two
                        // servers leave the third slot empty, and five servers ignore the last
                        // two.
                        serverArray[i] = (i < servers.length) ? servers[i] : "";
                }
        }

}
