/*
 * Lets a user edit one export's configuration in a wizard, after checking the project's update
 * permission. The wizard's callable reads the current configuration, turns off
 * execute-after-wizard, passes the names of sibling files as forbidden output names, and hides the
 * schedule, server-list and email items. The dialog title and sidebar come from the export's
 * script. On finish, ExecuteOnFinishImpl stores the new configuration in the export data object,
 * notifies the database helper, and runs the export if the finished configuration asks for it.
 * executeIfChosenByUser can also be called on its own.
 */
package de.telranix.pasw.exports.ui.desktop.common.contextinterfaces;

import de.telranix.pasw.configuration.spi.FilterConfigItemConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemOutputFile;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.impl.common.security.ExportPermission;
import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.exports.project.api.PreviewMode;
import de.telranix.pasw.exports.project.api.contextinterfaces.IEdit;
import de.telranix.pasw.exports.project.impl.SaveExportToDbHelper;
import de.telranix.pasw.exports.project.impl.dataobjects.ExportDataObject;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.reporting.core.api.IReportSizeManager;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Color;
import java.awt.Dialog;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.windows.WindowManager;

public class EditImpl implements IEdit {

    /**
     * The export being edited; its primary file is used to find both the project and the sibling
     * files for the name check.
     */
    private final IExportDataObject m_Content;

    public EditImpl(IExportDataObject content) {
        m_Content = content;
    }

    private Project retrieveProject() {
        return ProjectQuery.findFor(m_Content.getPrimaryFile());
    }

