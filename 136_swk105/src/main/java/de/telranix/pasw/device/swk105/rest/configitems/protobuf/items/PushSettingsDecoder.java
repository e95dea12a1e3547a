/*
 * Reads the push section of the protobuf into the configuration's push-service item. The mode,
 * security, protocol and time-slot options are decoded with DecodingTools through the matching
 * convert map's convertFromProtoBuf. Host, port and timeout are decoded without conversion. Every
 * result is passed to the injected element setter, which decides how the configuration element
 * takes the value.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPushSrvcConfiguration;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.decode.DecodingTools;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.element.IElementSetter;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.push.PushModeConvertMap;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.push.PushProtocolConvertMap;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.push.SecurityConvertMap;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.push.TimeSlotConvertMap;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.util.List;

/**
 * Class to decode the push settings from the ProtoBuf
 */
public class PushSettingsDecoder implements IConfigDecoder {

        /**
         * One setter serves every field, so all push values are applied under the same policy.
         */
        private final IElementSetter m_Setter;

        /**
         * Constructor
         * @param setter The setter to set the values with
         */
        public PushSettingsDecoder(IElementSetter setter) {
                this.m_Setter = setter;
        }

        @Override
        public void extractConfig(IConfiguration config, Config.ConfigAll configProtoBuf, List<String> errMessages) {
                Config.ConfigPush pushProto = configProtoBuf.getPush();
                IPushSrvcConfiguration pushConfig = config.getConfigurationItem(IPushSrvcConfiguration.class);
                // The protobuf option is turned into the configuration's option value by the
                // push-mode map before it is set.
                m_Setter.setValue(pushConfig.getPushMode(), DecodingTools.decodeOptionValue(pushProto::getOption,
                                PushModeConvertMap.getInstance()::convertFromProtoBuf));
                // Host and port keep their protobuf representation and need no convert map.
                m_Setter.setValue(pushConfig.getServerHost(), DecodingTools.decodeValue(pushProto::getServerHost));
                m_Setter.setValue(pushConfig.getServerPort(), DecodingTools.decodeValue(pushProto::getServerPort));
                
                // Security and protocol each use their own map, so the two option sets are
                // converted independently.
                m_Setter.setValue(pushConfig.getSecurityOption(), DecodingTools.decodeOptionValue(pushProto::getServerSecurity, SecurityConvertMap.getInstance()::convertFromProtoBuf));
                m_Setter.setValue(pushConfig.getProtocolOption(), DecodingTools.decodeOptionValue(pushProto::getServerProtocol, PushProtocolConvertMap.getInstance()::convertFromProtoBuf));
                
                // The time slot goes through its own convert map; the timeout is read as a plain
                // value.
                m_Setter.setValue(pushConfig.getTimeSlotOption(), DecodingTools.decodeOptionValue(pushProto::getTimeSlot, TimeSlotConvertMap.getInstance()::convertFromProtoBuf));
                m_Setter.setValue(pushConfig.getTimeOut(), DecodingTools.decodeValue(pushProto::getTimeout));
        }




}
