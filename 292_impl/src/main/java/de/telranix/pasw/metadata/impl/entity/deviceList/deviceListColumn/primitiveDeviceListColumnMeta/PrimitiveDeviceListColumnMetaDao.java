/*
 * Data access object for primitive column metas, built on the shared plugin-config DAO base with
 * the generated immutable class as the stored type.
 */
package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.IPersistedPrimitiveDeviceListColumnMeta;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.IPrimitiveDeviceListColumnMetaDao;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class PrimitiveDeviceListColumnMetaDao extends AbstractPluginConfigDao<IPersistedPrimitiveDeviceListColumnMeta> implements IPrimitiveDeviceListColumnMetaDao {

    private final static String TABLE_NAME = "primitiveDeviceListColumnMetas";

    /**
     * Passes the plugin configuration, PersistedPrimitiveDeviceListColumnMeta.class and the table
     * name to the base, the same pattern as the measurement-value DAO with only these values
     * differing.
     */
    public PrimitiveDeviceListColumnMetaDao(IPluginConfiguration pc) {
        super(pc, PersistedPrimitiveDeviceListColumnMeta.class, TABLE_NAME);
    }

}
