/*
 * The host-application operations a session needs: resolving projects and device information,
 * listing the available app files, and installing or removing apps on a device. Install and
 * removal failures surface as GemaRuntimeException.
 */
package de.telranix.pasw.gema.impl.app.session;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.gema.core.app.spi.IAppFileProvider;
import de.telranix.pasw.project.api.IProject;

import java.io.InputStream;
import java.util.List;
import java.util.stream.Stream;

public interface IGridVisAbstractionLayer {

  DeviceInformation getDeviceInformation(IProject project, long deviceId);

  DeviceInformation getDeviceInformation(String projectName, long deviceId);

  IProject getProject(String projectName);

  Stream<IAppFileProvider.IAppFileDescription> getAvailableAppFileDescriptions();

  void deleteApp(String appId, DeviceInformation deviceInformation) throws GemaRuntimeException;

  void installApp(InputStream in, DeviceInformation deviceInformation) throws GemaRuntimeException;

  List<String> getProjects();

}
