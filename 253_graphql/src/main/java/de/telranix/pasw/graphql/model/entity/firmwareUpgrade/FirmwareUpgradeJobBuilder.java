/*
 * Converts the firmware upgrade service's job records into FirmwareUpgradeJob objects, either for
 * every job the service reports or for one job at a time. FirmwareUpgradeJobReducer and the list
 * method both use the single-job conversion.
 */
package de.telranix.pasw.graphql.model.entity.firmwareUpgrade;

import de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.FirmwareUpgradeService;
import de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.IFirmwareUpgradeJob;

import java.util.List;
import java.util.stream.Collectors;

public class FirmwareUpgradeJobBuilder {

  public static List<FirmwareUpgradeJob> buildFirmwareUpgradeJobs() {
    return FirmwareUpgradeService.getFirmwareUpgradeJobs()
        .stream()
        .map(FirmwareUpgradeJobBuilder::buildFirmwareUpgradeJob)
        .collect(Collectors.toList());
  }

  public static FirmwareUpgradeJob buildFirmwareUpgradeJob(final IFirmwareUpgradeJob firmwareUpgradeJob) {
    final FirmwareUpgradeJob upgradeJob = new FirmwareUpgradeJob();
    //the deviceId is used as the jobId
    upgradeJob.id = firmwareUpgradeJob.deviceId();
    // Because id repeats deviceId, filtering by idIs and by deviceIdIs matches the same jobs.
    upgradeJob.deviceId = firmwareUpgradeJob.deviceId();
    upgradeJob.taskWorkLoad = firmwareUpgradeJob.taskWorkLoad();
    upgradeJob.taskWorkDone = firmwareUpgradeJob.taskWorkDone();
    upgradeJob.deviceUpgradeStatus = firmwareUpgradeJob.deviceUpdateStatus();
    // Both messages are copied as Optionals, so an absent message stays empty.
    upgradeJob.errorMessage = firmwareUpgradeJob.errorMessage();
    upgradeJob.statusMessage = firmwareUpgradeJob.statusMessage();
    return upgradeJob;
  }
}
