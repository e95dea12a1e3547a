/*
 * Adds a read-only identity item to the configuration of KPI devices. injectConfigItems checks the
 * device's unique name, then builds an Identity from the device's identity service and injects it
 * under IIdentity. The Identity copies the name and description into its elements and disables
 * both, so they are shown but cannot be edited. validate always accepts, as the user has nothing
 * to change.
 */
package de.telranix.pasw.kpi.device.impl;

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
		// Other device types are skipped, leaving their configuration untouched.
		if (device.getDeviceInformation().getUniqueName().equals(DeviceInformation.getDeviceTypeName())) {
			
			IIdentityService service = device.getService(IIdentityService.class);
			
			config.injectConfigurationItem(IIdentity.class, new Identity(service, device));
		}
	}
	
	private static class Identity extends BaseIdentity {
		public Identity(IIdentityService identityService, IDevice device) {
			super(device);
			Element<String> name = getName();

			name.setValue(identityService.getName());
			// Disabling after setting keeps the value visible while blocking edits.
			name.setEnabled(false);
			
			Element<String> description = getDescription();
			description.setValue(identityService.getDescription());
			description.setEnabled(false);
		}
		
		public boolean validate() {
			return true;
		}
	}
}
