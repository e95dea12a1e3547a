/*
 * Provides 800-CT12-SVD Device instances and reports the internal type name that TypeNameHelper
 * derives from this module's config-file path.
 */
package de.telranix.pasw.device.umg801_800ct12svd;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceImplProvider;

import org.openide.util.Lookup;

public class DeviceImplProvider implements IDeviceImplProvider {
    @Override
    public IDevice createDevice (Lookup lkp) {
        return new Device(lkp);
    }

    @Override
    public String getType() {
        // Must match DevicetypeNamesConverter.getInternalName, because both read the same
        // TypeNameHelper singleton.
        return TypeNameHelper.getInstance().getNameInternal();
    }
}
