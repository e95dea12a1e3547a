/*
 * Builds a cache key for KPI results from a device, a value type and a time range, plus two
 * fingerprints taken once in the constructor. One is the program-code hash from the device's
 * SettingsReloader; the other is a SHA-256 over the last-sync times of the additional devices
 * reported by the sync service. Because both fingerprints are fixed at construction, a key built
 * after the program code or any additional device's sync time changes no longer equals an earlier
 * key for the same device, type and range. equals and hashCode both use all five fields.
 */
package de.telranix.pasw.energy.wars.rest.kpi.helper;

import com.google.common.hash.HashFunction;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.extdevice.virtualcommon.settingsreload.SettingsReloader;
import de.telranix.pasw.sync.spi.IDeviceSyncAdditionalDevicesHint;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;

/**
 * Class used for equality and hashing of cache values
 */
public class KpiCacheKey {

    private final DeviceInformation m_DeviceInformation;
    private final ValueType m_ValueType;
    private final TimeRange m_TimeRange;
    private final String m_ProgramCodeHash;
    private final String m_DevicesLastSyncHash;

    public KpiCacheKey(DeviceInformation deviceInformation, ValueType valueType, TimeRange timeRange) {
        m_DeviceInformation = deviceInformation;
        m_ValueType = valueType;
        m_TimeRange = timeRange;
        
        // Precondition: the device must be reachable through deviceInformation and must offer a
        // SettingsReloader in its lookup, since both are dereferenced without checks.
        IDevice device = deviceInformation.getDevice();
        SettingsReloader reloader = device.getLookup().lookup(SettingsReloader.class);
        m_ProgramCodeHash = reloader.getHashForProgramCode();
        m_DevicesLastSyncHash = computeDevicesLastSyncHash(device);
    }

    private static String computeDevicesLastSyncHash(IDevice device) {
        IDeviceSyncAdditionalDevicesHint service = device.getService(IDeviceSyncAdditionalDevicesHint.class);
        try {
            HashFunction sha256 = Hashing.sha256();
            Hasher newHasher = sha256.newHasher();
            // Timestamps are fed in stream order, so the same sync times in a different device
            // order give a different hash. An empty device list still yields a fixed hash of no
            // input.
            service.getAdditionalDevices().stream()
                    .map(DeviceInformation::getLastSynced)
                    .forEach(newHasher::putLong);
            return newHasher.hash().toString();
        }
        finally {
            // Runs in finally so the service is closed even when reading devices or hashing
            // throws.
            service.closeService();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        KpiCacheKey other = (KpiCacheKey) obj;
        if (!Objects.equals(m_DeviceInformation, other.m_DeviceInformation)) {
            return false;
        }
        if (!Objects.equals(m_ValueType, other.m_ValueType)) {
            return false;
        }
        if (!Objects.equals(m_ProgramCodeHash, other.m_ProgramCodeHash)) {
            return false;
        }
        if (!Objects.equals(m_DevicesLastSyncHash, other.m_DevicesLastSyncHash)) {
            return false;
        }
        return Objects.equals(m_TimeRange, other.m_TimeRange);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal keys always produce equal
        // hash codes.
        return com.google.common.base.Objects.hashCode(m_DeviceInformation, m_ValueType, m_ProgramCodeHash, m_DevicesLastSyncHash, m_TimeRange);
    }

    @Override
    public String toString() {
        return "KpiCacheKey{" + "m_DeviceInformation=" + m_DeviceInformation + ", m_ValueType=" + m_ValueType + ", m_TimeRange=" + m_TimeRange + ", m_ProgramCodeHash=" + m_ProgramCodeHash + ", m_DevicesLastSyncHash=" + m_DevicesLastSyncHash + '}';
    }

    public DeviceInformation getDeviceInformation() {
        return m_DeviceInformation;
    }
}
