/*
 * Record reporting mail settings; the password appears only as a Boolean saying whether one is
 * set, and every boxed field may be null.
 */
package de.telranix.pasw.energy.wars.rest.email.datatranferobjects;

import de.telranix.pasw.mailing.core.api.EMailSecurity;

public record GetEmailConfigDTO(
        Integer port,
        EMailSecurity eMailSecurity,
        Boolean debugLogEnabled,
        String fromAddress,
        String smtpServer,
        String username,
        Boolean passwordSet) {
}
