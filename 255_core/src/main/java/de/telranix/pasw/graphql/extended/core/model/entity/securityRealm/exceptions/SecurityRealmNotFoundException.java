/*
 * Unchecked exception that always carries a fixed message saying a security realm was not found.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.securityRealm.exceptions;

public class SecurityRealmNotFoundException extends RuntimeException {

    public SecurityRealmNotFoundException() {
        super("Securityrealm not found");
    }

}
