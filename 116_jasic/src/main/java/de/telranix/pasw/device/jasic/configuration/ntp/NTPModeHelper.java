/*
 * Computes which time synchronisation modes can be offered as the primary mode or as the fallback,
 * depending on whether the firmware handles PTP. getNtpModes builds a fresh ordered set, and
 * getNtpModesWithGps extends it with the GPS digital-input mode. getModesForFallback chooses the
 * fallback options according to the category of the primary mode.
 */
package de.telranix.pasw.device.jasic.configuration.ntp;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Supported NTP Modes based on firmware version, allowed modes for fallback
 *
 */
public final class NTPModeHelper {

    /**
     * Primary modes that synchronise over NTP; a primary mode in this set allows only Off or GPS
     * as its fallback.
     */
    private static final HashSet<INTPMode> MODES_NTP =
            Sets.newHashSet(NTPMode.Active, NTPMode.Listen);

    private static final HashSet<INTPMode> NTP_MODES_OFF_OR_GPS =
            Sets.newHashSet(NTPMode.Off, NTPMode.GPS_DIGIN_1);

    private NTPModeHelper() {
        // HidePublicConstructor
    }

    public static Set<INTPMode> getNtpModes(boolean firmwareSupportsPtp) {
        // A new LinkedHashSet on every call keeps the order Off, Listen, Active, PTP and lets
        // callers such as getNtpModesWithGps add to it without affecting other results.
        final Set<INTPMode> supportedNtpModes = new LinkedHashSet<INTPMode>(Arrays.asList(
                NTPMode.Off,
                NTPMode.Listen,
                NTPMode.Active));

        if (firmwareSupportsPtp) {
            supportedNtpModes.add(NTPMode.PTP);
        }
        return supportedNtpModes;
    }

    public static Set<INTPMode> getNtpModesWithGps(boolean firmwareSupportsPtp) {
        final Set<INTPMode> supportedNtpModes = getNtpModes(firmwareSupportsPtp);
        supportedNtpModes.add(NTPMode.GPS_DIGIN_1);
        return supportedNtpModes;
    }

    private static Set<INTPMode> getNtpModesOffOrGpsSynchro() {
        return NTPModeHelper.NTP_MODES_OFF_OR_GPS;
    }

    private static boolean isGpsSynchro(INTPMode mode) {
        return NTPMode.GPS_DIGIN_1.equals(mode);
    }

    private static boolean isNTPSynchro(INTPMode mode) {
        return MODES_NTP.contains(mode);
    }

    /**
     * Example: a GPS_DIGIN_1 primary with PTP-capable firmware gives Off, Listen, Active, PTP; a
     * Listen primary gives Off and GPS_DIGIN_1; an Off, PTP or null primary gives only Off.
     */
    public static Set<INTPMode> getModesForFallback(INTPMode ntpMode, boolean firmwareSupportsPtp) {
        final Set<INTPMode> allowedForFallBack;
        if (isGpsSynchro(ntpMode)) {
            allowedForFallBack = getNtpModes(firmwareSupportsPtp);
        } else if (isNTPSynchro(ntpMode)) {
            allowedForFallBack = getNtpModesOffOrGpsSynchro();
        } else {
            allowedForFallBack = Collections.singleton(NTPMode.Off);
        }
        return allowedForFallBack;
    }
}
