/*
 * Service interface that resolves which project permission is required to reset a given item.
 */
package de.telranix.pasw.devicesecurity.spi;

import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public interface IDeviceResetPermissionMapping {

	IProjectPermissionDescriptor getPermission(IResetItem resetItem);
}
