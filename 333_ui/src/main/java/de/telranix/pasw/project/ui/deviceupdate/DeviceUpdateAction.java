/*
 * Menu action that opens the device-upgrade wizard. It first checks that projects are open and
 * that at least one of them grants the upgrade permission. Either check can fail, and each failure
 * queues its own error message. The wizard is built from three panels that are created once and
 * reused. It is seeded from a remembered preference path. When the user finishes, the chosen
 * update file is stored back into the module preferences for the next run.
 */
package de.telranix.pasw.project.ui.deviceupdate;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.project.ui.deviceupdate.projects.ProjectTools;
import de.telranix.pasw.project.ui.deviceupdate.wizard.UpdateDeviceWizardPanel1;
import de.telranix.pasw.project.ui.deviceupdate.wizard.UpdateDeviceWizardPanel2;
import de.telranix.pasw.project.ui.deviceupdate.wizard.UpdateDeviceWizardPanel3;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.Optional;
import java.util.prefs.Preferences;

import javax.swing.JComponent;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.util.NbPreferences;

@ActionID(category = "Devices", id = "de.telranix.pasw.project.ui.deviceupdate.DeviceUpdateAction")
@ActionRegistration(displayName = "#CTL_DeviceUpdateAction")
@ActionReference(path = "Menu/Devices", position = 50300)
public class DeviceUpdateAction implements ActionListener {

    /**
     * Preference key that is read when the wizard opens. Its value sets the wizard's update-file
     * path and, when it names an existing file, the file name as well.
     */
    private static final String UPGRADE_LAST_DIR = "DeviceUpgradePanel.LastDir";
    private static final String UPGRADE_LAST_FILE = "DeviceUpgradePanel.LastFile";
    /**
     * Filled lazily by createPanels and then reused on every later run of the wizard from this
     * action instance.
     */
    private WizardDescriptor.Panel<WizardDescriptor>[] m_Panels;

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Alle Projekte die verfügbar sind
        Optional<List<Project>> projectList = checkForProjects();
        
        // Alle Projekte mit der Berechtigung für die Durchführung eines Upgrades
        Optional<List<Project>> projectsWithUpgradePermission = projectList.flatMap(projects -> checkForProjectsWithUpgradePermission(projects));
        
        // The wizard opens only when both checks produce a list. flatMap skips the permission
        // check when checkForProjects returned empty, so at most one error message appears.
        if (projectsWithUpgradePermission.isPresent()) {
            upgradeSecured();
        }
    }

    /**
     * Returns the open projects, or returns empty after queuing an error message when none are
     * open. notifyLater shows the message without blocking this call.
     */
    private Optional<List<Project>> checkForProjects() {
        Optional<List<Project>> result = Optional.empty();
        
        final List<Project> availProjects = ProjectTools.getAvailProjects();

        if (availProjects.isEmpty()) {
            final NotifyDescriptor.Message desc = new NotifyDescriptor.Message(Bundle.DeviceUpgrade_NoProjects(), NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notifyLater(desc);
        } else {
            result = Optional.of(availProjects);
        }

        return result;
    }    
    
    /**
     * Filters the given projects through ProjectTools. An empty result queues the no-permission
     * error and yields an empty Optional.
     */
    private Optional<List<Project>> checkForProjectsWithUpgradePermission(final List<Project> projects) {
        Optional<List<Project>> result = Optional.empty();
        
        List<Project> projectsWithUpgradePermission = ProjectTools.checkProjectsForUpgradePermission(projects);
        if (projectsWithUpgradePermission.isEmpty()) {
            final NotifyDescriptor.Message desc = new NotifyDescriptor.Message(Bundle.DeviceUpgrade_NoProjectsWithUpgradePermission(), NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notifyLater(desc);
        } else {
            result = Optional.of(projectsWithUpgradePermission);
        }
        
        return result;
    }
    
    private void upgradeSecured() {
        this.createPanels();

        WizardDescriptor wizardDescriptor = new WizardDescriptor(m_Panels);
        Preferences prefs = NbPreferences.forModule(DeviceUpdateAction.class);
        // With the default "" and the isEmpty check, a missing key leaves both wizard properties
        // unset. A stored directory becomes the path as it is. A stored file such as /x/up.bin
        // gives the path /x and the file name /x/up.bin. A path that no longer exists matches
        // neither case.
        final String prefUpdatePath = prefs.get(UPGRADE_LAST_DIR, "");
        if ((prefUpdatePath != null) && !prefUpdatePath.isEmpty()) {
            File file = new File(prefUpdatePath);

            if (file.isDirectory()) {
                wizardDescriptor.putProperty("DeviceUpdate.UpdateFile.Path", prefUpdatePath);
            }
            if (file.isFile()) {
                wizardDescriptor.putProperty("DeviceUpdate.UpdateFile.Path", file.getParent());
                wizardDescriptor.putProperty("DeviceUpdate.UpdateFile.FileName", file.getAbsolutePath());
            }

        }

        // The format holds only {0}, so the dialog title is just the text set below.
        wizardDescriptor.setTitleFormat(new MessageFormat("{0}")); // NOI18N
        String title = ResourceTool.getResource("UpgradePanel.Title");
        wizardDescriptor.setTitle(title);
        
        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDescriptor);
        dialog.setVisible(true);
        dialog.toFront();

        // Anything other than Finish, including closing the window, counts as cancelled, and in
        // that case no preference is written. The value is read once setVisible has returned.
        final boolean cancelled = !WizardDescriptor.FINISH_OPTION.equals(wizardDescriptor.getValue());
        if (!cancelled) {
            // Expects the panels to have stored the chosen File under this property before Finish
            // is pressed.
            File updatefile = (File) wizardDescriptor.getProperty("DeviceUpdate.UpdateFile");
            prefs.put(UPGRADE_LAST_DIR, updatefile.getAbsolutePath());
            prefs.put(UPGRADE_LAST_FILE, updatefile.getParent());
        }
    }

    /**
     * Does its work only on the first call. Later calls keep the same panel objects and their
     * client properties.
     */
    private void createPanels() {
        if (m_Panels == null) {
            m_Panels = new WizardDescriptor.Panel[]{
                new UpdateDeviceWizardPanel1(),
                new UpdateDeviceWizardPanel2(),
                new UpdateDeviceWizardPanel3()
            };
            // Make sure list of steps is accurate.
            String[] steps = new String[m_Panels.length];
            // Every panel receives the same steps array, so names filled in by later iterations
            // also appear in the earlier panels' step lists by the time the wizard shows.
            for (int i = 0; i < m_Panels.length; i++) {
                Component c = m_Panels[i].getComponent();
                // Default step name to component name of panel. Mainly useful
                // for getting the name of the target chooser to appear in the
                // list of steps.
                steps[i] = c.getName();
                if (c instanceof JComponent) { // assume Swing components
                    JComponent jc = (JComponent) c;
                    // Sets step number of a component
                    jc.putClientProperty("WizardPanel_contentSelectedIndex", i); // NOI18N
                    // Sets steps names for a panel
                    jc.putClientProperty("WizardPanel_contentData", steps); // NOI18N
                    // Turn on subtitle creation on each step
                    jc.putClientProperty("WizardPanel_autoWizardStyle", Boolean.TRUE); // NOI18N
                    // Show steps on the left side with the image on the background
                    jc.putClientProperty("WizardPanel_contentDisplayed", Boolean.TRUE); // NOI18N
                    // Turn on numbering of all steps
                    jc.putClientProperty("WizardPanel_contentNumbered", Boolean.TRUE); // NOI18N
                }
            }
        }
    }

}
