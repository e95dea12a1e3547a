package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.energy.wars.rest.MainProject;
import de.telranix.pasw.energy.wars.rest.usereditor.Util;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.wrapper.SubjectShiroRealmWrapper;
import de.telranix.pasw.server.spi.IServerLoginListener;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.shiro.subject.Subject;
import org.openide.util.lookup.ServiceProvider;

/**
 * LoginListener handles login events and updates dashboard and template security data accordingly.
 */
@ServiceProvider(service = IServerLoginListener.class)
public class LoginListener implements IServerLoginListener {

    @Override
    public void onLogin(Subject s) {
        Object p = s.getPrincipal();
        // Only IUser principals trigger the rewrite. Any other principal is ignored.
        if (p instanceof IUser) {
            try {
                long uid = ((IUser) p).getId();
                // The rewrite is skipped without a main project, because the security classes read
                // the project name from it.
                if (MainProject.getOptionalMainProject().isPresent()) {
                    // One global lock spans all four rewrites. Groups are rewritten before
                    // singles, because the single rewrite reads the group assignments.
                    synchronized (Util.getGlobalLock()) { // We need this lock if we modify a ROLE OR a USER!
                    // Wrap the logged in subject
                    SubjectShiroRealmWrapper wrappedSubject = new SubjectShiroRealmWrapper(s);
                    // The roles might be outdated, we rewrite the role structure.
                        DashboardGroupSecurity.rewrite(wrappedSubject, uid);
                        DashboardSecurity.rewrite(wrappedSubject, uid);
                        TemplateGroupSecurity.rewrite(wrappedSubject, uid);
                        TemplateSecurity.rewrite(wrappedSubject, uid);
                    }
                }
            } catch (JanSecurityException ex) {
                // Failures are only logged, so login continues with the old roles.
                Logger.getLogger(LoginListener.class.getName()).log(Level.INFO, "Could not update ", ex);
            }
        }
    }

}
