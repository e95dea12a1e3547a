/*
 * Builds the cache key for one KPI value calculation from the device information, value type and
 * time range, plus two hashes that the constructor computes once. One hash is the device's
 * program-code hash, taken from the SettingsReloader in the device lookup. The other is a SHA-256
 * hash over the last-synced times of the additional devices reported by the sync hint service. A
 * key built after the program code changes, or after an additional device syncs again, differs
 * from older keys, so it misses their cached values. equals and hashCode both use all five fields.
 */
package de.telranix.pasw.kpi.device.impl.calc;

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
 * Cache-Schlüssel für KPI-Berechnungen. Enthält zusätzlich den Hash des
 * Programmcodes und einen Hash über die letzten Synchronisationszeitpunkte
 * der zusätzlichen Geräte.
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

        IDevice device = deviceInformation.getDevice();
        // The constructor relies on the device lookup offering a SettingsReloader, since its
        // result is used without a check.
        SettingsReloader  reloader = device.getLookup().lookup(SettingsReloader.class );
        String hashForProgramCode = reloader.getHashForProgramCode();
        m_ProgramCodeHash = hashForProgramCode;
        m_DevicesLastSyncHash = computeDevicesLastSyncHash(device);
    }

    /**
     * Feeds each additional device's last-sync time into the hasher as a long, in the order the
     * service returns them, so the same times in a different order give a different hash. With no
     * additional devices, the hash is over no input and is the same fixed value every time.
     */
    private static String computeDevicesLastSyncHash(IDevice device) {
        IDeviceSyncAdditionalDevicesHint service = device.getService(IDeviceSyncAdditionalDevicesHint.class);
        try {
            HashFunction sha256 = Hashing.sha256();
            // Init HashCode-Generator
            Hasher newHasher = sha256.newHasher();
            // Hash the last sync time of all additional devices
            service.getAdditionalDevices()
                    .stream()
                    .map(DeviceInformation::getLastSynced)
                    .forEach(newHasher::putLong);

            // Get Hash and return these
            return newHasher.hash().toString();
        } finally {
            // Closing in finally releases the service even when listing the devices or hashing
            // throws.
            service.closeService();
        }
    }

    /**
     * Two keys are equal only when all five fields match, so keys from before a program code
     * change or a new sync never equal current keys.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final KpiCacheKey other = (KpiCacheKey) obj;
        if (!Objects.equals(this.m_DeviceInformation, other.m_DeviceInformation)) {
            return false;
        }
        if (!Objects.equals(this.m_ValueType, other.m_ValueType)) {
            return false;
        }
        if (!Objects.equals(this.m_ProgramCodeHash, other.m_ProgramCodeHash)) {
            return false;
        }
        if (!Objects.equals(this.m_DevicesLastSyncHash, other.m_DevicesLastSyncHash)) {
            return false;
        }
        return Objects.equals(this.m_TimeRange, other.m_TimeRange);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal keys land in the same cache bucket.
        return Objects.hash(m_DeviceInformation, m_ValueType, m_ProgramCodeHash, m_DevicesLastSyncHash, m_TimeRange);
    }

    @Override
    public String toString() {
        return "KpiCacheKey{"
                + "m_DeviceInformation=" + m_DeviceInformation
                + ", m_ValueType=" + m_ValueType
                + ", m_TimeRange=" + m_TimeRange
                + ", m_ProgramCodeHash=" + m_ProgramCodeHash
                + ", m_DevicesLastSyncHash=" + m_DevicesLastSyncHash
                + '}';
    }

    public DeviceInformation getDeviceInformation() {
        return m_DeviceInformation;
    }
}
