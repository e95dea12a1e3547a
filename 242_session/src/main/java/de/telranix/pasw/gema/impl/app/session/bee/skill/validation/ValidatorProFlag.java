package de.telranix.pasw.gema.impl.app.session.bee.skill.validation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.gema.impl.app.model.AppDetails;
import de.telranix.pasw.gema.impl.app.model.DeviceInfo;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Checks if pro flag is set in device if an app needs a device pro.
 */
public class ValidatorProFlag implements IValidator {

    @Override
    public List<DeviceMessages.Message> validate(IGemaState state, DeviceInformation deviceInformation, List<String> appIds) {
        IDevice device = deviceInformation.getDevice();
        ArrayList<DeviceMessages.Message> result = new ArrayList<>();

        appIds.stream().forEach(appId -> {
            AppDetails appDetail = state.appDetails().get(appId);

            // The lookup runs for every app, though the result is the same each time. The state
            // must hold an entry for this device, otherwise checkDeviceForProFlag throws once a
            // pro entry matches.
            DeviceInfo deviceInfo = state.deviceInfo().get((long) deviceInformation.getDeviceId());

            Optional<List<AppDetails.CompDeviceInfo>> compDeviceInfos = Optional.ofNullable(appDetail.devices());
            // A null or empty device list means no entry can ask for a pro device, so the app
            // passes.
            if (hasRestrictionsInDeviceType(compDeviceInfos)) {
                // Only the first entry of the device type counts, compared ignoring case. A later
                // entry of the same type with another pro flag is ignored. No matching entry, or
                // an absent pro flag in it, both count as not requiring pro.
                Optional<AppDetails.CompDeviceInfo> appDeviceInfo = findDeviceTypeInList(compDeviceInfos.get(), device.getDeviceInformation().getUniqueName());
                // the matching device entry requires a pro device
                if (appDeviceInfo.map(AppDetails.CompDeviceInfo::pro).map(booleanOpt -> booleanOpt.orElse(false)).orElse(false)) {
                    checkDeviceForProFlag(deviceInfo, appId).ifPresent(result::add);
                }
            }
        });
        // Each app gets at most one error. An empty appIds gives an empty list.
        return result;
    }

    /**
     * Test the pro flag of the connected device.
     *
     * @param deviceInfo  The object for device information
     * @param appId The app id for validation message
     * @return The validation message for app. If the validation was success the message is empty
     */
    private Optional<DeviceMessages.Message> checkDeviceForProFlag(final DeviceInfo deviceInfo, String appId) {
        // An absent pro flag on the device counts as not pro and produces the error.
        if (deviceInfo.pro().orElse(false)) {
            return Optional.empty();
        }
        return Optional.of(
                ImmutableMessage.builder()
                        .type(DeviceMessages.Type.ValidationError)
                        .message(Bundle.Error_ValidatorPro_Message())
                        .toolTip(Bundle.Error_ValidatorPro_ToolTip())
                        .appId(appId)
                        .build());
    }

    /**
     * Test if there are device type restrictions
     *
     * @param compDeviceInfos {@link de.telranix.pasw.gema.impl.app.model.AppDetails.CompDeviceInfo} as list compatible device of an app
     * @return {@code true} if there are restrictions in device type, otherwise {@code false}
     */
    private boolean hasRestrictionsInDeviceType(final Optional<List<AppDetails.CompDeviceInfo>> compDeviceInfos) {
        return compDeviceInfos.map(list -> !list.isEmpty()).orElse(false);
    }

    /**
     * Searches the list of {@link de.telranix.pasw.gema.impl.app.model.AppDetails.CompDeviceInfo} for
     * the first entry matching the device type.
     *
     * @param compDeviceInfos  {@link de.telranix.pasw.gema.impl.app.model.AppDetails.CompDeviceInfo} as list
     * @param deviceType       Device type which is tested
     * @return {@link java.util.Optional} which contains an instance of CompDeviceInfo if device is found in device list, otherwise an {@link Optional#empty()}
     */
    private Optional<AppDetails.CompDeviceInfo> findDeviceTypeInList(final List<AppDetails.CompDeviceInfo> compDeviceInfos, final String deviceType) {
        return compDeviceInfos.stream()
                .filter(compDeviceInfo -> compDeviceInfo.type().equalsIgnoreCase(deviceType))
                .findFirst();
    }
}
