package de.telranix.pasw.project.api.devices;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDeviceManager;

import java.util.List;

import org.openide.filesystems.FileSystem;

/**
 * Wrapper interface for the device manager of a project.
 */
public interface IProjectDeviceManager extends IDeviceManager, IDBDeviceManager {
    /**
     * Get filesystem.
     *
     * @return FS
     */
    public FileSystem getFileSystem();
    
    /**
     * Gets the file system by device id root folder name.
     *
     * @return the file system
     */
    public FileSystem getFileSystemByDeviceID();
    
    /**
     * Initialises the manager; the interface fixes no order relative to reloadDevices or
     * restoreDevicesInFS, so that is left to the implementation.
     */
    public void init();
    
    /**
     * reloads all devices in the manager from the database
     */
    public void reloadDevices();
    
    /**
     * restores the given devices in the folder model
     *
     * @param devicesToRestore list of devices to restore
     */
    public void restoreDevicesInFS( List<DeviceInformation> devicesToRestore );

    

}
