/*
 * Holds the text keys under which time synchronisation settings are stored in device config files,
 * and exposes each through a static getter. These settings are the NTP mode and server, the
 * digital-IO clock, the sync priority and timeout, and the PTP domain, management interface and
 * announce-receipt timeout. NTPSettingsLoader reads and writes each setting through the same
 * getter, so loading and saving always use identical key names.
 */
package de.telranix.pasw.device.jasic.configuration.ntp;

/**
 * Config Keys zum Accessor für NTP Config
 *
 */
public final class NTPConfigKeys {

    /**
     * Changing a value here changes the entry read and written for existing device files, because
     * the loader and the saver both go through these constants.
     */
    private static final String CONFIGKEY_NTPMODE = "_mode_ntp";
    private static final String CONFIGKEY_NTPSERVER = "_ntpsrv_ip";
    private static final String CONFIGKEY_DIGIO_CLOCK = "_DIGIO_CLOCK";
    private static final String CONFIGKEY_CLOCK_SYNC_PRIO = "_CLOCK_SYNC_PRIO";
    private static final String CONFIGKEY_CLOCK_SYNC_TIMEOUT = "_clock_sync_timeout";
    private static final String CONFIGKEY_PTP_DOMAIN = "_PTP_DOMAIN";
    private static final String CONFIGKEY_PTP_MANAGEMENT_INTERFACE = "_PTP_MANAGEMENT_INTERFACE";
    private static final String CONFIGKEY_PTP_ANNOUNCE_RECEIPT_TIMEOUT = "_PTP_ANNOUNCE_RECEIPT_TIMEOUT";

    private NTPConfigKeys() {
        // Private constructor to prevent instantiation
    }

    public static String getKeyNTPMode() {
        return CONFIGKEY_NTPMODE;
    }

    public static String getKeyNTPServer() {
        return CONFIGKEY_NTPSERVER;
    }

    public static String getKeyDigIOClock() {
        return CONFIGKEY_DIGIO_CLOCK;
    }

    public static String getKeyClockSyncPrio() {
        return CONFIGKEY_CLOCK_SYNC_PRIO;
    }

    public static String getKeyClockSyncTimeout() {
        return CONFIGKEY_CLOCK_SYNC_TIMEOUT;
    }

    public static String getKeyPtpManagementInterface() {
        return CONFIGKEY_PTP_MANAGEMENT_INTERFACE;
    }

    public static String getKeyPtpDomain() {
        return CONFIGKEY_PTP_DOMAIN;
    }

    public static String getKeyPtpAnnounceReceiptTimeout() {
        return CONFIGKEY_PTP_ANNOUNCE_RECEIPT_TIMEOUT;
    }

}
