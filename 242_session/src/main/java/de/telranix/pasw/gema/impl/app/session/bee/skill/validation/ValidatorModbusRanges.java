package de.telranix.pasw.gema.impl.app.session.bee.skill.validation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.gema.core.app.api.model.IProgramResourceInfo;
import de.telranix.pasw.gema.core.app.api.model.ModbusResourceInfo;
import de.telranix.pasw.gema.impl.app.model.AppDetails;
import de.telranix.pasw.gema.impl.app.model.AppInfo;
import de.telranix.pasw.gema.impl.app.model.AppInfoList;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Detects overlapping of Modbus ranges of the selected apps with apps installed on the current device.
 * The results are:
 * - select an app where two or more Modbus ranges overlap
 * - select an app where the Modbus ranges of the selected app overlap with the Modbus ranges of an
 * already installed app.
 */
public class ValidatorModbusRanges implements IValidator {

    @Override
    public List<DeviceMessages.Message> validate(IGemaState state, DeviceInformation deviceInformation, List<String> appIds) {
        ArrayList<DeviceMessages.Message> result = new ArrayList<>();

        // Filter already installed apps over version number
        Map<Long, AppInfoList> appsOnDeviceMap = state.appsOnDevice();
        long deviceId = deviceInformation.getDeviceId();
        // The state must hold an entry for this device id. A missing entry leaves appsOnDevice
        // null, and the filter below throws.
        AppInfoList appsOnDevice = appsOnDeviceMap.get(deviceId);
        // Installed apps that are selected in another version are dropped, so an upgrade does not
        // clash with its own old ranges.
        List<AppInfo> appsOnDeviceFiltered = filterUpgradeCases(state, appIds, appsOnDevice);

        // The ranges of all installed apps are merged into one list, so an error cannot tell which
        // installed app owns the clashing range.
        List<ModbusResourceInfo.Range> rangesOnDevice = buildRangeList(appsOnDeviceFiltered);

        // First pass: each range of each selected app is checked against each installed range.
        // Every overlapping pair adds one error, so a single app range may yield several errors.
        appIds.stream().forEach(appId -> {
            AppDetails appDetail = state.appDetails().get(appId);

            rangesOnDevice.stream().forEach(rangeOnDevice -> {
                checkModbusOverlap(rangeOnDevice, appDetail, result);
            });

        });

        // Second pass: every ordered pair of distinct selected ids, so a clash between A and B
        // yields one error for A and one for B. Equal ids are skipped, so a duplicated id is never
        // compared with itself.
        appIds.stream().forEach(appId1 -> {
            AppDetails appDetail1 = state.appDetails().get(appId1);


            appIds.stream()
                    .filter(appId2 -> !Objects.equals(appId1, appId2))
                    .map(appId2 -> state.appDetails().get(appId2))
                    .forEach(appDetail2-> {
                checkModbusOverlap(appDetail1, appDetail2, result);
            });
        });

        return result;
    }

    /**
     * Checks whether any Modbus range of the given app overlaps with the given range of an installed app.
     *
     * @param rangeOnDevice Modbus range of installed apps
     * @param appDetail app details to check
     * @param result list with validation messages
     */
    private void checkModbusOverlap(ModbusResourceInfo.Range rangeOnDevice,
                                    AppDetails appDetail,
                                    ArrayList<DeviceMessages.Message> result)
    {
        // The selected app's ranges are rebuilt for each installed range. An app without a Modbus
        // resource adds nothing.
        List<ModbusResourceInfo.Range> modbusResourceInfoListApp = buildRangeList(appDetail.programResourceInfo());
        modbusResourceInfoListApp.forEach(rangeInApp -> {
            checkModbusOverlap(appDetail.id(), rangeOnDevice, rangeInApp, result);
        });
    }

    /**
     * Test if two range lists from the selected apps overlap
     *
     * @param appDetail1 app details of first app
     * @param appDetail2 app details of second app
     * @param result list with validation messages
     */
    private void checkModbusOverlap(AppDetails appDetail1,
                                    AppDetails appDetail2,
                                    ArrayList<DeviceMessages.Message> result)
    {
        List<ModbusResourceInfo.Range> modbusResourceInfoListApp1 = buildRangeList(appDetail1.programResourceInfo());
        List<ModbusResourceInfo.Range> modbusResourceInfoListApp2 = buildRangeList(appDetail2.programResourceInfo());

        modbusResourceInfoListApp1.forEach(rangeInApp1 -> {
            checkModbusOverlap(appDetail1.id(), appDetail2.id(), rangeInApp1, modbusResourceInfoListApp2, result);
        });
    }

    /**
     * This method collects all Modbus ranges from the given applications.
     *
     * @param appsOnDevice list of apps
     * @return range list
     */
    private List<ModbusResourceInfo.Range> buildRangeList(List<AppInfo> appsOnDevice) {
        return appsOnDevice.stream().flatMap(appInfo -> buildRangeList(appInfo.programResourceInfo()).stream())
                .collect(Collectors.toList());
    }

    /**
     * This method returns the Modbus ranges of the given program resource info,
     * or an empty list if there is no Modbus resource.
     *
     * @param progResInfo optional program resource
     * @return range list
     */
    private List<ModbusResourceInfo.Range> buildRangeList(Optional<IProgramResourceInfo> progResInfo) {
        // An absent program resource, or one without a Modbus resource, gives an empty list, so
        // such apps never clash.
        return progResInfo.flatMap(IProgramResourceInfo::modbusResource)
                .map(ModbusResourceInfo::getRange)
                .orElseGet(Collections::emptyList);
    }

