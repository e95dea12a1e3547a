/*
 * Binds the plugin-configuration DAO base to device-list column assignments by handing it the
 * configuration, the concrete entity class and a fixed table name.
 */
package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumnAssignment;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IDeviceListColumnAssignmentDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IPersistedDeviceListColumnAssignment;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class DeviceListColumnAssignmentDao
		extends
		AbstractPluginConfigDao<IPersistedDeviceListColumnAssignment>
		implements
		IDeviceListColumnAssignmentDao
{
	/**
	 * This name goes to the superclass constructor alongside the entity class.
	 */
	private static final String TABLE_NAME = "deviceListColumnAssignments";

	/**
	 * @param pc the plugin configuration
	 */
	public DeviceListColumnAssignmentDao(IPluginConfiguration pc)
	{
		// Passes the concrete class, not the interface type parameter, so the base receives an
		// instantiable type.
		super(pc,
				PersistedDeviceListColumnAssignment.class,
				TABLE_NAME);
	}
}
