package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.UpgradeTargetPartitionSpecifier;

/**
 * Common interface for StageDefinitions definitions enum classes
 *
 *
 */
public interface IStageDefinitions {

  /**
   * Returns the partition a stage writes to; several stages can share one partition.
   */
  UpgradeTargetPartitionSpecifier getTargetPartition();
}
