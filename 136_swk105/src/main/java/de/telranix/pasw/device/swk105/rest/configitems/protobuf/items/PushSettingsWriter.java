/*
 * Writes the configuration's push-service item into the push section of the shared protobuf
 * builder, reversing PushSettingsDecoder field by field. The mode, security, protocol and
 * time-slot options go through the matching convert map's convertToProtoBuf. Host, port and
 * timeout are written directly. Each field is saved with SavingTools using the target field's
 * getter and setter, so a field added to the decoder needs a matching line here.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPushSrvcConfiguration;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.decode.SavingTools;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.push.PushModeConvertMap;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.push.PushProtocolConvertMap;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.push.SecurityConvertMap;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.push.TimeSlotConvertMap;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

/**
 * Class to write the push settings into the ProtoBuf
 */
public class PushSettingsWriter implements IConfigWriter {

        /**
         * Constructor
         */
        public PushSettingsWriter() {
                // Nothing to do here
        }

        @Override
        public void saveConfig(IConfiguration config, Config.ConfigAll.Builder configProtoBuf) {
                IPushSrvcConfiguration pushConfig = config.getConfigurationItem(IPushSrvcConfiguration.class);
                // The nested push builder belongs to configProtoBuf, so every change made through
                // it becomes part of the ConfigAll being built.
                Config.ConfigPush.Builder pushBuilder = configProtoBuf.getPushBuilder();
                // Each option is mapped from its configuration value to the protobuf option by its
                // own convert map before saving.
                SavingTools.saveOptionValue(pushConfig.getPushMode(), PushModeConvertMap.getInstance()::convertToProtoBuf, pushBuilder::getOption, pushBuilder::setOption);
                // Host and port need no conversion and are handed to SavingTools as they are.
                SavingTools.saveValue(pushConfig.getServerHost(), pushBuilder::getServerHost, pushBuilder::setServerHost);
                SavingTools.saveValue(pushConfig.getServerPort(), pushBuilder::getServerPort, pushBuilder::setServerPort);
                SavingTools.saveOptionValue(pushConfig.getSecurityOption(), SecurityConvertMap.getInstance()::convertToProtoBuf, pushBuilder::getServerSecurity, pushBuilder::setServerSecurity);
                SavingTools.saveOptionValue(pushConfig.getProtocolOption(), PushProtocolConvertMap.getInstance()::convertToProtoBuf, pushBuilder::getServerProtocol, pushBuilder::setServerProtocol);
                SavingTools.saveOptionValue(pushConfig.getTimeSlotOption(), TimeSlotConvertMap.getInstance()::convertToProtoBuf, pushBuilder::getTimeSlot, pushBuilder::setTimeSlot);
                // The timeout is the last field; it is a plain value, like host and port.
                SavingTools.saveValue(pushConfig.getTimeOut(), pushBuilder::getTimeout, pushBuilder::setTimeout);

        }


}
