/*
 * Calls the private extractNameFromRealmConfig by reflection, on a realm configuration written
 * with CRLF line endings.
 */
package de.telranix.pasw.energy.wars.rest.security;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * Name of the user database taken from an imported realm configuration.
 */
public class SecuritySettingsEndpointTest {

    @Test
    public void nameFromConfigWithWindowsLineEndingsHasNoCarriageReturn() throws Exception {
        Method extract = SecuritySettingsEndpoint.class.getDeclaredMethod("extractNameFromRealmConfig", String.class);
        extract.setAccessible(true);

        // Each line ends in \r\n, so splitting on \n alone would leave a carriage return after
        // users.db.
        String config = "TYPE=derby\r\nPATH=C:\\data\\users.db\r\nUSER=sa\r\n";

        // Only the last segment of the path is expected, without its directory.
        assertEquals("users.db", extract.invoke(new SecuritySettingsEndpoint(), config));
    }
}
