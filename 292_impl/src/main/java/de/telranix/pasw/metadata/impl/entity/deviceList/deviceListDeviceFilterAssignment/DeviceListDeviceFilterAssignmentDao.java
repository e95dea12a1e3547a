/*
 * Ties device-list-to-device-filter assignments to the shared plugin-configuration DAO base by
 * giving it the generated value class and a table name. Every storage operation is inherited from
 * AbstractPluginConfigDao.
 */
package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListDeviceFilterAssignment;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment.IDeviceListDeviceFilterAssignmentDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment.IPersistedDeviceListDeviceFilterAssignment;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class DeviceListDeviceFilterAssignmentDao
    extends AbstractPluginConfigDao<IPersistedDeviceListDeviceFilterAssignment>
    implements IDeviceListDeviceFilterAssignmentDao {

    /**
     * Table name handed to the base DAO. Changing it makes this DAO address a different table.
     */
    private static final String TABLE_NAME = "deviceListDeviceFilterAssignments";

    public DeviceListDeviceFilterAssignmentDao(IPluginConfiguration pc) {
        // Passes the generated immutable class, not the interface type the DAO is parameterized
        // with.
        super(pc, PersistedDeviceListDeviceFilterAssignment.class, TABLE_NAME);
    }

}
