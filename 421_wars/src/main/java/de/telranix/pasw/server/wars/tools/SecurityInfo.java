/*
 * Static helpers that read the current Shiro subject and classify who is logged in. The
 * principal's type selects the backend: a String principal means Service, a User principal means
 * GridVisRealm, and any other type counts as not logged in. getLoginableRealms instead asks the
 * security manager found through the default lookup which realms can accept a login now.
 */
package de.telranix.pasw.server.wars.tools;

import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityState;
import de.telranix.pasw.securitycommon.model.User;

import java.util.EnumSet;
import java.util.Optional;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.openide.util.Lookup;

public class SecurityInfo {

    public static enum Backend {
        Service, GridVisRealm
    }

    /**
     * True only when the principal is a String or a User, matching getBackend's two cases.
     */
    public static boolean isLoggedIn() {
        return getPrincipalName().isPresent();
    }
    
    public static EnumSet<Backend> getLoginableRealms() {
        final EnumSet<ISecurityState.State> curState = Lookup.getDefault().lookup(ISecurityManager.class).getLookup().lookup(ISecurityState.class).getState();
        // GridVisRealm is offered only when the security state includes READY; Service is offered
        // in both branches.
        if (curState.contains(ISecurityState.State.READY)) {
            return EnumSet.of(Backend.GridVisRealm, Backend.Service);
        } else {
            return EnumSet.of(Backend.Service);
        }
    }

    public static Optional<Backend> getBackend() {
        Optional<Object> opP = Optional.of(SecurityUtils.getSubject()).map(Subject::getPrincipal);
        if (opP.isPresent()) {
            Object p = opP.get();
            if (p instanceof String) {
                return Optional.of(Backend.Service);
            } else if (p instanceof User) {
                return Optional.of(Backend.GridVisRealm);
            } else {
                return Optional.empty();
            }
        } else {
            return Optional.empty();
        }
    }

    public static Optional<String> getPrincipalName() {
        Optional<Object> opP = Optional.of(SecurityUtils.getSubject()).map(Subject::getPrincipal);
        if (opP.isPresent()) {
            Object p = opP.get();
            if (p instanceof String) {
                return Optional.of((String) p);
            } else if (p instanceof User) {
                // A User principal is reported by its getName value.
                return Optional.of(((User) p).getName());
            } else {
                return Optional.empty();
            }
        } else {
            return Optional.empty();
        }
    }

}
