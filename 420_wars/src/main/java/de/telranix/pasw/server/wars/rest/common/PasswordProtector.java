/*
 * Reports whether the current REST caller holds the permission to read server passwords.
 */
package de.telranix.pasw.server.wars.rest.common;

import de.telranix.pasw.server.wars.rest.helper.RestApiSecurityUtil;

public class PasswordProtector {

    public static boolean isAllowedToSeePasswords() {
        return RestApiSecurityUtil.isPermitted("SERVER:READ_PASSWORDS");
    }

}
