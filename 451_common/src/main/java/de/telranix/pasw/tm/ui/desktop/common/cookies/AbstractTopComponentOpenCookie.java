package de.telranix.pasw.tm.ui.desktop.common.cookies;

import de.telranix.pasw.tm.ui.desktop.common.ITopComponentFactory;

import java.util.Set;

import org.netbeans.api.project.Project;
import org.openide.cookies.OpenCookie;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Abstract base class for the time management {@link OpenCookie}s.<br>
 * Can be used to open the various {@link TopComponent}s used in the ui-level.
 */
public abstract class AbstractTopComponentOpenCookie implements OpenCookie {

    private final Project m_Project;
    private final ITopComponentFactory m_TopComponentFactory;

    /**
     * The project is asserted non-null because it is matched by identity against the Project in
     * each open component's lookup.
     */
    public AbstractTopComponentOpenCookie(Project project, ITopComponentFactory topComponentFactory) {
        assert project != null;
        m_Project = project;
        this.m_TopComponentFactory = topComponentFactory;
    }

    /**
     * Searches for an already open {@link TopComponent} that was created by {@link #m_TopComponentFactory} for the
     * specified project
     * 
     * @return the {@link TopComponent} or null if none was found
     */
    private TopComponent findTopComponent() {
        // Only components currently opened in the window system are searched, so a closed
        // component is never reused and a new one is created instead.
        final Set<TopComponent> openTopComponents = WindowManager.getDefault().getRegistry().getOpened();
        for (TopComponent tc : openTopComponents) {
            Project project = tc.getLookup().lookup(Project.class);
            // Reference comparison, so one component per project and component class is reused; a
            // component whose lookup holds no Project never matches.
            if (m_Project == project && m_TopComponentFactory.isCreatorOf(tc))
                return tc;
        }
        return null;
    }

    /**
     * Returns an existing {@link TopComponent} if one exists or creates a new one
     * 
     * @return {@link TopComponent} to open
     */
    private TopComponent getTopComponent() {
        TopComponent tc = findTopComponent();
        if (tc == null) {
            tc = m_TopComponentFactory.create(m_Project);
        }
        return tc;
    }

    @Override
    public void open() {
        TopComponent tc = getTopComponent();
        // Guards against a factory returning null; TimeManagementTopComponentFactory throws
        // instead.
        if (tc != null) {
            tc.open();
            tc.requestActive();
        }
    }
}
