package de.telranix.pasw.extdevice.virtualcommon.settingsreload;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.extdevice.virtualcommon.settingspersistence.PersistenceTools;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Diese Klasse ist fuer die Dienste zustaendig, welche Aktualisiert werden muessen,
 * wenn die Einstellungen neu geladen werden sollen.
 * Dabei wird der Unterschied zwischen dem Programmcode und den KPI's nicht gemacht,
 * sondern nur erkannt dass sich etwas geaendert hat. Derzeit werden KPI-Aenderungen
 * nicht durch den Hash erkannt.
 *
 */
public abstract class AbstractSettingsReloader {

    /**
     * The device's lookup supplies the database and device information used by reload. Subclasses
     * use this field to reach services.
     */
    protected final IDevice m_Device;

    /**
     * Enthaelt den Hashwert des Programmcodes.
     * Kann auch null sein wenn noch kein Programmcode geladen wurde.
     */
    private final Element<String> m_ProgramHash = new Element<>("progcode");

    public AbstractSettingsReloader(IDevice device) {
        m_Device = device;
    }

    /**
     * Returns the hash from the last successful read in reload. It is null before any reload and
     * when the stored program code is null.
     */
    public String getHashForProgramCode() {
        return m_ProgramHash.getValue();
    }

    /**
     * Only the program code is read here, so a change to the KPIs alone always yields RELOAD_NONE.
     */
    public void reload() {
        Lookup lookup = m_Device.getLookup();
        DeviceInformation devInfo = lookup.lookup(DeviceInformation.class);
        IDatabase database = lookup.lookup(IDatabase.class);

        // On a StorageException, neither the hash nor its baseline is updated, and doAfterReload
        // is not called.
        try {
            String prgConf = PersistenceTools.loadProgramCode(database, devInfo);

            // Hashwert fuer Programm bestimmen und im Element speichern
            String programHash = calcProgramHash(prgConf);
            m_ProgramHash.setValue(programHash);

            // Reload-Typ des Programmcodes bestimmen
            ReloadType reloadType = m_ProgramHash.hasChanged() ? ReloadType.RELOAD_PROGCODE : ReloadType.RELOAD_NONE;

            // The hook runs before the baseline is updated, so getHashForProgramCode already
            // returns the new hash here. If the hook throws an unchecked exception,
            // setInitialValue is skipped.
            doAfterReload(reloadType);

            // Hashwert des Programmcodes abspeichern
            m_ProgramHash.setInitialValue(programHash);
        } catch (StorageException ex) {
            Logger.getLogger(SettingsReloader.class.getName()).log(Level.SEVERE, "error reloading program code", ex);
        }
    }

    /**
     * Aktiviert neue Parameter
     *
     * @param loadMode Auswahl fuer die verschiedenen Arten im neu geladenen Programmcode
     */
    protected abstract void doAfterReload(ReloadType loadMode);

    private String calcProgramHash(String progCode) {
        // Null program code gives a null hash. Otherwise the result is the SHA-256 of the UTF-8
        // bytes as 64 lowercase hex characters.
        return Optional.ofNullable(progCode).
                map((code) -> {
                    return Hashing.sha256().hashString(code, Charsets.UTF_8).toString();
                }).
                orElse(null);
    }

}
