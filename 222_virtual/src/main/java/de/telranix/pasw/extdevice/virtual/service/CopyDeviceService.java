package de.telranix.pasw.extdevice.virtual.service;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ICopyDeviceService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.virtual.Device;
import de.telranix.pasw.extdevice.virtualcommon.settingspersistence.PersistenceTools;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.Lookups;

/**
 * Copies a virtual device into the same project, together with its stored program code.
 */
public class CopyDeviceService extends BaseService implements ICopyDeviceService {

    private static final Logger LOGGER = Logger.getLogger(CopyDeviceService.class.getName());

    public CopyDeviceService(IDevice device) {
        super(device);
    }

    /**
     * License and storage failures are logged as warnings and the method returns normally; only
     * IOException reaches the caller.
     */
    @Override
    public void copy() throws IOException {
        try {
            final Project p = getDevice().getLookup().lookup(Project.class);
            final IDBDeviceManager dm = p.getLookup().lookup(IDBDeviceManager.class);

            final IDatabaseManager dbMan = p.getLookup().lookup(IDatabaseManager.class);
            final IDatabase db = dbMan.getLookup().lookup(IDatabase.class);

            // Load the current program code
            final DeviceInformation di = getDevice().getLookup().lookup(DeviceInformation.class);
            // Read from the source device before the copy exists, so the copy gets the same
            // program code.
            final String programCode = PersistenceTools.loadProgramCode(db, di);

            // Create a unique name for the copied device
            final int nextNumber = this.getNextDuplicateNumber(dm, di);

            // Create a copy of the device
            DeviceInformation dii = new DeviceInformation();
            dii.setName(di.getName());
            dii.setConnectionString(di.getConnectionString());
            dii.setDevice(new Device(Lookups.fixed(p)));
            dii.setType(di.getType());

            // Add the copy to the PaSW Configuration
            dii = dm.addDevice(dii);

            // Example: "Meter" whose highest non-deleted copy is "Meter-2" gives "Meter-3". The suffix goes on the
            // instance returned by addDevice.
            final String duplicateName = String.format("%s-%d", dii.getName(), nextNumber);
            dii.setName(duplicateName);

            // Saved against the added device information, so this must come after addDevice.
            PersistenceTools.saveProgramCode(db, dii, programCode);
        } catch (NotLicensedException | StorageException ex) {
            LOGGER.log(Level.WARNING, "Unable to copy the device", ex);
        }

    }

    /**
     * Returns next number which is adopted to DeviceName-xx
     *
     * @param dm the device manager holding the existing devices
     * @param di the device being copied
     * @return the highest suffix of the non-deleted existing duplicates plus one
     */
    public int getNextDuplicateNumber(IDBDeviceManager dm, DeviceInformation di) {

        // Quoting makes dots or brackets in the name match literally; matches() requires the whole
        // name to fit.
        final String deviceRegex = String.format("%s-\\d+", Pattern.quote(di.getName()));

        // Reads the highest suffix of all devices that match the filter, so gaps in the
        // numbering cannot lead to a duplicate name.
        final int prefixLength = di.getName().length() + 1;
        return dm.getDevices().stream()
                .filter(device
                        -> device.getName().matches(deviceRegex)
                        && !device.isDeleted())
                .mapToInt(device -> Integer.parseInt(device.getName().substring(prefixLength)))
                .max()
                .orElse(0) + 1;
    }

}
