/*
 * Builds per-device upgrade summaries for one upgrade file across the devices of all ready
 * projects. createInfoList walks each device and hands the usable ones to loadUpgradeInfo. That
 * method asks the device's upgrade service whether the file fits its device type, and if so
 * initUpgradeInfo reads the changelog, version and per-item data into an UpgradeInfo. A device
 * that is skipped, rejected or fails yields null and is filtered out, so the list holds only
 * devices that accept the file.
 */
package de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgradeInfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeOptionWarnHints;
import de.telranix.pasw.graphql.service.device.DeviceInformationFacade;
import de.telranix.pasw.graphql.service.device.DeviceService;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class UpgradeInfoTools {

    public static List<UpgradeInfo> createInfoList(File upgradeFile) {
        return DeviceService.getAllFromAllReadyProjects().stream()
                .map(deviceInfo -> {
                    DeviceInformationFacade deviceInformationFacade = new DeviceInformationFacade(Optional.of(deviceInfo));
                    String deviceId = deviceInformationFacade.getDeviceIdWithProjectName();
                    // A device must be present, not deleted and enabled; any other device maps to
                    // null, which the filter below removes.
                    if (deviceInfo.getDevice() != null && !deviceInfo.isDeleted() && deviceInfo.isEnabled()) {
                        IDevice device = deviceInfo.getDevice();
                        String devTypeName = device.getDeviceInformation().getDisplayName();
                        return loadUpgradeInfo(devTypeName, device, deviceId, upgradeFile);
                    } else {
                        return null;
                    }
                }).filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    private static UpgradeInfo loadUpgradeInfo(String devTypeName, IDevice device, String deviceId, File upgradeFile) {
        IUpgradeService upgradeService = device.getService(IUpgradeService.class);
        if (upgradeService == null) {
            return null;
        }

        try {
            // A rejected file drops this device, and the finally block still closes the service.
            if (!upgradeService.acceptsUpgradeForDeviceType(upgradeFile)) {
                return null;
            }
            return initUpgradeInfo(upgradeService, deviceId, devTypeName);
        } catch (IOException ex) {
            // An IOException from the check or from reading texts is logged and treated like a
            // rejection, so the method falls through to return null.
            Logger.getLogger(UpgradeInfoTools.class.getName()).log(
                    Level.SEVERE,
                    String.format("Error while loading upgrade-file [device type : %s]", devTypeName),
                    ex);
        } finally {
            // Runs on every path once a service was obtained, after initUpgradeInfo has read
            // everything it needs.
            upgradeService.closeService();
        }

        return null;
    }

    private static UpgradeInfo initUpgradeInfo(IUpgradeService upgradeService, String deviceId, String devTypeName) throws IOException {
        UpgradeInfo upgradeInfo = new UpgradeInfo(devTypeName);
        // Changelog and general terms are requested in the JVM default locale.
        upgradeInfo.setChangeLog(upgradeService.getChangelog((Locale.getDefault())));
        upgradeInfo.setDeviceId(deviceId);
        upgradeInfo.setFirmwareVersion(upgradeService.getVersionInformation());

        // Adds one entry for every EUpgradeItem value, whether or not the item is supported or
        // contained.
        for (EUpgradeItem item : EUpgradeItem.values()) {
            String generalTermsText = null;
            if (upgradeService.hasGeneralTermsText(item)) {
                generalTermsText = upgradeService.getGeneralTermsText(item, Locale.getDefault());
            }

            String warnHintText = null;
            String confirmableWarnHintText = null;
            // Warning texts come only from services that also implement IUpgradeOptionWarnHints;
            // for other services both stay null.
            if (upgradeService instanceof IUpgradeOptionWarnHints upgradeOptionWarnHints) {

                if (upgradeOptionWarnHints.hasWarnHintText(item, true)) {
                    warnHintText = upgradeOptionWarnHints.getWarnHintText(item, true);

                    // The confirmable hint is read only when a plain warning hint exists, so a
                    // service offering only a confirmable hint yields neither.
                    if (upgradeOptionWarnHints.hasConfirmableWarnHintText(item, true)) {
                        confirmableWarnHintText = upgradeOptionWarnHints.getConfirmableWarnHintText(item, true);
                    }
                }
            }

            // Null texts become empty Optionals.
            IUpgradeItemInfo upgradeItemInfo = UpgradeItemInfo.builder()
                    .upgradeItem(item)
                    .isSupported(upgradeService.isSupporting(item))
                    .isContained(upgradeService.contains(item))
                    .generalTermsText(Optional.ofNullable(generalTermsText))
                    .warnHintText(Optional.ofNullable(warnHintText))
                    .confirmableWarnHintText(Optional.ofNullable(confirmableWarnHintText))
                    .build();

            upgradeInfo.addContainedUpgradeItem(upgradeItemInfo);
        }

        return upgradeInfo;
    }

    public static String createChangeLog(UpgradeInfo info) {
        // For device type "X" and changelog "C" this yields a newline, " *** X *** ", a newline,
        // "C" and a newline; a null changelog is printed as the text "null".
        return "\n *** " + info.getDeviceType() + " *** \n" + info.getChangeLog() + "\n";
    }

}
