/*
 * Reloads a device's stored program source and compares its SHA-256 hash with the previous one. On
 * a difference it invalidates the device's program service, then tells the subclass which kind of
 * reload happened. The database and device info both come from the device's lookup.
 */
package de.telranix.pasw.extdevice.virtual.settingsreload;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.extdevice.virtual.services.ProgramService;
import de.telranix.pasw.extdevice.virtual.settingspersistence.PersistenceTools;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public abstract class AbstractSettingsReloader {

	private final IDevice m_Device;

	private final Element<String> m_ProgCode;

	public AbstractSettingsReloader(IDevice device) {
		m_ProgCode = new Element<>("progcode");
		m_Device = device;
	}

	public void reload() {
		Lookup lup = m_Device.getLookup();
		DeviceInformation devInfo = lup.lookup(DeviceInformation.class);
		IDatabase database = lup.lookup(IDatabase.class);

		try {
			String prgConf = PersistenceTools.loadProgramCode(database, devInfo);
			// Only the hash of the source is kept, not the source itself, and a null source gives
			// a null hash.
			m_ProgCode.setValue(calcProgCodeHash(prgConf));
			ReloadType reloadType;
			if (m_ProgCode.hasChanged()) {
				ProgramService prgService = m_Device.getService(ProgramService.class);
				// closeService runs even if invalidate throws, and that runtime exception then
				// leaves reload, because only StorageException is caught.
				try {
					prgService.invalidate();
				} finally {
					prgService.closeService();
				}
				reloadType = ReloadType.RELOAD_PROGCODE;
			} else {
				reloadType = ReloadType.RELOAD_NONE;
			}
			doAfterReload(reloadType);
			// The hash becomes the initial value only after the callback returns, so a callback
			// that throws leaves it unrecorded.
			m_ProgCode.setInitialValue(calcProgCodeHash(prgConf));
		} catch (StorageException ex) {
			Logger.getLogger(SettingsReloader.class.getName()).log(Level.SEVERE, "error reloading program code", ex);
		}
	}

	protected abstract void doAfterReload(ReloadType reloadType);

	/**
	 * Returns the lowercase hex SHA-256 of the code's UTF-8 bytes, or null when the code is null.
	 */
	private String calcProgCodeHash(String progCode) {
		return Optional.ofNullable(progCode).map(code -> Hashing.sha256().hashString(code, Charsets.UTF_8).toString()).orElse(null);
	}
}
