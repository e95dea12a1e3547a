/*
 * Copies the time section of a ProtoBuf configuration into the INTP item of an internal
 * configuration. The NTP mode is mapped back through the NTPModeConvertMap singleton, and up to
 * three host fields are merged into one server string joined by the separator from NTPUtils. Both
 * values go through the injected IElementSetter, which decides whether they become initial or
 * default values.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.swk105.configuration.ntp.NTPUtils;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.decode.DecodingTools;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.element.IElementSetter;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.ntp.NTPModeConvertMap;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * decoder decoding configuration values of the {@link INTP} Configuration
 * Item.
 *
 */
public class NTPSettingsDecoder implements IConfigDecoder {

    /**
     * setter to be used to write decoded configuration values
     */
    private final IElementSetter m_Setter;

    /**
     * create new NTP Settings decoder
     *
     * @param setter setter to be used to write decoded configuration values
     */
    public NTPSettingsDecoder(IElementSetter setter) {
        m_Setter = setter;
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void extractConfig(IConfiguration config, Config.ConfigAll configProtoBuf, List<String> errMessages) {
        Config.ConfigTime timeConfig = configProtoBuf.getTime();

        INTP ntpConfig = config.getConfigurationItem(INTP.class);

        // Null when the option is missing or has no entry in the map; the null is still handed to
        // the setter.
        INTPMode ntpMode = DecodingTools.decodeOptionValue(timeConfig::getOption, NTPModeConvertMap.getInstance()::convertFromProtoBuf);
        m_Setter.setValue(ntpConfig.getNTPMode(), ntpMode);

        // Hosts are collected in the order ntp1, ntp2, ntp3. Empty ones are dropped, so the joined
        // string has no empty entries: hosts "a", "", "c" give "a", separator, "c", and three
        // empty hosts give an empty string.
        List<String> ntpServerList = new ArrayList<>();
        addNTPServer(ntpServerList, timeConfig::getNtp1Host);
        addNTPServer(ntpServerList, timeConfig::getNtp2Host);
        addNTPServer(ntpServerList, timeConfig::getNtp3Host);
        m_Setter.setValue(ntpConfig.getNTPServer(),
                ntpServerList.stream().collect(Collectors.joining(NTPUtils.getSeparatorNTPServer())));
    }

    /**
     * Only a non-null, non-empty host is appended; a host made only of blanks still passes the
     * filter.
     */
    private void addNTPServer(List<String> serverList, Supplier<String> ntpServerGetter) {
        Optional.ofNullable(ntpServerGetter.get())
                .filter(server -> !server.isEmpty())
                .ifPresent(serverList::add);
    }
}
