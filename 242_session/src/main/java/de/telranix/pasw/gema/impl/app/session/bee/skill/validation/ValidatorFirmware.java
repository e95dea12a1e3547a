package de.telranix.pasw.gema.impl.app.session.bee.skill.validation;

import de.telranix.license.model.version.VersionFactory;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.gema.impl.app.model.AppDetails;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableMessage;
import de.telranix.pasw.gema.impl.app.session.GemaRuntimeException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Firmware validation
 */
public class ValidatorFirmware implements IValidator {

    @Override
    public List<DeviceMessages.Message> validate(IGemaState state, DeviceInformation deviceInformation, List<String> appIds) {
        ArrayList<DeviceMessages.Message> result = new ArrayList<>();
        IDevice device = deviceInformation.getDevice();
        // The service is fetched once for all apps. The finally block closes it, also when reading
        // the firmware fails.
        ISystemInfoService infoService = device.getService(ISystemInfoService.class);
        try {
            // The firmware is read once, before any app is checked. An IOException here aborts the
            // whole validation, so no result is returned at all.
            String firmwareRelease = infoService.getFirmwareRelease();
            appIds.stream().forEach(appId -> {
                AppDetails appDetail = state.appDetails().get(appId);
                Optional<List<AppDetails.CompDeviceInfo>> compDeviceInfos = Optional.ofNullable(appDetail.devices());
                if (hasRestrictions(compDeviceInfos)) {
                    // Entries for other device types are ignored. When none match, the app passes
                    // here, because an unlisted device type is reported by ValidatorDeviceType.
                    List<AppDetails.CompDeviceInfo> filteredCompDeviceInfoList = filterCompDeviceInfoByDeviceType(compDeviceInfos.get(), device.getDeviceInformation().getUniqueName());

                    // Only check the firmware if the app has entries for the current device type
                    if (!filteredCompDeviceInfoList.isEmpty()) {
                        if (!isFirmwareCompatible(filteredCompDeviceInfoList, firmwareRelease)) {
                            result.add(ImmutableMessage.builder()
                                    .type(DeviceMessages.Type.ValidationError)
                                    .message(Bundle.Validation_Firmware_FailureMessageShort())
                                    .toolTip(Bundle.Validation_Firmware_FailureMessage())
                                    .appId(appId)
                                    .build());
                        }
                    }
                }
            });
        } catch (IOException e) {
            // The unchecked exception keeps the IOException as its cause, and the finally block
            // still closes the service.
            throw new GemaRuntimeException("Failed to get firmware version from device", e);
        } finally {
            if (infoService != null) {
                infoService.closeService();
            }
        }
        return result;
    }

    /**
     * Test for firmware compatibility
     *
     * @param compDeviceInfos list
     * @param firmwareRelease firmware release of the device; only the part before the first space is compared
     * @return {@code true} firmware version of device is greater or equal firmware version of app otherwise {@code false}.
     */
    private boolean isFirmwareCompatible(final List<AppDetails.CompDeviceInfo> compDeviceInfos, final String firmwareRelease) {
        // One matching entry that compares as compatible is enough for the app to pass.
        return compDeviceInfos.stream()
                .map(AppDetails.CompDeviceInfo::minFirmware)
                .anyMatch(appMinFirmware -> compareFirmware(appMinFirmware, firmwareRelease));
    }

    /**
     * This method filters the list of CompDeviceInfo objects by given deviceType to ensure,
     * that only the compatible CompDeviceInfo objects are checked for firmware version.
     *
     * @param compDeviceInfos List of CompDeviceInfo Objects
     * @param deviceType      Current device type
     * @return List of CompDeviceInfo objects for the given device type
     */
    private List<AppDetails.CompDeviceInfo> filterCompDeviceInfoByDeviceType(final List<AppDetails.CompDeviceInfo> compDeviceInfos, final String deviceType) {
        return compDeviceInfos.stream()
                .filter(compDeviceInfo -> compDeviceInfo.type().equalsIgnoreCase(deviceType))
                .collect(Collectors.toList());
    }

    /**
     * Test if there are firmware restrictions
     *
     * @param compDeviceInfos {@link de.telranix.pasw.gema.impl.app.model.AppDetails.CompDeviceInfo} as list
     * @return {@code true} if there are restrictions in firmware, otherwise {@code false}
     */
    private boolean hasRestrictions(Optional<List<AppDetails.CompDeviceInfo>> compDeviceInfos) {
        return compDeviceInfos.map(list -> !list.isEmpty()).orElse(false);
    }

    /**
     * Compares app and device firmware. <br>
     * Only the part before the first space of each string is used as version.
     *
     * @param appMinFirmware app version to compare
     * @param firmwareRelease firmware release to compare
     * @return {@code true} if {@code firmwareDevice} is > or = {@code firmwareApp} otherwise {@code false}
     */
    private boolean compareFirmware(final String appMinFirmware, final String firmwareRelease) {
        // Only the text before the first space is compared, e.g. "2.1.3 build 7" becomes "2.1.3".
        String firmwareApp = appMinFirmware.split(" ")[0];
        String firmwareDevice = firmwareRelease.split(" ")[0];
        return VersionFactory.createGridVisVersion(firmwareDevice).compareTo(VersionFactory.createGridVisVersion(firmwareApp)) >= 0;
    }
}
