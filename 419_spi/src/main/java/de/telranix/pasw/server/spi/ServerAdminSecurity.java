package de.telranix.pasw.server.spi;

import org.apache.shiro.realm.AuthorizingRealm;

/**
 * Password and realm of the server administrator.
 */
public interface ServerAdminSecurity {

    public String getPassword();

    public void changePassword(String newPassword);

    public AuthorizingRealm getShiroRealm();

    /**
     * @return true while the administrator still has the default password
     */
    public boolean isDefaultPassword();
}
