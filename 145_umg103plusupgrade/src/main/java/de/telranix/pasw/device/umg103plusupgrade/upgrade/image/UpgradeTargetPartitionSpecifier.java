/*
 * Identifies an upgrade target as a pair of aggregation type and partition type, with value
 * equality over both fields so it can serve as a map key, as in the image map built from update
 * images. The one-argument constructor fills in BASE as the aggregation type.
 */
package de.telranix.pasw.device.umg103plusupgrade.upgrade.image;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.PartitionType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;

import java.util.Objects;

/**
 * This class contains information about partition targets for
 * the various upgrades available for UMG devices.
 *
 *
 */
public class UpgradeTargetPartitionSpecifier {

    private final EAggregationType m_AggregationType;
    private final PartitionType m_PartitionType;

    public UpgradeTargetPartitionSpecifier(PartitionType partitionType) {
        this(EAggregationType.BASE, partitionType);
    }

    public UpgradeTargetPartitionSpecifier(EAggregationType aggregationType, PartitionType partitionType) {
        m_AggregationType = aggregationType;
        m_PartitionType = partitionType;
    }

    @Override
    public String toString() {
        return "UpgradeTargetPartitionSpecifier{" + "m_AggregationType=" + m_AggregationType + ", m_PartitionType=" + m_PartitionType + '}';
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_AggregationType, m_PartitionType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means an instance of a subclass never equals an instance of this
        // class, which keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final UpgradeTargetPartitionSpecifier other = (UpgradeTargetPartitionSpecifier)obj;
        return m_AggregationType == other.m_AggregationType && m_PartitionType == other.m_PartitionType;
    }

    /**
     * The name of the target in the format used internally by the upgrade process.
     * @return the name.
     */
    public String getName() {
        // A null aggregation type yields just the partition name; otherwise both names are joined
        // with a colon, so EXTENSION and BOOTLOADER give EXTENSION:BOOTLOADER.
        return m_AggregationType == null ? m_PartitionType.name() : String.format("%s:%s", m_AggregationType.name(), m_PartitionType.name());
    }

}
