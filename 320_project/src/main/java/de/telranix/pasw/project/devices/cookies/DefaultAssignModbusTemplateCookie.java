/*
 * Forwards a Modbus template configuration request for a device. It resolves DeviceInformation
 * from the data object's lookup, takes its IDevice, asks that device for an
 * IConfigureModbusTemplateService and calls it.
 */
package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbusext.services.IConfigureModbusTemplateService;
import de.telranix.pasw.device.desktop.node.cookies.IAssignModbusTemplateCookie;
import de.telranix.pasw.project.devices.DeviceDataObject;

/**
 * Default implementation of {@link IAssignModbusTemplateCookie}
 */
public class DefaultAssignModbusTemplateCookie implements IAssignModbusTemplateCookie {

	private final DeviceDataObject m_DataObject;

	/**
	 * Creates a new instance.
	 *
	 * @param dobj Device data object
	 */
	public DefaultAssignModbusTemplateCookie(DeviceDataObject dobj) {
		m_DataObject = dobj;
	}

	@Override
	public void configureTemplate() {
		DeviceInformation devInfo = m_DataObject.getLookup().lookup(DeviceInformation.class);
		IDevice device = devInfo.getDevice();
		// The service comes from the device itself, not from the default lookup that the other
		// cookies in this package use. Each step of this chain needs its object to be present.
		IConfigureModbusTemplateService service = device.getService(IConfigureModbusTemplateService.class);
		service.configureTemplate();
	}

}
