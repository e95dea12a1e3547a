/*
 * Translates the NTP configuration object to and from the key and integer entries of a device
 * config file. loadDeviceConfig first queries the firmware release to decide PTP support, then
 * reads the PTP, mode and server entries. On devices with the GPS-with-fallback option it also
 * rebuilds the primary and fallback modes from the GPS flags. saveDeviceConfig reverses these
 * steps and turns a GPS primary back into the stored NTP mode.
 */
package de.telranix.pasw.device.jasic.configuration.ntp;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configuration.NTP;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.systeminfo.FirmwareVersionTool;
import de.telranix.pasw.device.jasic.tools.FirmwareTools;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * INTP settings loader from device specific config files.
 *
 */
public final class NTPSettingsLoader {

    /**
     * Two-way table between modes and codes; GPS_DIGIN_1 has no code because GPS use is stored
     * through the separate digital-IO clock and priority keys.
     */
    private static final BiMap<INTPMode, Integer> MODE_MAP;

    static {
        MODE_MAP = ImmutableBiMap.<INTPMode, Integer>builder()
                .put(NTPMode.Off, 0)
                .put(NTPMode.Listen, 1)
                .put(NTPMode.Active, 2)
                .put(NTPMode.PTP, 3)
                .build();
    }

    private NTPSettingsLoader() {
        // HidePublicConstructor
    }

    public static void loadDeviceConfig(INTP ntp, IConfigurationTextInput configText,
            IJasicDeviceInformation devInfo, IDevice device) {
        // PTP support is settled before reading, so the PTP entries are read only when the
        // firmware check passes.
        final boolean supportsPtpMode = checkIfSupportsPtpMode(device);
        ((NTP) ntp).supportsPtpMode().setValue(supportsPtpMode);
        if (supportsPtpMode) {
            loadPtpSettings(ntp, configText);
        }

        final int ntpMode = configText.findLastInt(NTPConfigKeys.getKeyNTPMode());
        // A stored code absent from the table maps to null here.
        final INTPMode modeLoaded = MODE_MAP.inverse().get(ntpMode);
        final String ntpServer = configText.findLastString(NTPConfigKeys.getKeyNTPServer());

        ntp.getNTPServer().setInitialValue(ntpServer);

        INTPMode mode = modeLoaded;
        // Without the GPS option the stored mode is used unchanged, and the fallback and timeout
        // are not set.
        if (devInfo.supportsOption(EDeviceOption.TIMESYNC_BY_GPS_WITH_FALLBACK)) {
            mode = loadSettingsForGPSClock(configText, ntp, modeLoaded);
        }
        ntp.getNTPMode().setInitialValue(mode);
    }

    private static void loadPtpSettings(INTP ntp, final IConfigurationTextInput configText) {
        final int domainInt = configText.findLastInt(NTPConfigKeys.getKeyPtpDomain());
        final int mgmntInterface = configText.findLastInt(NTPConfigKeys.getKeyPtpManagementInterface());
        final int timeout = configText.findLastInt(NTPConfigKeys.getKeyPtpAnnounceReceiptTimeout());
        // Any stored value above zero counts as the management interface being enabled.
        ntp.getPtpManagementInterface().setInitialValue(mgmntInterface > 0);
        ntp.getPtpDomain().setInitialValue(domainInt);
        ntp.getPtpAnnounceReceiptTimeout().setInitialValue(timeout);
    }

    private static boolean checkIfSupportsPtpMode(IDevice device) {
        // Starts as true, so when the firmware query throws IOException PTP support is still
        // reported.
        boolean supportsPtpMode = true;
        try {
            final float fwRelease = FirmwareVersionTool.fetchFWRelease(device);
            // The fetched release is checked against the fixed 5.017 value handed to
            // FirmwareTools.
            supportsPtpMode = new FirmwareTools(5.017).checkFirmware(fwRelease);
        } catch (IOException e) {
            Logger.getLogger(NTPSettingsLoader.class.getName()).log(Level.WARNING, "Could not load firmware version from device.", e);
        }
        return supportsPtpMode;
    }

