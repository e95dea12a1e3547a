/*
 * Gives a device information object a lookup that exposes its project's IFeatureProvider. The
 * nested Factory is registered as a global service and makes a provider only for device infos
 * whose lookup holds a Project; otherwise it returns null. The provider's create builds a new
 * fixed lookup from the project's feature provider on each call.
 */
package de.telranix.pasw.project.base.devices;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceInfoLookupProviderFactory;
import de.telranix.pasw.database.featurecore.IFeatureProvider;

import java.util.Optional;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class DeviceInfoLookupProviderImpl implements IDeviceInfoLookupProviderFactory.IDeviceInfoLookupProvider {

  private final DeviceInformation m_DeviceInfo;

  private DeviceInfoLookupProviderImpl(DeviceInformation devInfo)
  {
    m_DeviceInfo = devInfo;
  }

  @Override
  public Lookup create() {
    // Each step of the Optional chain turns a null lookup result into an empty value. A Project or
    // IFeatureProvider that is missing when create is called therefore yields Lookup.EMPTY instead
    // of a lookup holding null.
    return Optional
            .ofNullable(m_DeviceInfo.getLookup().lookup(Project.class))
            .map(project -> project.getLookup().lookup(IFeatureProvider.class))
            .map(feature -> Lookups.fixed(feature))
            .orElse(Lookup.EMPTY);
  }
@ServiceProvider(service = de.telranix.pasw.database.IDeviceInfoLookupProviderFactory.class)

  public static class Factory implements IDeviceInfoLookupProviderFactory {
    @Override
    public IDeviceInfoLookupProviderFactory.IDeviceInfoLookupProvider create(DeviceInformation devInfo) {

      final IDeviceInfoLookupProviderFactory.IDeviceInfoLookupProvider ret;

      if (devInfo.getLookup().lookup(Project.class) != null) {
        ret = new DeviceInfoLookupProviderImpl(devInfo);
      } else {
        ret = null;
      }

      return ret;
    }
  }
}
