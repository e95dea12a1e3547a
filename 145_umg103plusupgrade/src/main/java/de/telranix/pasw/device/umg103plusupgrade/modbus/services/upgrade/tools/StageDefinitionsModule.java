/*
 * Maps the two module upgrade stages, firmware and bootloader, to their target partitions under
 * the EXTENSION aggregation type, building each specifier once when the enum is initialised.
 * Because the aggregation type differs, these specifiers never equal those of the BASE device
 * stages, even where the partition type matches.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.UpgradeTargetPartitionSpecifier;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.PartitionType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;

/**
 * Enum for the UMGs functional modules definitions.
 * Each stage describes the target partition of a single module upgrade step.
 *
 *
 */
    public enum StageDefinitionsModule implements IStageDefinitions {

        STAGE_FIRMWARE(EAggregationType.EXTENSION, PartitionType.APPLICATION),
        STAGE_BOOTLOADER(EAggregationType.EXTENSION, PartitionType.BOOTLOADER);

        private final UpgradeTargetPartitionSpecifier m_TargetPartition;

        StageDefinitionsModule(EAggregationType aggrType, PartitionType partitionType) {
            m_TargetPartition = new UpgradeTargetPartitionSpecifier(aggrType, partitionType);
        }

        @Override
        public UpgradeTargetPartitionSpecifier getTargetPartition() {
            return m_TargetPartition;
        }

        @Override
        public String toString() {
            // As in the device-stage enum, the text leaves out the constant name, so it shows only
            // the aggregation and partition pair.
            return "StageDefinitionsModule{" + "m_TargetPartition=" + m_TargetPartition + '}';
        }
}
