/*
 * Reports each selected app whose details mark it as not installable. validate looks up every id
 * in the state's app details and adds one validation error per such app, using the short and long
 * installable texts from Bundle.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill.validation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.gema.impl.app.model.AppDetails;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks if an app is installable.
 */
public class ValidatorInstallable implements IValidator {

    @Override
    public List<DeviceMessages.Message> validate(IGemaState state, DeviceInformation deviceInformation, List<String> appIds) {
        ArrayList<DeviceMessages.Message> result = new ArrayList<>();

        appIds.stream().forEach(appId -> {
            // Each id needs an entry in the state's app details, because a missing entry gives
            // null and installable() then fails.
            AppDetails appDetail = state.appDetails().get(appId);
            if (!appDetail.installable()) {
                result.add(ImmutableMessage.builder()
                        .type(DeviceMessages.Type.ValidationError)
                        .message(Bundle.Validation_ValidatorInstallable_FailureMessageShort())
                        .toolTip(Bundle.Validation_ValidatorInstallable_FailureMessage())
                        .appId(appId)
                        .build());
            }
        });
        // An empty list means no app was marked uninstallable; the device information is never
        // consulted.
        return result;
    }
}
