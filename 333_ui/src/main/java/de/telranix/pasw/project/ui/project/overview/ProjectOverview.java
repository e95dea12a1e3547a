/*
 * Panel showing a header with the project's name, path, optional description and device count, and
 * a ProjectInformationPanel below it. setProject stores the project, its state handler and a
 * lookup result for any object, refreshes the display and registers this panel as listener on that
 * result. resultChanged takes the first GridVisProject from the result, moves the listener to a
 * fresh result and schedules a refresh on the event thread. closeOverview detaches the listener
 * and forgets the last project, so the next setProject registers anew.
 */
package de.telranix.pasw.project.ui.project.overview;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.GridVisProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.ui.loader.ProjectInformationPanel;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.configuration.Configuration;
import org.jdesktop.swingx.JXHeader;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;

/**
 * Overview of a project.
 */
public class ProjectOverview extends javax.swing.JPanel implements LookupListener {

    public ProjectOverview() {
        initComponents();
    }
    /**
     * Last project lookup result.
     */
    private Lookup.Result<Object> m_LastLookup = null;
    /**
     * Displayed project info object.
     */
    private GridVisProject m_LastProjectInfo = null;
    /**
     * Displayed project.
     */
    private GridVisProject m_Project;
    /**
     * State handler of the displayed project.
     */
    private IProjectStateHandler m_ProjectStateHandler;

    /**
     * Displays the overview of the given project.
     *
     * @param project Project for which an overview will be displayed.
     */
    public void setProject(Project project) {
        // Same project as last time: only refresh, so the listener is not registered a second
        // time.
        if (project.getLookup().lookup(GridVisProject.class) == m_LastProjectInfo) {
            refreshDisplay();
            return;
        }
        // Detaches from the previous project's result before attaching to the new one.
        if (m_LastLookup != null) {
            m_LastLookup.removeLookupListener(this);
        }
        m_Project = project.getLookup().lookup(GridVisProject.class);
        // A result for Object matches every entry, so any change in the project's lookup fires
        // resultChanged.
        m_LastLookup = project.getLookup().lookupResult(Object.class);
        m_LastProjectInfo = project.getLookup().lookup(GridVisProject.class);
        m_ProjectStateHandler = project.getLookup().lookup(IProjectStateHandler.class);
        refreshDisplay();
        m_LastLookup.addLookupListener(this);
    }

    /**
     * Refreshes the project overview.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void refreshDisplay() {
        jXHeader1.setTitle(String.format("%s: %s",
                ResourceTool.getResource("ProjectOverView.Project"),
                m_Project.getProjectDirectory().getName()));
        jXHeader1.setIcon(null);
        IProjectDeviceManager devMgr = m_Project.getLookup().lookup(IProjectDeviceManager.class);

        // # of devices
        long devCount;
        // Devices are only counted when the project state is Ready; otherwise -1 marks the count
        // as unknown and the bundle's text is shown instead.
        if (m_ProjectStateHandler.getState() == BaseProjectState.Ready) {
            // For example, 5 entries where one is deleted and one has no device give a count of 3.
            devCount = devMgr.getDevices().stream()
                    // Remove all deleted devices from the list
                    .filter(di -> !di.isDeleted())
                    // Map to actual device
                    .map(DeviceInformation::getDevice)
                    // Remove entries without a device
                    .filter(dev -> dev != null)
                    .count();
        }
        else {
            devCount = -1;
        }

        // Project description
        PropertiesWrapper props = m_Project.getLookup().lookup(PropertiesWrapper.class);
        Configuration config = props.getProperties();

        // An empty default when the key is missing, so no description line is added.
        String description = config.getString("Project.Description", "");

        String descriptionFmt = "";
        if (!Strings.isNullOrEmpty(description)) {
            // Indents continuation lines with a tab, so "a\nb" becomes "a\n\tb" under the
            // description label.
            description = description.replace("\n", "\n\t");
            descriptionFmt = String.format("\n%s: %s",
                    ResourceTool.getResource("ProjectOverView.ProjectDescription"),
                    description);
        }

        // Starts with a blank line, then the path line, the optional description line and the
        // device count line.
        jXHeader1.setDescription(String.format("\n%s: %s%s\n%s: %s",
                ResourceTool.getResource("ProjectOverView.ProjectPath"),
                m_Project.getProjectDirectory().getPath(),
                descriptionFmt,
                ResourceTool.getResource("ProjectOverView.NumberDevices"),
                (devCount != -1 ? String.valueOf(devCount) : Bundle.DevCountUnknown())));

        // The information panel is rebuilt on each refresh, so it reflects the current project.
        pnlTest.removeAll();
        ProjectInformationPanel piPnl = new ProjectInformationPanel(m_Project);
        pnlTest.add(piPnl, BorderLayout.CENTER);
        pnlTest.revalidate();
        pnlTest.repaint();
    }

    /**
     * Called when the overview closes.
     */
    public void closeOverview() {
        if (m_LastLookup != null) {
            // Clearing both fields makes the next setProject treat even the same project as new
            // and register a listener again.
            m_LastLookup.removeLookupListener(this);
            m_LastLookup = null;
        }
        m_LastProjectInfo = null;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jXHeader1 = new JXHeader();
        pnlTest = new JPanel();

        setMinimumSize(new Dimension(300, 150));
        setName("ProjectOverview"); // NOI18N
        setPreferredSize(new Dimension(652, 200));
        setLayout(new BorderLayout());

        // Enlarges the description font by 3 points and the title font by 13 points.
        jXHeader1.setDescriptionFont(jXHeader1.getDescriptionFont().deriveFont(jXHeader1.getDescriptionFont().getSize() + 3f));
        jXHeader1.setTitleFont(jXHeader1.getTitleFont().deriveFont(jXHeader1.getTitleFont().getSize() + 13f));
        jXHeader1.setName("jXHeader1"); // NOI18N
        add(jXHeader1, BorderLayout.PAGE_START);

        pnlTest.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlTest.setMinimumSize(new Dimension(300, 300));
        pnlTest.setName("pnlTest"); // NOI18N
        pnlTest.setPreferredSize(new Dimension(300, 100));
        pnlTest.setLayout(new BorderLayout());
        add(pnlTest, BorderLayout.CENTER);
    }

    @Override
    public void resultChanged(LookupEvent le) {
        if (m_LastLookup != null) {
            // The first GridVisProject in the result becomes the displayed project; if there is
            // none, the previous one is kept.
            for (Object object : m_LastLookup.allInstances()) {
                if (object instanceof GridVisProject) {
                    m_Project = (GridVisProject) object;
                    break;
                }
            }
        }
        if (m_LastLookup != null) {
            m_LastLookup.removeLookupListener(this);
        }
        // A new result is taken from the project's own lookup and the listener is moved onto it.
        m_LastLookup = m_Project.getLookup().lookupResult(Object.class);
        m_LastProjectInfo = m_Project.getLookup().lookup(GridVisProject.class);
        // Lookup events may arrive off the event thread, so the Swing update is deferred to it.
        SwingUtilities.invokeLater(() -> refreshDisplay());
        if (m_LastLookup != null) {
            m_LastLookup.addLookupListener(this);
        }
    }

    private JXHeader jXHeader1;
    private JPanel pnlTest;
}
