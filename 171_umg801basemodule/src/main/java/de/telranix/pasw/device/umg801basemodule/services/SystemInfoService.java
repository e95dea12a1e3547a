/*
 * Reads system information for the root of the device hierarchy: the constructor passes the root
 * device, not the given one, to the inherited OPC-based service.
 */
package de.telranix.pasw.device.umg801basemodule.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;

/**
 * Provides system information from OPC-UA interface
 */
public class SystemInfoService extends de.telranix.pasw.device.umg801.connection.opc.SystemInfoService {

	public SystemInfoService(IDevice device) {
		super(HierarchicalServiceHelper.getRootDevice(device));
	}
}
