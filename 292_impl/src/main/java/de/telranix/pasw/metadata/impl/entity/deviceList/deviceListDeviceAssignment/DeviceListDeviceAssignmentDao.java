/*
 * Gives stored device-list device assignments a data-access object over the
 * "deviceListDeviceAssignments" table, with all storage behaviour coming from
 * AbstractPluginConfigDao.
 */
package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListDeviceAssignment;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IDeviceListDeviceAssignmentDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class DeviceListDeviceAssignmentDao extends AbstractPluginConfigDao<IPersistedDeviceListDeviceAssignment> implements IDeviceListDeviceAssignmentDao {

    private static final String TABLE_NAME = "deviceListDeviceAssignments";

    public DeviceListDeviceAssignmentDao(IPluginConfiguration pc) {
        // The generated concrete class is passed as the stored type, not the interface named in
        // the type parameter.
        super(pc, PersistedDeviceListDeviceAssignment.class, TABLE_NAME);
    }

}
