/*
 * Decides whether login credentials match by running a full authentication against a separate
 * Shiro SecurityManager given at construction, instead of comparing the token with the stored
 * AuthenticationInfo, which is ignored. A plain UsernamePasswordToken is passed on unchanged. A
 * wrapper holding a JanUsernamePasswordToken is first unpacked into a new UsernamePasswordToken.
 * Any other token yields false.
 */
package de.telranix.pasw.security.shiro;

import de.telranix.pasw.security.shiro.wrapper.AuthenticationTokenWrapper;
import de.telranix.pasw.security.spi.token.IAuthenticationToken;
import de.telranix.pasw.securitycommon.JanUsernamePasswordToken;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authc.credential.SimpleCredentialsMatcher;

public class ActiveDirectoryCredentialsMatcher extends SimpleCredentialsMatcher {
    private final org.apache.shiro.mgt.SecurityManager m_SecurityManager;

    public ActiveDirectoryCredentialsMatcher(org.apache.shiro.mgt.SecurityManager sm) {
        this.m_SecurityManager = sm;
    }

    @Override
    public boolean doCredentialsMatch(AuthenticationToken token, AuthenticationInfo info) {
        // Stays false for unsupported token types and whenever authentication throws.
        boolean result = false;
        try {
            if (token instanceof UsernamePasswordToken) {
                result = authenticate(token);
            } else if (token instanceof AuthenticationTokenWrapper) {
                AuthenticationTokenWrapper atw = (AuthenticationTokenWrapper) token;
                IAuthenticationToken authenticationToken = atw.getTarget();
                if (authenticationToken instanceof JanUsernamePasswordToken) {
                    JanUsernamePasswordToken janUPT = (JanUsernamePasswordToken) authenticationToken;
                    UsernamePasswordToken upToken = new UsernamePasswordToken(janUPT.getUsername(), janUPT.getPassword());
                    result = this.authenticate(upToken);
                }
            }
        } catch (AuthenticationException ae) {
            // A rejected login arrives as AuthenticationException, which is logged and turned into
            // false; other runtime exceptions are not caught here.
            Logger.getLogger(ActiveDirectoryCredentialsMatcher.class.getName()).log(Level.INFO, "Active Directory credentials matching failed", ae);
        }
        return result;
    }

    /**
     * Success means only that the security manager returned without throwing; its
     * AuthenticationInfo result is discarded.
     */
    private boolean authenticate(AuthenticationToken upToken) throws AuthenticationException {
        m_SecurityManager.authenticate(upToken);
        return true;
    }
}
