/*
 * Checks that no permission string of the analyst role, parsed as a Shiro wildcard permission,
 * implies deleting historical device reset data in project p1.
 */
package de.telranix.pasw.securitycommon.ad.role;

import org.apache.shiro.authz.permission.WildcardPermission;
import org.junit.Test;

import static org.junit.Assert.assertFalse;

/**
 * The analyst role of Active Directory users only views data.
 */
public class AdAnalystRoleTest {

    @Test
    public void analystMayNotDeleteHistoricalData() {
        WildcardPermission deleteHistorical = new WildcardPermission("PROJECTS:p1:DeviceResetHistorical:DELETE");
        for (String permission : new AdAnalystRole().getPermissions()) {
            // A '*' part matches any value in implies, so a broad string such as PROJECTS:*:*:*
            // would also fail here; the failing string is shown as the assertion message.
            assertFalse(permission, new WildcardPermission(permission).implies(deleteHistorical));
        }
    }
}
