/*
 * Injects a read-only identity configuration item, but only for virtual devices. For a device
 * whose unique name equals the virtual type name, it builds an Identity whose name and description
 * are copied from the device's IIdentityService and then disabled for editing. Validation of this
 * item always passes.
 */
package de.telranix.pasw.vmp.device.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIdentity;

public class IdentityInjector implements IConfigItemInjector {

	@Override
	public void injectConfigItems(IConfiguration config, IDevice device) {
		String devUniqueName = device.getDeviceInformation().getUniqueName();
		// Any other device type is skipped. devUniqueName must not be null, or equals throws.
		if (devUniqueName.equals(DeviceInformation.getDeviceTypeName())) {
			IIdentityService srv = device.getService(IIdentityService.class);
			config.injectConfigurationItem(IIdentity.class, new Identity(srv, device));
		}
	}

	private static class Identity extends BaseIdentity {

		public Identity(IIdentityService identityService, IDevice device) {
			super(device);
			Element<String> name = getName();
			name.setValue(identityService.getName());
			// Disabling the element after setting the value leaves the name shown but not
			// editable.
			name.setEnabled(false);
			Element<String> description = getDescription();
			description.setValue(identityService.getDescription());
			description.setEnabled(false);

		}

		@Override
		public boolean validate() {
			// There is nothing to check, since both fields are filled from the identity service
			// and disabled.
			return true;
		}

	}
}
