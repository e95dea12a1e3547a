/*
 * Holds one shared ConvertMap that pairs each NTPMode constant with the ConfigTime option used in
 * the protobuf time configuration. The pairs are registered once in the static initializer, and
 * callers reach them only through getInstance.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.ntp;

import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.convertmap.ConvertMap;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigTime;

public final class NTPModeConvertMap extends ConvertMap<INTPMode, ConfigTime.Option> {
    private static final NTPModeConvertMap INSTANCE;

    static {
        INSTANCE = new NTPModeConvertMap();

        // NTP switched off is expressed as the manual time option, while the other three modes
        // each get their own option.
        INSTANCE.put(NTPMode.Off, ConfigTime.Option.OPT_MANUAL);
        INSTANCE.put(NTPMode.Listen, ConfigTime.Option.OPT_NTP_PASSIVE);
        INSTANCE.put(NTPMode.Active, ConfigTime.Option.OPT_NTP_ACTIVE);
        INSTANCE.put(NTPMode.GPS, ConfigTime.Option.OPT_GPS);
    }

    private NTPModeConvertMap() {
        super();
    }

    public static NTPModeConvertMap getInstance() {
        return INSTANCE;
    }
}
