/*
 * Record describing a scheduled status email: active flag, recipients as text and as a user list,
 * hour, weekdays, and last and next send times as strings.
 */
package de.telranix.pasw.energy.wars.rest.email.datatranferobjects;

import de.telranix.pasw.device.core.api.tools.WeekDay;

import java.util.EnumSet;
import java.util.List;

public record GetStatusEmailDTO(
        boolean active,
        String recipient,
        List<StatusEmailUserInfoDTO> recipientUsers,
        int timeHours,
        EnumSet<WeekDay> weekdays,
        String lastSent,
        String nextSend) {
}
