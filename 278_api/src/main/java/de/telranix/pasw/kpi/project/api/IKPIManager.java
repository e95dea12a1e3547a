/*
 * Gives access to a file system and lookup, and finds device information by string id or a KPI
 * tree by integer device id.
 */
package de.telranix.pasw.kpi.project.api;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;

import java.util.Optional;

import org.openide.filesystems.AbstractFileSystem;
import org.openide.util.Lookup;

public interface IKPIManager {

    AbstractFileSystem getFileSystem();

    Lookup getLookup();

    Optional<DeviceInformation> getDeviceForId(final String deviceId);

    Optional<JaxbKPI> getJaxbForDeviceId(final int deviceId);
}
