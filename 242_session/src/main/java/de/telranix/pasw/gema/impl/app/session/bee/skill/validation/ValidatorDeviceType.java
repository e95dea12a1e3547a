package de.telranix.pasw.gema.impl.app.session.bee.skill.validation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.gema.impl.app.model.AppDetails;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Checks whether the device type of an app matches the current device.
 */
public class ValidatorDeviceType implements IValidator {

    @Override
    public List<DeviceMessages.Message> validate(IGemaState state, DeviceInformation deviceInformation, List<String> appIds) {

        IDevice device = deviceInformation.getDevice();
        ArrayList<DeviceMessages.Message> result = new ArrayList<>();

        appIds.stream().forEach(appId -> {
            // Every id in appIds must have an entry in state.appDetails(). A missing entry leaves
            // appDetail null, and the next line throws.
            AppDetails appDetail = state.appDetails().get(appId);
            // A null or empty device list means the app has no device type restriction, so it
            // passes.
            Optional<List<AppDetails.CompDeviceInfo>> compDeviceInfos = Optional.ofNullable(appDetail.devices());
            if (hasRestrictionsInDeviceType(compDeviceInfos) &&
                    !findDeviceTypeInList(compDeviceInfos.get(), device.getDeviceInformation().getUniqueName())) {
                // Each app gets at most one error, however many types it lists. An empty appIds
                // gives an empty list.
                result.add(ImmutableMessage.builder()
                        .type(DeviceMessages.Type.ValidationError)
                        .message(Bundle.Validation_DeviceType_FailureMessageShort())
                        .toolTip(Bundle.Validation_DeviceType_FailureMessage())
                        .appId(appId)
                        .build());
            }

        });
        return result;
    }

    /**
     * Test if there are device type restrictions
     *
     * @param compDeviceInfos {@link de.telranix.pasw.gema.impl.app.model.AppDetails.CompDeviceInfo} as list
     * @return {@code true} if there are restrictions in device type, otherwise {@code false}
     */
    private boolean hasRestrictionsInDeviceType(Optional<List<AppDetails.CompDeviceInfo>> compDeviceInfos) {
        return compDeviceInfos.map(list -> !list.isEmpty()).orElse(false);
    }

    /**
     * Test whether the list of {@link de.telranix.pasw.gema.impl.app.model.AppDetails.CompDeviceInfo} contains
     * an entry matching the device type.
     *
     * @param compDeviceInfos  {@link de.telranix.pasw.gema.impl.app.model.AppDetails.CompDeviceInfo} as list
     * @param deviceType       Device type which is tested
     * @return {@code true} if the device type was found in the list, otherwise {@code false}
     */
    private boolean findDeviceTypeInList(final List<AppDetails.CompDeviceInfo> compDeviceInfos, final String deviceType) {
        // The comparison ignores case, and one matching entry is enough.
        return compDeviceInfos.stream()
                .map(AppDetails.CompDeviceInfo::type)
                .anyMatch(devTypeApp -> devTypeApp.equalsIgnoreCase(deviceType));
    }
}
