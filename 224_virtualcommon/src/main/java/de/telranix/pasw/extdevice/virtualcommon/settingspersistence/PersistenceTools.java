package de.telranix.pasw.extdevice.virtualcommon.settingspersistence;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;

/**
 * Hilfsklasse fuer Zugriff auf persistente Daten
 *
 */
public final class PersistenceTools {
    /**
     * Plugin ID
     */
    private static final String PLUGINID_VIRTUALDEVICE = "VirtualDevice";

    /**
     * Save ID Konfiguration des Programmcodes
     */
    private static final String SAVEID_PROGRAMCODE = "program";

    /**
     * Save ID Konfiguration der KPI's als JAXB XML
     */
    private static final String SAVEID_KPI_JAXB = "kpi-jaxb";

    /**
     * The plugin id selects the configuration store that every load and save in this class uses.
     * Changing it makes values written under the old id unreachable through these methods.
     */
    public static String getPluginIdVirtualDevice() {
        return PLUGINID_VIRTUALDEVICE;
    }

    /**
     * Together with the device id, this save id is the key for the program code. Readers and
     * writers must use the same id.
     */
    public static String getSaveIdProgramCode() {
        return SAVEID_PROGRAMCODE;
    }

    /**
     * The KPI XML has its own save id in the same plugin store, so it can be rewritten without
     * touching the stored program code, and the reverse.
     */
    public static String getSaveIdKpiJaxb() {
        return SAVEID_KPI_JAXB;
    }

    /**
     * Laedt KPI's in einem XML Format aus der Datenbank.
     *
     * @param database Zugriff auf die Datenbank
     * @param devInfo Geraete ID
     * @return Konfiguration der KPI's als JAXB XML String
     * @throws StorageException Lesezugriff auf Datenbank nicht moeglich
     */
    public static String loadKpiJaxb(IDatabase database, DeviceInformation devInfo) throws StorageException {
        // Each device has its own entry, because the key also includes the device id.
        IPluginConfiguration piConf = database.getPluginConfiguration(getPluginIdVirtualDevice());

        // Returns the stored string exactly as the configuration returns it. This method adds no
        // default value.
        return piConf.getConfiguration(getSaveIdKpiJaxb(), devInfo.getDeviceId());
    }

    /**
     * Speichert KPI's in einem XML Format in der Datenbank.
     *
     * @param database Zugriff auf die Datenbank
     * @param devInfo Geraete Id
     * @param strKpiJaxb Konfiguration der KPI's als JAXB XML String
     * @throws StorageException Schreibzugriff auf Datenbank nicht moeglich
     */
    public static void saveKpiJaxb(IDatabase database, DeviceInformation devInfo, String strKpiJaxb) throws StorageException {
        IPluginConfiguration piConf = database.getPluginConfiguration(getPluginIdVirtualDevice());
        // Overwrites the entry under the same key that loadKpiJaxb reads.
        piConf.writeConfiguration(getSaveIdKpiJaxb(), devInfo.getDeviceId(), strKpiJaxb);
    }

    /**
     * Laedt den Programmcode des V-Device aus der Datenbank.
     *
     * @param database Zugriff auf die Datenbank
     * @param devInfo Geraete ID
     * @return Konfiguration des Programmcodes
     * @throws StorageException Lesezugriff auf Datenbank nicht moeglich
     */
    public static String loadProgramCode(IDatabase database, DeviceInformation devInfo) throws StorageException {
        IPluginConfiguration piConf = database.getPluginConfiguration(getPluginIdVirtualDevice());

        // This is the string that AbstractSettingsReloader hashes to detect changes, so the stored
        // text must match exactly for no reload to be triggered.
        return piConf.getConfiguration(getSaveIdProgramCode(), devInfo.getDeviceId());
    }

    /**
     * Speichert den Programmcode des V-Device in der Datenbank.
     *
     * @param database Zugriff auf die Datenbank
     * @param devInfo Geraete Id
     * @param strProgramCode Der Programmcode
     * @throws StorageException Schreibzugriff auf Datenbank nicht moeglich
     */
    public static void saveProgramCode(IDatabase database, DeviceInformation devInfo, String strProgramCode) throws StorageException {
        IPluginConfiguration piConf = database.getPluginConfiguration(getPluginIdVirtualDevice());
        // Writes under the same key that loadProgramCode reads.
        piConf.writeConfiguration(getSaveIdProgramCode(), devInfo.getDeviceId(), strProgramCode);
    }

}
