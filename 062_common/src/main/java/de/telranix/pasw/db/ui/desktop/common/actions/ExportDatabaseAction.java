/*
 * Menu action in the database folder's in-place editor menu that, after a permission check, builds
 * an in-memory configuration naming the BackupProject script with an unlimited time range and
 * passes it to CreateNewAction for one project. actionPerformed lets openSecured run only when the
 * current subject holds the CREATE import/export permission. openSecured fills a MemoryConfigIO
 * with the script name and the time range, then picks the target project: the only open one
 * directly, or the one chosen in a modal dialog when several are open. doCreateNewAction turns
 * that project's database plugin configuration root into a DataObject and hands it, with the
 * configuration, to CreateNewAction.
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
 * Registered with lazy = false, so the menu uses the action instance itself, with the enabled
 * state its constructor sets, at position 7 of the database folder menu.
 */
@ActionID(category = "File",
        id = "de.telranix.pasw.db.ui.desktop.common.CreateNewAction")
@ActionRegistration(
        iconBase = "de/telranix/pasw/db/ui/desktop/common/images/data_out.png",
        displayName = "#ExportDatabaseAction_Open_Action",
        lazy = false)
@ActionReferences({
    @ActionReference(path = "InplaceEditor/Databasefolder/Menu",
            name = "CreateNewAction",
            position = 7)
})
public final class ExportDatabaseAction extends AbstractAction implements ActionListener {

    private static final IReportSizeManager REPORT_SIZE_MANAGER = Lookup.getDefault().lookup(IReportSizeManager.class);
    final URL iconURL = getClass().getResource("/de/telranix/pasw/db/ui/desktop/common/images/data_out.png");
    final ImageIcon image = new ImageIcon(iconURL);

    public ExportDatabaseAction() {
        putValue(NAME, Bundle.ExportDatabaseAction_Open_Action());
        putValue(Action.SMALL_ICON, image);

        putValue(DynamicMenuContent.HIDE_WHEN_DISABLED, true);
        // Boolean.valueOf yields true only for the text "true" in any letter case, so with the
        // default "false" the action stays disabled and, through HIDE_WHEN_DISABLED, hidden unless
        // the system property is set to true.
        boolean isEnabled = Boolean.valueOf(System.getProperty("pasw-feature-databaseactionscript-BackupProject", "false"));
        setEnabled(isEnabled);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A failed permission check throws AuthorizationException, which is written to the
        // failsafe log, so openSecured never runs without the permission.
        try {
            //Security
            ISubject subject = SecurityUtils.getSubject();
            subject.checkPermission(ProjectImportExportPermission.CREATE);
            //execute secured
            openSecured();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    private void openSecured() {
        Project[] openProjects = OpenProjects.getDefault().getOpenProjects();

        // Start and end of the relative range both get Unlimited as default and initial value, so
        // both ends of the saved range are Unlimited.
        ConfigurationItemTimerange cfgTimerange = new ConfigurationItemTimerange();
        cfgTimerange.getStartTimeRelative().setDefaultValue(StartEndPoints.Unlimited);
        cfgTimerange.getStartTimeRelative().setInitialValue(StartEndPoints.Unlimited);
        cfgTimerange.getEndTimeRelative().setDefaultValue(StartEndPoints.Unlimited);
        cfgTimerange.getEndTimeRelative().setInitialValue(StartEndPoints.Unlimited);
        
        MemoryConfigIO config = new MemoryConfigIO();
        // The SCRIPT key is set to BackupProject; the same config object later also carries the
        // time range.
        config.putValue("DatabaseActionScriptConfigurationItem.SCRIPT", "BackupProject");
        
        // The saver wraps the same MemoryConfigIO, so the time range lands next to the script key;
        // setPrefix comes before save so the range is stored under the ConfigurationItemTimerange
        // prefix.
        PrefixedSaver prefixedSaver = new PrefixedSaver(config);
        prefixedSaver.setPrefix("ConfigurationItemTimerange");
        cfgTimerange.save(prefixedSaver);
        
        
        
        // With no open project neither branch runs and the action ends without a message; a
        // DataObjectNotFoundException from doCreateNewAction is logged as a warning.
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

                // The descriptor was created modal, so setVisible(true) blocks until the user
                // closes the dialog; only afterwards does dd.getValue() tell whether OK was
                // chosen, and Cancel or closing the window creates nothing.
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
            Logger.getLogger(ExportDatabaseAction.class.getName()).log(Level.WARNING, "message", ex);
        }
    }

    // Looks up the project's database plugin configuration file system, wraps its root folder as a
    // DataObject and lets a CreateNewAction on that folder create from config; DataObject.find
    // throws DataObjectNotFoundException when the root has no DataObject.
    private void doCreateNewAction(Project p, MemoryConfigIO config) throws DataObjectNotFoundException {
        PluginConfigurationFS databaseOneInstancePerProject = PluginConfigFileSystemInstanceHelper.databaseOneInstancePerProject(p);
        FileObject root = databaseOneInstancePerProject.getRoot();
        DataObject find = DataObject.find(root);
        CreateNewAction createNewAction = new CreateNewAction(find);
        createNewAction.create(config);
    }
}
