/*
 * Provides a single text-configured account, "admin", whose role ROLE_ADMIN grants every
 * permission. Its password is kept encrypted in ServerProperties under SERVICE_ADMIN_PASSWORD.
 * Reading falls back to the constant default when nothing is stored, the properties service is
 * missing, or decryption fails. The public password methods are synchronized on the realm, so a
 * change and a read cannot interleave.
 */
package de.telranix.pasw.server.jetty.shiro;

import de.telranix.pasw.server.spi.ServerProperties;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.shiro.authc.SimpleAccount;
import org.apache.shiro.authz.permission.WildcardPermissionResolver;
import org.apache.shiro.realm.text.TextConfigurationRealm;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.openide.util.Lookup;

public class JProjectRealm extends TextConfigurationRealm {

    public static final String STD_ADMIN_PASSWORD = "DEFAULT_ADMIN_PASSWORD";

    /**
     * Returns false, leaving storage untouched, when no ServerProperties is available or
     * encryption or saving fails; changePassword relies on this to decide whether to update the
     * live account.
     */
    public synchronized boolean setPassword(String newPassword){
        boolean ret = false;
        try {
            ServerProperties serverProps = Lookup.getDefault().lookup(ServerProperties.class);
            if (serverProps != null) {
                serverProps.save("SERVICE_ADMIN_PASSWORD", PasswordEncryption.encrypt(newPassword));
                ret = true;
            }
        } catch (GeneralSecurityException | IOException ex) {
            logWarn("Password could not be set/encrypted.", ex);
        }
        return ret;
    }

    private void logWarn(String msg, Exception ex) {
        Logger.getLogger(JProjectRealm.class.getName()).log(Level.WARNING, msg, ex);
    }

    public synchronized String getPassword() {

        String encPass = null;
        ServerProperties serverProps = Lookup.getDefault().lookup(ServerProperties.class);
        if (serverProps != null) {
            try {
                encPass = serverProps.get("SERVICE_ADMIN_PASSWORD", null);
            } catch (IOException ex) {
                logWarn("Password could not be read.", ex);
            }
        }
        String pass;
        if (encPass != null) {
            try {
                pass = PasswordEncryption.decrypt(encPass);
            } catch (GeneralSecurityException | IOException ex) {
                logWarn("Password could not be decrypted.", ex);
                pass = STD_ADMIN_PASSWORD;
            }
        } else {
            pass = STD_ADMIN_PASSWORD;
        }
        return pass;
    }


    /**
     * The definitions must be set before super.onInit(), which turns them into accounts; only
     * afterwards does getUser("admin") return an account whose credential can be replaced by the
     * stored password. The wildcard "*" in ROLE_ADMIN matches any permission.
     */
    @Override
    protected void onInit() {
        setUserDefinitions(
                 "admin=" + STD_ADMIN_PASSWORD + ",ROLE_ADMIN"
        );
        setRoleDefinitions(
                "ROLE_ADMIN=*"
        );
        setPermissionResolver(new WildcardPermissionResolver());
        super.onInit();
        getUser("admin").setCredentials(getPassword());
    }

    /**
     * The in-memory credential changes only after the new password was stored, and then cached
     * authentication info is cleared for the account.
     */
    public synchronized void changePassword(String password) {
        if (!setPassword(password)) {
            return;
        }
        SimpleAccount user = getUser("admin");
        user.setCredentials(password);
        // clean cache.
        clearCachedAuthenticationInfo(new SimplePrincipalCollection(user, getName()));
    }
}
