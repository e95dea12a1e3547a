/*
 * Declares how a value spec helper is chosen for a device: a lookup by optional module and
 * firmware release that may find nothing, plus a default helper for that case.
 */
package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.declaration;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.Optional;

public interface IValueSpecHelperResolver
{
	public Optional<IValueSpecHelper> getValueMapForDeviceType(Optional<IDeviceModule> deviceModuleOpt, Optional<Float> fwReleaseOpt);
	public IValueSpecHelper getDefaultValueSpecHelper();
}