    @Override
    public void edit() {
        final Project project = retrieveProject();
        try {
            // Without UPDATE permission, the exception goes to the failsafe log and no wizard
            // opens.
            ProjectSecurity.of(project).checkPermission(ExportPermission.UPDATE);
            editSecured();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    // the file names in this export's folder, except for this export itself
    private Set<String> getUsedNames() {
        final Set<String> usedNames = new HashSet<>();
        final FileObject thisExport = m_Content.getPrimaryFile();
        for (FileObject fo : thisExport.getParent().getChildren()) {
            final String name = fo.getName();
            // Names are base names without extension and are compared ignoring case. For example,
            // with this export Daily.x, siblings daily.csv and Weekly.x, and a folder Old, the
            // result is {Weekly}: daily.csv matches this export's base name, and the folder is not
            // data.
            if (fo.isData() && !Objects.equals(thisExport.getName().toLowerCase(), name.toLowerCase())) {
                usedNames.add(name);
                Logger.getLogger(EditImpl.class.getName()).log(Level.FINE, "*** Found used name: {0}", name);
            }
        }
        return usedNames;
    }

    private void editSecured() {

        // suppress email and schedule up front

        // @TODO don't create config here
        final WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(
            () -> {

                final IExportConfiguration cfg = m_Content.getConfiguration();

                // don't execute after wizard
                final IConfigurationItemOutputFile configurationItemOutput = cfg.getConfigurationItem(
                    IConfigurationItemOutputFile.class);
                if (configurationItemOutput != null) {
                    // shouldExecute reads this flag after finish, so it stays FALSE unless it is
                    // changed in the wizard.
                    configurationItemOutput.getExecuteAfterWizard().setValue(Boolean.FALSE);
                    configurationItemOutput.setForbiddenNames(getUsedNames());
                }

                // sCfgInfo is used on the next statement without a null check, so the
                // configuration's lookup has to provide an IScheduleConfigInfo.
                final IScheduleConfigInfo sCfgInfo = cfg.getLookup().lookup(IScheduleConfigInfo.class);

                // The schedule item class taken from the lookup, the server-list sub-item and the
                // email item are hidden, so none of them can be edited in this wizard.
                return FilterConfigItemConfiguration.hide(
                    cfg,
                    new Class[]{
                        sCfgInfo.getCfgItemClass(),
                        IServerDataListConfigSubItem.class,
                        IConfigurationItemEmail.class
                    }
                    );
            }, new ExecuteOnFinishImpl()
            );
        wizardDesc.setTitleFormat(new MessageFormat("{0}"));

        // Title and sidebar image are optional: if reading the script configuration throws
        // IOException, a warning is logged and the wizard still opens without whatever was not yet
        // set.
        IScriptConfigurationItem scriptConfItem;
        try {
            scriptConfItem = m_Content.getConfiguration().getLookup().lookup(
                IScriptConfigurationItem.class);
            final IGridVisScript gridVisScript = scriptConfItem.getScript().getValue().getGridVisScript();
            wizardDesc.setTitle(Bundle.ExportWizard_Edit_Title(gridVisScript.getDisplayName()));

            final IDataExportProperties reWiProperties = gridVisScript.getReWiProperties();
            final DataExportCategory cat = reWiProperties.getGroup();
            // These wizard properties put the category's sidebar image in the panel and draw the
            // content text in white.
            wizardDesc.putProperty("WizardPanel_image", cat.getSidebarImage());
            wizardDesc.putProperty("WizardPanel_contentForegroundColor", Color.WHITE);
        } catch (IOException ex) {
            Logger.getLogger(EditImpl.class.getName()).log(Level.WARNING, "ExportConfiguration read failed", ex);
        }

        final Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
        final IReportSizeManager reportSizeManager = Lookup.getDefault().lookup(IReportSizeManager.class);
        // Minimum and preferred size both come from the report size manager's default small size,
        // so the dialog cannot be shrunk below it.
        dialog.setMinimumSize(reportSizeManager.getDefaultSmallSize());
        dialog.setPreferredSize(reportSizeManager.getDefaultSmallSize());
        dialog.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
        dialog.setVisible(true);
        dialog.toFront();
    }

    /**
     * Finish handler that writes back the configuration the wizard produced, which is the one
     * passed to execute and not the old one held by m_Content.
     */
    private class ExecuteOnFinishImpl implements IExecuteOnFinish<IConfiguration> {

        @Override
        public void execute(
            IConfiguration config
            ) throws Exception {

            // save new configuration
            final ExportDataObject exportDataObject =
                (ExportDataObject) DataObject.find(
                    m_Content.getPrimaryFile()
                    );
            // The data object is found again from the primary file and cast to ExportDataObject.
            // The configuration has to be stored before onConfigChanged and executeIfChosenByUser,
            // because a run reads the configuration held by the data object.
            exportDataObject.setConfiguration(config);
            SaveExportToDbHelper.onConfigChanged(exportDataObject);

            // may need to execute after wizard
            executeIfChosenByUser(exportDataObject, config);
        }
    }

    /**
     *
     * @param dao Export that requests preview
     * @param config Only after config was stored in dao
     * @throws Exception
     * @TODO move somewhere else
     */
    public static void executeIfChosenByUser(
        final ExportDataObject dao,
        IConfiguration config) throws Exception {
        // With assertions enabled, a call from the Swing event thread fails here.
        assert !SwingUtilities.isEventDispatchThread() : "not EDT for exe";
        if (shouldExecute(config)) {
            // This run's mode sends the output to openPreviewIfOptionSet once the export finishes.
            // execute only queues the work, so this method returns before the export is done.
            final ExecuteImpl executeImpl = new ExecuteImpl(dao, PreviewMode.GridVisOptionSetForMenu);
            executeImpl.execute();
        }
    }

    private static boolean shouldExecute(IConfiguration config) {
        final IConfigurationItemOutputFile cfgOutput = config.getConfigurationItem(
            IConfigurationItemOutputFile.class);
        // Returns false when there is no output-file item or when the flag is FALSE or null; only
        // an explicit TRUE runs the export.
        return cfgOutput != null && Boolean.TRUE.equals(cfgOutput.getExecuteAfterWizard().getValue());
    }
}
