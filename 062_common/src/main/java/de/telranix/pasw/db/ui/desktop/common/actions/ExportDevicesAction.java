/*
 * Menu action in the database folder's in-place editor menu that, after a permission check,
 * prepares an in-memory configuration naming the ExportDevices script with an unlimited time range
 * and passes it to CreateNewAction for one project. actionPerformed runs openSecured only if the
 * current subject holds the CREATE import/export permission. openSecured builds the configuration
 * first and then chooses the project, directly when exactly one is open or through a modal
 * selection dialog when several are. doCreateNewAction resolves the project's database plugin
 * configuration root to a DataObject and lets CreateNewAction create from the configuration there.
 */
package de.telranix.pasw.db.ui.desktop.common.actions;

import de.telranix.pasw.configuration.io.MemoryConfigIO;
import de.telranix.pasw.configuration.io.PrefixedSaver;
import de.telranix.pasw.configurationitems.ConfigurationItemTimerange;
import de.telranix.pasw.db.impl.common.security.ProjectImportExportPermission;
import de.telranix.pasw.db.ui.desktop.common.ui.ProjectSelectPanel;
import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.impl.PluginConfigFileSystemInstanceHelper;
import de.telranix.pasw.reporting.core.api.IReportSizeManager;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionReferences;
import org.openide.awt.ActionRegistration;
import org.openide.awt.DynamicMenuContent;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Lookup;
import org.openide.util.NbBundle.Messages;

/**
 * lazy = false makes the menu use this instance and its enabled state directly; the entry sits at
 * position 4 of the database folder menu.
 */
@ActionID(category = "File",
        id = "de.telranix.pasw.db.ui.desktop.common.actions.ExportDevicesAction")
@ActionRegistration(
        iconBase = "de/telranix/pasw/db/ui/desktop/common/images/data_out.png",
        displayName = "#ExportDevicesAction_Open_Action",
        lazy = false)
@ActionReferences({
    @ActionReference(path = "InplaceEditor/Databasefolder/Menu",
            name = "ExportDevicesAction",
            position = 4)
})
public final class ExportDevicesAction extends AbstractAction implements ActionListener {

    private static final IReportSizeManager REPORT_SIZE_MANAGER = Lookup.getDefault().lookup(IReportSizeManager.class);
    final URL iconURL = getClass().getResource("/de/telranix/pasw/db/ui/desktop/common/images/data_out.png");
    final ImageIcon image = new ImageIcon(iconURL);

    public ExportDevicesAction() {
        putValue(NAME, Bundle.ExportDevicesAction_Open_Action());
        putValue(Action.SMALL_ICON, image);

        putValue(DynamicMenuContent.HIDE_WHEN_DISABLED, true);
        // Always enabled, so HIDE_WHEN_DISABLED never hides this entry.
        setEnabled(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            //Security
            ISubject subject = SecurityUtils.getSubject();
            // Without the permission, checkPermission throws AuthorizationException, which is only
            // logged to the failsafe log, and openSecured is skipped.
            subject.checkPermission(ProjectImportExportPermission.CREATE);
            //execute secured
            openSecured();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    private void openSecured() {
        Project[] openProjects = OpenProjects.getDefault().getOpenProjects();

        // Default and initial values of both relative endpoints are Unlimited, so the stored range
        // is Unlimited at both ends.
        ConfigurationItemTimerange cfgTimerange = new ConfigurationItemTimerange();
        cfgTimerange.getStartTimeRelative().setDefaultValue(StartEndPoints.Unlimited);
        cfgTimerange.getStartTimeRelative().setInitialValue(StartEndPoints.Unlimited);
        cfgTimerange.getEndTimeRelative().setDefaultValue(StartEndPoints.Unlimited);
        cfgTimerange.getEndTimeRelative().setInitialValue(StartEndPoints.Unlimited);
        
        MemoryConfigIO config = new MemoryConfigIO();
        // The SCRIPT key names ExportDevices; the time range is added to this same config object
        // below.
        config.putValue("DatabaseActionScriptConfigurationItem.SCRIPT", "ExportDevices");

        // PrefixedSaver writes into config itself, so the script key and the time range travel
        // together; the prefix must be set before save to store the range under
        // ConfigurationItemTimerange.
        PrefixedSaver prefixedSaver = new PrefixedSaver(config);
        prefixedSaver.setPrefix("ConfigurationItemTimerange");
        cfgTimerange.save(prefixedSaver);
        
        
        
        // Zero open projects falls through both branches with no feedback; a
        // DataObjectNotFoundException while resolving the project folder is logged as a warning.
        try {
            //We have only one open project, so we dont need to ask any question...
            if (openProjects.length == 1) {
                Project p = openProjects[0];
                doCreateNewAction(p, config);
            }//its possible to have more then one open project, so ask the user which project she/he want to have the new pie
            else if (openProjects.length > 1) {
                ProjectSelectPanel rootPanel = new ProjectSelectPanel();
                DialogDescriptor dd = new DialogDescriptor(rootPanel,
                        Bundle.Dialog_ChooseProject(),
                        true,
                        DialogDescriptor.OK_CANCEL_OPTION,
                        DialogDescriptor.OK_OPTION,
                        null);

                // The dialog is modal, so setVisible(true) returns only after the user closes it;
                // the export then proceeds only if the closing option was OK, otherwise nothing is
                // created.
                Dialog dialog = DialogDisplayer.getDefault().createDialog(dd);
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
                dialog.toFront();
                //dialog / dialogDescriptor is closed by the user
                if (DialogDescriptor.OK_OPTION.equals(dd.getValue())) {
                    //The user have chossed a project, give her/him a folder/pie/crate...
                    Project selectedProject = rootPanel.getSelectedProject();
                    doCreateNewAction(selectedProject, config);
                }
            }
        } catch (DataObjectNotFoundException ex) {
            Logger.getLogger(ExportDevicesAction.class.getName()).log(Level.WARNING, "message", ex);
        }
    }

    // Resolves the project's database plugin configuration file system, finds the DataObject for
    // its root folder and runs CreateNewAction.create with config on it; a root without a
    // DataObject raises DataObjectNotFoundException.
    private void doCreateNewAction(Project p, MemoryConfigIO config) throws DataObjectNotFoundException {
        PluginConfigurationFS databaseOneInstancePerProject = PluginConfigFileSystemInstanceHelper.databaseOneInstancePerProject(p);
        FileObject root = databaseOneInstancePerProject.getRoot();
        DataObject find = DataObject.find(root);
        CreateNewAction createNewAction = new CreateNewAction(find);
        createNewAction.create(config);
    }
}
