/*
 * Maps each device upgrade stage to a fixed target partition, all under the BASE aggregation type.
 * Each constant builds its UpgradeTargetPartitionSpecifier once, when the enum is initialised, and
 * returns that same instance every time. Several stages share a partition, so their specifiers are
 * equal, and only the constant itself tells such stages apart, as in the parameter map keyed by
 * these constants.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.UpgradeTargetPartitionSpecifier;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.PartitionType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;

/**
 * Enum for the different UMGs legacy SWTs definitions. Each stage describes
 * the target partition of a single device upgrade step.
 *
 *
 */
public enum StageDefinitions implements IStageDefinitions {

    /**
     * Four stages target BOOTLOADER, two APPLICATION and two APPLICATION_EXTENSION, so
     * getTargetPartition alone cannot tell apart, for example, the bootloader stages with and
     * without restart.
     */
    STAGE_LEGACY_APPLICATION(EAggregationType.BASE, PartitionType.APPLICATION),
    STAGE_LEGACY_BOOTLOADER(EAggregationType.BASE, PartitionType.BOOTLOADER),
    STAGE_SWT_CORE(EAggregationType.BASE, PartitionType.APPLICATION),
    STAGE_SWT_BOOTLOADER_WITH_RESTART(EAggregationType.BASE, PartitionType.BOOTLOADER),
    STAGE_SWT_BOOTLOADER_WITHOUT_RESTART(EAggregationType.BASE, PartitionType.BOOTLOADER),
    STAGE_SWT_EXTENSION(EAggregationType.BASE, PartitionType.APPLICATION_EXTENSION),
    STAGE_SWT_MID_BOOTLOADER(EAggregationType.BASE, PartitionType.BOOTLOADER),
    STAGE_SWT_MID_EXTENSION(EAggregationType.BASE, PartitionType.APPLICATION_EXTENSION);

    private final UpgradeTargetPartitionSpecifier m_TargetPartition;

    StageDefinitions(EAggregationType aggrType, PartitionType partitionType) {
        m_TargetPartition = new UpgradeTargetPartitionSpecifier(aggrType, partitionType);
    }

    @Override
    public UpgradeTargetPartitionSpecifier getTargetPartition() {
        return m_TargetPartition;
    }   
 
    @Override
    public String toString() {
        return "StageDefinitions{" + "m_TargetPartition=" + m_TargetPartition + '}';
    }
    
}
