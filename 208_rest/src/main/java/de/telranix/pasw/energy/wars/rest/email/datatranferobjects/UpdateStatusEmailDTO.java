/*
 * Record of status email changes; all fields are boxed, so each may be null, unlike the primitives
 * in GetStatusEmailDTO, and recipients are given as user ids.
 */
package de.telranix.pasw.energy.wars.rest.email.datatranferobjects;

import de.telranix.pasw.device.core.api.tools.WeekDay;

import java.util.EnumSet;
import java.util.List;

public record UpdateStatusEmailDTO(
        Boolean active,
        List<Long> recipientUserIds,
        Integer timeHours,
        EnumSet<WeekDay> weekdays) {
}
