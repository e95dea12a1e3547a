/*
 * Node cookie that assigns the executing server of an emitter and saves the change. The
 * implementation checks UPDATE against the project from the alarm system's lookup. It then
 * compares the requested id, as text, with the emitter's current server. Only when they differ
 * does it write to a writeable copy and persist it through the emitter manager.
 */
package de.telranix.pasw.project.alarm.ui.cookies;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEmitterManager;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securityproject.ProjectSecurity;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;

public interface ISetServerCookie extends Node.Cookie {

    public void setServerAndPersist(int serverID) throws AuthorizationException, AlarmException, AlarmBackendException;

    public Project getProject();

    public static class SetServerCookie implements ISetServerCookie, IPermissionChecker {

        private final IEmitterInstance m_Emitter;
        private final IAlarmSystem m_AlarmSystem;

        public SetServerCookie(IAlarmSystem alarmSystem, IEmitterInstance emitter) {
            m_AlarmSystem = alarmSystem;
            m_Emitter = emitter;
        }

        @Override
        public void checkPermission(AlarmSystemPermission perm) throws AuthorizationException {
            // The project comes from getProject, so the check uses the same project this cookie
            // reports.
            ProjectSecurity.of(getProject()).checkPermission(perm);
        }

        @Override
        public void setServerAndPersist(int serverID) throws AuthorizationException, AlarmBackendException {
            checkPermission(AlarmSystemPermission.UPDATE);
            String currServerId = m_Emitter.getExecutingServer();
            String sIdStr = String.valueOf(serverID);
            // Comparison is by string form. For example, serverID 5 against a current "5" does
            // nothing, while serverID 5 against "2" sets "5" on the copy and persists it.
            if (! sIdStr.equals(currServerId)) {
                // The change is made on the writeable copy, and that copy is what gets persisted.
                IEmitterInstance writeableCopy = m_Emitter.getWriteableCopy();
                // a non-positive id clears the executing server
                writeableCopy.setExecutingServer((serverID > 0) ? sIdStr : "");
                IEmitterManager em = m_AlarmSystem.getLookup().lookup(IEmitterManager.class);
                em.persist(new IEmitterInstance[]{writeableCopy});
            }
        }

        @Override
        public Project getProject() {
            return m_AlarmSystem.getLookup().lookup(Project.class);
        }

    }
}
