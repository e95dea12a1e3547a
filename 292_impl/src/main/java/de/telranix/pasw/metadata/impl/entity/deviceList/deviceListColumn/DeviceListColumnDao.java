package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumn;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IDeviceListColumnDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IPersistedDeviceListColumn;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

/**
 * DAO class for managing persisted device list columns in the plugin configuration.
 * Extends AbstractPluginConfigDao and implements IDeviceListColumnDao.
 */
public class DeviceListColumnDao extends AbstractPluginConfigDao<IPersistedDeviceListColumn>
    implements IDeviceListColumnDao {

  /**
   * Table name used to persist device list columns in the plugin configuration.
   */
  private static final String TABLE_NAME = "deviceListColumns";

  /**
   * Constructor to initialize the DAO with the given plugin configuration.
   *
   * @param pc Instance of {@link IPluginConfiguration}
   */
  public DeviceListColumnDao(final IPluginConfiguration pc) {
    // The DAO stores and reads back PersistedDeviceListColumn, the generated immutable type.
    // Changing TABLE_NAME points the DAO at a different table than the one already holding the
    // columns.
    super(pc, PersistedDeviceListColumn.class, TABLE_NAME);
  }

}