    /**
     * This method tests whether the given range is overlapping with the range of installed ranges
     *
     * @param appId id of the app the message relates to
     * @param rangeOnDevice installed ranges from apps installed on device
     * @param rangeInApp range from app
     * @param result the result list with validation messages
     */
    private void checkModbusOverlap(String appId,
                                    ModbusResourceInfo.Range rangeOnDevice,
                                    ModbusResourceInfo.Range rangeInApp,
                                    ArrayList<DeviceMessages.Message> result)
    {

        if (isOverlap(rangeInApp, rangeOnDevice)) {
            result.add(
                    ImmutableMessage.builder()
                            .type(DeviceMessages.Type.ValidationError)
                            .message(Bundle.Error_ValidatorModbusResource_Message())
                            .toolTip(Bundle.Error_ValidatorModbusResource_ToolTip(rangeInApp.getFrom(), rangeInApp.getTo()))
                            .appId(appId)
                            .build()
            );
        }
    }

    /**
     * This method tests whether the given range together with the range list is overlapping
     * with each other. The message will relate to the first app ID.
     *
     * @param appId1 id of the first app
     * @param appId2 id of the second app
     * @param rangeInApp1 range in the first app
     * @param rangesInApp2 list of ranges in the 2nd app
     * @param result validation result list
     */
    private void checkModbusOverlap(String appId1,
                                    String appId2,
                                    ModbusResourceInfo.Range rangeInApp1,
                                    List<ModbusResourceInfo.Range> rangesInApp2,
                                    ArrayList<DeviceMessages.Message> result)
    {
        rangesInApp2.forEach(rangeInApp2 -> {
            checkModbusOverlap(appId1, appId2, rangeInApp1, rangeInApp2, result);
        });
    }

    /**
     * This method tests whether the given range together with the second range is overlapping
     * with each other. The message will relate to the first app ID.
     *
     * @param appId1 id of the first app
     * @param appId2 id of the second app
     * @param rangeInApp1 range in the first app
     * @param rangeInApp2 range in the 2nd app
     * @param result validation result list
     */
    private void checkModbusOverlap(String appId1,
                                    String appId2,
                                    ModbusResourceInfo.Range rangeInApp1,
                                    ModbusResourceInfo.Range rangeInApp2,
                                    ArrayList<DeviceMessages.Message> result)
    {
        if (isOverlap(rangeInApp1, rangeInApp2)) {

            result.add(
                    ImmutableMessage.builder()
                            .type(DeviceMessages.Type.ValidationError)
                            .message(Bundle.Error_ValidatorModbusResource_AppsConflict_Message())
                            .toolTip(Bundle.Error_ValidatorModbusResource_AppsConflict_ToolTip(appId1, appId2))
                            .appId(appId1)
                            .build()
            );
        }
    }

    /**
     * Verify whether two ranges of {@code from} and {@code to} overlap with each other.
     * The bounds are inclusive.
     *
     * @param range1 first range
     * @param range2 second range
     * @return {@code true} if the ranges overlap, otherwise {@code false}
     */
    private boolean isOverlap(ModbusResourceInfo.Range range1, ModbusResourceInfo.Range range2) {
        // This assumes from <= to. Example: [10,20] and [15,30] match on the second test because
        // 20 lies in [15,30]. [10,40] and [15,30] match only on the third test, because the second
        // range lies inside the first. Touching ranges such as [10,20] and [20,30] count as an
        // overlap.
        return isInRange(range1.getFrom(), range2.getFrom(), range2.getTo()) ||
                isInRange(range1.getTo(), range2.getFrom(), range2.getTo()) ||
                isInRange(range2.getFrom(), range1.getFrom(), range1.getTo());
    }

    /**
     * Verify whether a value is between two values, both bounds included.
     *
     * @param value value to be checked
     * @param rangeStart start of range
     * @param rangeEnd end of range
     * @return {@code true} if value is between start and end, otherwise {@code false}
     */
    private boolean isInRange(long value, long rangeStart, long rangeEnd) {
        return rangeStart <= value && value <= rangeEnd;
    }

    /**
     * This method filters upgrade cases where an app could be already installed on the device.
     * Installed apps that are selected in a different version are left out, so their old ranges
     * are not reported as overlapping.
     *
     * @param state Current state
     * @param appIds all app ids to validate
     * @param appsOnDevice list of apps on device
     * @return list of installed apps without the ones being upgraded
     */
    private List<AppInfo> filterUpgradeCases(final IGemaState state, final List<String> appIds, AppInfoList appsOnDevice) {
        return appsOnDevice.apps().stream().filter(appInfo -> {
            // Installed apps that are not selected are always kept.
            if (appIds.contains(appInfo.id())) {
                AppDetails appDetails = state.appDetails().get(appInfo.id());
                // A selected installed app is dropped only when its versions differ. An equal
                // version stays in the list, and its ranges are still compared.
                if (ValidatorVersion.compareVersion(appDetails.version(), appInfo.version()) != 0) {
                    return false;
                }
                return true;
            }
            return true;
        }).collect(Collectors.toList());
    }
}
