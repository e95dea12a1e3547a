package de.telranix.pasw.metadata.impl.entity.deviceList;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.deviceList.IDeviceListDao;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

/**
 * DAO class for managing persisted device lists in the plugin configuration.
 * Extends AbstractPluginConfigDao and implements IDeviceListDao.
 */
public class DeviceListDao extends AbstractPluginConfigDao<IPersistedDeviceList>
    implements IDeviceListDao {

  /**
   * Table name used to persist device lists in the plugin configuration
   */
  private static final String TABLE_NAME = "deviceLists";

  /**
   * Constructor to initialize the DAO with the given plugin configuration.
   *
   * @param pc Instance of {@link IPluginConfiguration}
   */
  public DeviceListDao(final IPluginConfiguration pc) {
    // The generated immutable class is the type the DAO stores and reads back. Changing TABLE_NAME
    // points the DAO at a different table than the one already holding device lists.
    super(pc, PersistedDeviceList.class, TABLE_NAME);
  }

}
