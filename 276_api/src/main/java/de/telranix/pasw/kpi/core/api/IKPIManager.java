/*
 * Declares a contract giving access to a NetBeans file system, a Lookup, and device information
 * looked up by its id.
 */
package de.telranix.pasw.kpi.core.api;

import de.telranix.pasw.database.DeviceInformation;

import java.util.Optional;

import org.openide.filesystems.AbstractFileSystem;
import org.openide.util.Lookup;

public interface IKPIManager {

    public AbstractFileSystem getFileSystem();

    public Lookup getLookup();

    public Optional<DeviceInformation> getDeviceForId(String deviceId);

}
