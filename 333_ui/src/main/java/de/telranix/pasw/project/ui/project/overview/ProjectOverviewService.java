/*
 * Global service that hands out one overview panel, reused across getOverview calls until
 * closeOverview releases it. getOverview must run on the event thread, as its assertion checks,
 * and points the panel at the given project each time.
 */
package de.telranix.pasw.project.ui.project.overview;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.cookies.ProjectOverviewCookie;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
@ServiceProvider(service = de.telranix.pasw.project.cookies.ProjectOverviewCookie.IProjectOverviewService.class)

public class ProjectOverviewService implements ProjectOverviewCookie.IProjectOverviewService {

    /**
     * Overview to set the project with.
     */
    private ProjectOverview m_ProjectOverview;

    @Override
    public JComponent getOverview(Project project) {
        assert SwingUtilities.isEventDispatchThread();
        if (m_ProjectOverview == null) {
            m_ProjectOverview = new ProjectOverview();
        }
        m_ProjectOverview.setProject(project);
        return m_ProjectOverview;
    }

    @Override
    public void closeOverview() {
        if (m_ProjectOverview != null) {
            m_ProjectOverview.closeOverview();
            // Dropping the panel makes the next getOverview create a fresh one.
            m_ProjectOverview = null;
        }
    }
}
