/*
 * Record carrying a complete set of SMTP connection settings, password included, in one object.
 */
package de.telranix.pasw.energy.wars.rest.email.datatranferobjects;

import de.telranix.pasw.mailing.core.api.EMailSecurity;

public record TestEmailConfigDTO(
        String smtpServer,
        Integer port,
        EMailSecurity eMailSecurity,
        String fromAddress,
        String username,
        String password) {
}
