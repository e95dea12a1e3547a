package de.telranix.pasw.server.jetty.shiro;

import static org.junit.Assert.assertNotNull;

import org.apache.shiro.authc.UsernamePasswordToken;
import org.junit.Test;

/**
 * The service admin logs in with the password stored for the server, whatever characters it holds.
 */
public class JProjectRealmTest {

    @Test
    public void storedAdminPasswordWithCommaLogsIn() {
        JProjectRealm realm = new JProjectRealm() {
            @Override
            public synchronized String getPassword() {
                return "se,cret";
            }
        };
        realm.init();
        assertNotNull(realm.getAuthenticationInfo(new UsernamePasswordToken("admin", "se,cret")));
    }
}
