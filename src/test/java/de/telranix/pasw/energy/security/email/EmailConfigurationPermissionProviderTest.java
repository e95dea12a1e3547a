package de.telranix.pasw.energy.security.email;

import de.telranix.pasw.securitymediator.SecurityPermissions;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The email configuration permission reaches the permission administration through its provider,
 * so a role can be granted it.
 */
public class EmailConfigurationPermissionProviderTest {

    @Test
    public void emailConfigurationPermissionIsKnownAtRuntime() {
        assertTrue(new SecurityPermissions().resolvePermission("SERVER:EMAIL").stream()
                .anyMatch(p -> p instanceof EmailConfigurationPermission));
    }
}
