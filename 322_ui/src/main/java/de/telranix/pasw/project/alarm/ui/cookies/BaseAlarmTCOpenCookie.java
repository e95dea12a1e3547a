package de.telranix.pasw.project.alarm.ui.cookies;

import de.telranix.pasw.project.alarm.ui.TopCompProjectFactory;

import java.util.Set;

import org.netbeans.api.project.Project;
import org.openide.cookies.OpenCookie;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Opens the top component for a project and reuses an already opened one for the same project and
 * factory, so repeated opens do not create duplicates.
 */
public class BaseAlarmTCOpenCookie implements OpenCookie {
    private final Project m_Project;
    private final TopCompProjectFactory m_TcClass;

    public BaseAlarmTCOpenCookie(Project project, TopCompProjectFactory tcFact) {
        m_Project = project;
        m_TcClass = tcFact;
    }

    /**
     * @return The Top Component Factory that this cookie creates.
     *
     */
    public TopCompProjectFactory getTopComponentFactory() {
        return m_TcClass;
    }


    /**
     * @return The associated (possibly newly instantiated) top component, null if no instance is available.
     */
    public TopComponent getTopComponent() {
        TopComponent tc = findTopComponent(m_Project);
        if (tc == null) {
            // The factory may return null; open() then does nothing.
            tc = m_TcClass.forProject(m_Project);
        }
        return tc;
    }

    @Override
    public void open() {
        TopComponent tc = getTopComponent();
        if (tc != null) {
            tc.open();
            // Activated after opening, so a component that was already open is brought forward as
            // well.
            tc.requestActive();
        }
    }

    /**
     * Looks through the opened top components if there is one that is responsible to handle the given project.
     * It is considered responsible if the top components' lookup contains the project and the top component
     * class is the one which made this cookie.
     *
     * @return the matching top component (null, if no matching one is found).
     */
    private TopComponent findTopComponent(Project p) {
        Set<TopComponent> openTopComponents = WindowManager.getDefault().getRegistry().getOpened();
        for (TopComponent tc : openTopComponents) {
            Project project = tc.getLookup().lookup(Project.class);
            // The project is compared by identity, and the factory must recognise the component,
            // so another view of the same project does not match.
            if (project != null && project == p && m_TcClass.isYourSelf(tc)) {
                return tc;
            }
        }
        return null;
    }
}