    private static INTPMode loadSettingsForGPSClock(IConfigurationTextInput configText, INTP ntp, INTPMode mode) {
        final boolean hasGPS = configText.findLastInt(NTPConfigKeys.getKeyDigIOClock()) == 1;
        final boolean clockSyncPrio = configText.findLastInt(NTPConfigKeys.getKeyClockSyncPrio()) == 1;
        final int timeOut = configText.findLastInt(NTPConfigKeys.getKeyClockSyncTimeout());
        ntp.getNTPTimeOut().setInitialValue(timeOut);

        final INTPMode modeLoaded;

        // Example: DIGIO_CLOCK 1 with CLOCK_SYNC_PRIO 1 keeps the stored mode, say Active, as
        // primary and GPS as fallback; priority 0 makes GPS primary with Active as fallback;
        // DIGIO_CLOCK 0 keeps Active with fallback Off.
        if (hasGPS) {
            if (clockSyncPrio) {
                modeLoaded = mode;
                ntp.getNTPModeFallback().setInitialValue(NTPMode.GPS_DIGIN_1);
            } else {
                modeLoaded = NTPMode.GPS_DIGIN_1;
                ntp.getNTPModeFallback().setInitialValue(mode);
            }
        } else {
            modeLoaded = mode;
            ntp.getNTPModeFallback().setInitialValue(NTPMode.Off);
        }
        return modeLoaded;
    }

    public static void saveDeviceConfig(INTP ntp, IConfigurationTextOutput configText,
            IJasicDeviceInformation devInfo, IDevice device) {
        final INTPMode ntpMode = ntp.getNTPMode().getValue();
        final INTPMode ntpModeToSave;
        if (devInfo.supportsOption(EDeviceOption.TIMESYNC_BY_GPS_WITH_FALLBACK)) {
            ntpModeToSave = storeSettingsForGPSClock(ntp, configText, ntpMode);
        } else {
            ntpModeToSave = ntpMode;
        }
        // With the GPS option on, a GPS primary has already been replaced by its fallback at this
        // point, so the code written is the fallback's.
        final int mode = MODE_MAP.get(ntpModeToSave);
        configText.setIntEntry(NTPConfigKeys.getKeyNTPMode(), mode);
        // No server entry is written when the server value is null.
        if (ntp.getNTPServer().getValue() != null) {
            configText.setStringEntry(NTPConfigKeys.getKeyNTPServer(), ntp.getNTPServer().getValue());
        }

        // PTP parameters are written only when the firmware check passes and PTP is the mode
        // actually saved; otherwise no PTP entries are written.
        if (checkIfSupportsPtpMode(device) && (NTPMode.PTP.equals(ntpModeToSave))) {
            final int ptpManagementInterface = ntp.getPtpManagementInterface().getValue().equals(true) ? 1 : 0;
            configText.setIntEntry(NTPConfigKeys.getKeyPtpManagementInterface(), ptpManagementInterface);
            configText.setIntEntry(NTPConfigKeys.getKeyPtpDomain(), ntp.getPtpDomain().getValue());
            configText.setIntEntry(NTPConfigKeys.getKeyPtpAnnounceReceiptTimeout(), ntp.getPtpAnnounceReceiptTimeout().getValue());
        }
    }

    private static INTPMode storeSettingsForGPSClock(final INTP ntp, final IConfigurationTextOutput configText, final INTPMode ntpMode) {
        final INTPMode ntpModeAlternativ = ntp.getNTPModeFallback().getValue();

        // A value of 1 puts the NTP-side mode first, and 0 marks GPS as the primary mode.
        final int clockSyncPrio = !NTPMode.GPS_DIGIN_1.equals(ntpMode) ? 1 : 0;
        configText.setIntEntry(NTPConfigKeys.getKeyClockSyncPrio(), clockSyncPrio);

        // The GPS clock flag is 1 whenever GPS is the primary or the fallback mode.
        final int digIOClock = (!NTPMode.GPS_DIGIN_1.equals(ntpMode)
                && !NTPMode.GPS_DIGIN_1.equals(ntpModeAlternativ))
                ? 0
                : 1;
        configText.setIntEntry(NTPConfigKeys.getKeyDigIOClock(), digIOClock);
        configText.setIntEntry(NTPConfigKeys.getKeyClockSyncTimeout(), ntp.getNTPTimeOut().getValue());
        // Example: a GPS primary with fallback Listen writes priority 0 and clock 1 and returns
        // Listen, which is stored as code 1; an Active primary with GPS fallback writes priority 1
        // and clock 1 and returns Active.
        return NTPMode.GPS_DIGIN_1.equals(ntpMode) ? ntpModeAlternativ : ntpMode;
    }
}
