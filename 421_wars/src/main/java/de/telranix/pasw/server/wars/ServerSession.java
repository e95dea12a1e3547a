/*
 * Wicket session holding per-user state: the selected project name, a pending-logout flag and the
 * page used for dialogs. Pages register themselves through setDialogProvider. showMessage and
 * showComponent forward to that page, or log a warning if none is set. logout only sets the flag;
 * detach, at the end of the request, clears the session and logs the Shiro subject out.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.IProjectManager;
import de.telranix.pasw.project.server.ProjectManager;
import de.telranix.pasw.server.wars.tools.Utils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.shiro.SecurityUtils;
import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.request.Request;
import org.openide.util.Lookup;

public class ServerSession extends WebSession {

    /**
     * Name used to resolve the current project; null until setProject is called.
     */
    private String m_ProjectName = null;
    private boolean m_LogoutOnDetach = false;
    private BasePage m_BasePage;

    public ServerSession(Request request) {
        super(request);
    }

    public ProjectManager getProjectManager() {
        return Lookup.getDefault().lookup(ProjectManager.class);
    }

    public IProject getCurrentProject() {
        IProjectManager prjManager = Lookup.getDefault().lookup(IProjectManager.class);
        // The project is resolved by name through the manager on every call rather than cached in
        // the session.
        return prjManager.forName(m_ProjectName);
    }

    public String getProjectName() {
        return m_ProjectName;
    }

    public void setProject(String projectPath) {
        this.m_ProjectName = projectPath;
    }

    public static ServerSession get() {
        try {
            return (ServerSession) WebSession.get();
        } catch (ClassCastException e) {
            // Logs the identity hashes of both session classes so a mismatch can be told apart in
            // the log, then rethrows.
            Logger.getLogger(ServerSession.class.getName()).log(Level.INFO, "We got from session" + System.identityHashCode(WebSession.get().getClass()) + " but our current is:" + System.identityHashCode(ServerSession.class));
            throw e;
        }
    }

    public void setDialogProvider(BasePage base) {
        m_BasePage = base;
    }

    public void showMessage(AjaxRequestTarget target, String content) {
        // The title comes from the MessageBoxTitle resource string.
        showMessage(target, content, Utils.getString("MessageBoxTitle"));
    }

    public void showMessage(AjaxRequestTarget target, String content, String title) {
        if (m_BasePage != null) {
            m_BasePage.showMessage(target, content, title);
        } else {
            Logger.getLogger(ServerSession.class.getName()).log(Level.WARNING, "No Dialog, dismissing message" + content);
        }
    }

    /**
     * Shows the component in the dialog of the page registered by setDialogProvider.
     */
    public void showComponent(AjaxRequestTarget target, Component comp, String title, String[] options, String jsOnCloseSource) {
        if (m_BasePage != null) {
            m_BasePage.showComponent(target, comp, title, options, jsOnCloseSource);
        } else {
            Logger.getLogger(ServerSession.class.getName()).log(Level.WARNING, "No Dialog, dismissing component " + title);
        }
    }

    @Override
    public void detach() {
        // The logout waits until super.detach has run, when request processing is finished.
        super.detach();
        //a requested logout is carried out here, after the request is done
        if (m_LogoutOnDetach) {
            // The flag is reset first so the logout happens once per request. Then the session is
            // cleared and the Shiro subject logged out.
            m_LogoutOnDetach = false;
            clear();
            SecurityUtils.getSubject().logout();
        }
    }

    //marks the session for logout, which happens in detach()
    void logout() {
        m_LogoutOnDetach = true;
    }
}
