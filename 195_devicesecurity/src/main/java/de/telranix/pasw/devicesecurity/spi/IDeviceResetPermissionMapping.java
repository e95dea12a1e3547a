package de.telranix.pasw.devicesecurity.spi;

import de.telranix.pasw.device.services.IResetValuesService.ResetItems;
import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public interface IDeviceResetPermissionMapping {

	/**
	 * Permission needed to reset the item; may be null.
	 */
	IProjectPermissionDescriptor getPermission(ResetItems resetItem);
}
