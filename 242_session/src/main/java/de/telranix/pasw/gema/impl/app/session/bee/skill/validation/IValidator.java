package de.telranix.pasw.gema.impl.app.session.bee.skill.validation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages;
import de.telranix.pasw.gema.impl.app.model.IGemaState;

import java.util.List;

/**
 * Interface for validation checks.
 */
public interface IValidator {

    /**
     * Executes the validation checks.
     *
     * @param state             The complete gema state as unmodifiable model copy. See implementations of {@link IGemaState}
     * @param deviceInformation The device related to the validation.
     * @param appIds            The ids of all app related to the device.
     * @return The list of validation messages.
     */
    List<DeviceMessages.Message> validate(IGemaState state, DeviceInformation deviceInformation, List<String> appIds);
}
