/*
 * Registers a ServerAdminSecurity service whose instances all share one static JProjectRealm, so
 * the realm handed to Shiro and the password methods here act on the same account.
 */
package de.telranix.pasw.server.jetty.shiro;

import de.telranix.pasw.server.spi.ServerAdminSecurity;

import org.apache.shiro.realm.AuthorizingRealm;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ServerAdminSecurity.class)
public class ServiceAdminSecurity implements ServerAdminSecurity {

    public static final JProjectRealm J_PROJECT_REALM_SINGLETON = new JProjectRealm();

    public ServiceAdminSecurity() {

    }

    public String getPassword() {
        return J_PROJECT_REALM_SINGLETON.getPassword();
    }

    public void changePassword(String newPassword) {
        J_PROJECT_REALM_SINGLETON.changePassword(newPassword);

    }

    @Override
    public AuthorizingRealm getShiroRealm() {
        return J_PROJECT_REALM_SINGLETON;
    }

    /**
     * Also true when no password is stored or the stored one cannot be decrypted, since
     * getPassword() then returns the default.
     */
    public boolean isDefaultPassword() {
        return JProjectRealm.STD_ADMIN_PASSWORD.equals(getPassword());
    }

}
