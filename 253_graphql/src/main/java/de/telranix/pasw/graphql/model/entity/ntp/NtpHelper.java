/*
 * Converts device NTP configuration objects into the GraphQL model: single modes, id and name
 * values, and a whole DeviceNtpConfig built from an INTP item. The class holds no instance state,
 * so resolvers can create their own instances or share one.
 */
package de.telranix.pasw.graphql.model.entity.ntp;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;

import java.util.Arrays;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NtpHelper {

    private final static Logger LOGGER = Logger.getLogger(NtpHelper.class.getName());

    public DisplayableNtpMode createDisplayableNtpMode(INTPMode mode){
        DisplayableNtpMode ntpMode = new DisplayableNtpMode();

        // valueOf needs the mode's id string to match an NTPMode constant name exactly, otherwise
        // it throws IllegalArgumentException.
        ntpMode.id = NTPMode.valueOf(mode.getIDString());
        ntpMode.displayName = mode.getDisplayString();

        return  ntpMode;
    }

    public DisplayableNtpValue createDisplayableNtpValue(String id, String displayName){
        DisplayableNtpValue displayableNtpValue = new DisplayableNtpValue();

        displayableNtpValue.id = id;
        displayableNtpValue.displayName = displayName;

        return displayableNtpValue;
    }

    /**
     * Any exception while reading the item is logged at INFO as the device not supporting NTP and
     * turns into an empty result. Callers then see no config instead of an error.
     */
    Optional<DeviceNtpConfig> buildNtpConfig(INTP ntp, String deviceId) {

        try {

            DeviceNtpConfig config = new DeviceNtpConfig();
            config.deviceId = deviceId;
            // True only when the current mode value equals NTPMode.Active. The mode itself is also
            // kept for display on the next line.
            config.isNtpActive = NTPMode.Active.equals(ntp.getNTPMode().getValue());
            config.currentNtpMode = createDisplayableNtpMode(ntp.getNTPMode().getValue());
            // The servers arrive as one semicolon-separated string: "a;b" gives [a, b]. split
            // drops trailing empty parts, so "a;b;" gives the same list. The list returned by
            // toList cannot be modified.
            config.servers = Arrays.stream(ntp.getNTPServer().getValue().split(";")).toList();
            // A null selected time zone becomes an empty currentTimeZone.
            Optional<Element<INTP.ITimezone>> selectedTimeZone = Optional.ofNullable(ntp.getSelectedTimeZone());
            config.currentTimeZone = selectedTimeZone.map(tz -> {
                INTP.ITimezone timeZone = tz.getValue();
                return createDisplayableNtpValue(timeZone.getIDString(), timeZone.getDisplayString());
            });
            config.internalSupportedTimeZones = ntp.getSupportedTimeZones();
            config.internalSupportedModes = ntp.getModes();

            return Optional.of(config);
        } catch (Exception e){
            LOGGER.log(Level.INFO, String.format("Device '%s' does not support ntp.", deviceId), e);
            return Optional.empty();
        }
    }


}
