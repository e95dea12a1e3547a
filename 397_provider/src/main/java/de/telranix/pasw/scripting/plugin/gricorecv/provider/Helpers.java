/*
 * Static lookups over a project's device and server data. Devices are found by a linear scan of
 * the device list, matching by ID or, for depending devices, by the parent ID stored in a child's
 * parent-device connection type. Server lookups read the server list from the project's database
 * and match a serial number by substring. Misses return null or -1, and getDevice with a database
 * and getServers turn storage errors into null and an empty list.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;

public class Helpers {

    /**
     * Returns the first device with a matching ID, or null both when none matches and when reading
     * the list fails.
     */
    public static DeviceInformation getDevice(IDatabase db, int deviceID) {
        try {
            List<DeviceInformation> devices = db.getDevices();
            for (DeviceInformation d : devices) {
                if (d.getDeviceId() == deviceID) {
                    return d;
                }
            }

        } catch (StorageException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }

    /**
     *
     * @param p
     * @param masterDevice
     * @return
     */
    public static List<IDevice> getDependingIDevices(final Project p, DeviceInformation masterDevice) throws StorageException {

        // Only direct children count: a grandchild's parent ID names its own parent, not the
        // master.
        List<IDevice> dependingDevices = new ArrayList<>();

        // get all devices
        IDBDeviceManager devMan = p.getLookup().lookup(IDBDeviceManager.class);

        // found devices withIConnectionParentDevice() and collect deviceIs
        devMan.getDevices().forEach(device -> {
            IConnectionType childConnectionType = device.getDevice().getConnectionType();

            // Devices with any other connection type are never children and are skipped.
            if (childConnectionType instanceof IConnectionTypeParentDevice) {
                IConnectionTypeParentDevice childConnectionTypeParent = (IConnectionTypeParentDevice) childConnectionType;
                int parentId = childConnectionTypeParent.getParentId();
                // Example: a master with device ID 5 collects every device whose parent-device
                // connection reports parent ID 5.
                if (parentId == masterDevice.getDeviceId()) {
                    dependingDevices.add(device.getDevice());
                }
            }
        });

        return dependingDevices;
    }

    /**
     * gibt die Liste der abhängigen DeviceList zurück
     *
     * @param p
     * @param masterDevice
     * @return
     * @throws StorageException
     */
    public static List<DeviceInformation> getDependingDevices(final Project p, DeviceInformation masterDevice) throws StorageException {

        // Same scan as getDependingIDevices, but keeps the DeviceInformation entries instead of
        // their IDevice objects.
        List<DeviceInformation> dependingDevices = new ArrayList<>();

        // get all devices
        IDBDeviceManager devMan = p.getLookup().lookup(IDBDeviceManager.class);

        // found devices with IConnectionParentDevice() and collect deviceIs
        devMan.getDevices().forEach(device -> {
            IConnectionType childConnectionType = device.getDevice().getConnectionType();

            if (childConnectionType instanceof IConnectionTypeParentDevice) {
                IConnectionTypeParentDevice childConnectionTypeParent = (IConnectionTypeParentDevice) childConnectionType;
                int parentId = childConnectionTypeParent.getParentId();
                if (parentId == masterDevice.getDeviceId()) {
                    dependingDevices.add(device);
                }
            }
        });

        return dependingDevices;
    }

    /**
     * get a loopkup device by id
     *
     * @param p
     * @param deviceID
     * @return
     */
    public static DeviceInformation getDevice(Project p, int deviceID) {

        // Reads the device manager from the project's lookup and returns null when no ID matches.
        IDBDeviceManager devMan = p.getLookup().lookup(IDBDeviceManager.class);

        List<DeviceInformation> devices = devMan.getDevices();
        for (DeviceInformation d : devices) {
            if (d.getDeviceId() == deviceID) {
                return d;
            }
        }
        return null;

    }

    /**
     * get servers from project
     *
     * @param p
     * @return
     */
    public static List<ServerData> getServers(Project p) {

        IDatabaseManager dbManager = p.getLookup().lookup(IDatabaseManager.class);
        // The database comes from the database manager's own lookup, not directly from the
        // project.
        IDatabase database = dbManager.getLookup().lookup(IDatabase.class);
        try {
            return database.getServerDatabase().getServers();
        } catch (StorageException ex) {
            Logger.getLogger(Receiver.class.getName()).log(java.util.logging.Level.INFO, "getServers", ex);
            // Callers get an empty list on storage errors, so lookupServer then returns -1.
            return new ArrayList<>();
        }
    }

    /**
     * get serverId from list
     *
     * @param p
     * @param serial
     * @return
     */
    public static int lookupServer(Project p, String serial) {
        List<ServerData> servers = Helpers.getServers(p);
        for (ServerData s : servers) {
            // Substring match with the first hit in list order: serial 123 would also match a
            // server named 9123-4.
            if (s.getName().contains(serial)) {
                return s.getServerId();
            }
        }
        // -1 means no server name contains the serial.
        return -1;
    }

}
