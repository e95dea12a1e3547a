/*
 * Stores per-device cache configuration in a plugin configuration keyed by device id. It marks a
 * device dirty by writing a new random UUID to the block entry that CachePersistenceImpl polls for
 * changes.
 */
package de.telranix.pasw.database.base;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.cache.api.ICachePersistenceDevice;

import java.util.UUID;

public class CachePersistenceDeviceImpl implements ICachePersistenceDevice {

    private final IPluginConfiguration m_Target;
    private final int m_DeviceId;

    public CachePersistenceDeviceImpl(IPluginConfiguration target, int deviceId) {
        this.m_Target = target;
        this.m_DeviceId = deviceId;
    }

    @Override
    public String getConfiguration(String configName) throws StorageException {
        return m_Target.getConfiguration(configName, m_DeviceId);
    }

    @Override
    public void writeConfiguration(String configName, String content) throws StorageException {
        m_Target.writeConfiguration(configName, m_DeviceId, content);
    }

    @Override
    public void markDirty() throws StorageException {
        // The block id is deviceId / BLOCK_SIZE with integer division, e.g. device 23 writes block
        // 2; the new UUID changes the block's stored value, so the next poll reports the block.
        m_Target.writeConfiguration(CachePersistenceImpl.CONF_KEY, m_DeviceId / CachePersistenceImpl.BLOCK_SIZE, UUID.randomUUID().toString());
    }
}
