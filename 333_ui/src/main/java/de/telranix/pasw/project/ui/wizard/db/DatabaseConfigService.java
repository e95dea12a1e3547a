/*
 * Opens a one-panel NetBeans wizard prefilled with the project's current database settings, and on
 * Finish copies the entered values into the project configuration and saves them in the
 * background. oneInstancePerProject hands out the service per Project through a shared static
 * helper. configDatabase looks up the DatabaseProject and passes it to the inner
 * DataBaseConfiguration, which builds the panel, shows the dialog and, only on Finish, writes six
 * keys and starts ReloadWorker. Wizard keys such as "Database.Type" and configuration keys such as
 * "database.type" differ in case, so getPanels and showDataBaseConfigurator each map them in one
 * direction.
 */
package de.telranix.pasw.project.ui.wizard.db;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.project.DatabaseProject;
import de.telranix.pasw.project.IDatabaseConfigService;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.project.ui.wizard.DatabaseProjectWizardDatabase;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.awt.Component;
import java.awt.Dialog;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingWorker;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.util.Lookup;

/**
 * Service to configure a database for a specific project.
 */
public class DatabaseConfigService
    implements
        IDatabaseConfigService
{

    /**
     * Static, so one Project-to-service mapping is shared by every caller of
     * oneInstancePerProject.
     */
    private static final One2OneInstanceHelper<Project, DatabaseConfigService> s_Helper =
        new One2OneInstanceHelper<Project, DatabaseConfigService>();

    private final Project m_Project;
    private DatabaseProject m_Context;

    private DatabaseConfigService(Project _project) {
        m_Project = _project;
    }

    @ProjectServiceProvider(service = {IDatabaseConfigService.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static DatabaseConfigService oneInstancePerProject(Project _project) {
        // Construction is passed to the helper as a supplier, so a new service is built only when
        // the helper runs it.
        return s_Helper.get(_project, () -> new DatabaseConfigService(_project));
    }

    @Override
	public void configDatabase() {
        // Expects the project lookup to hold a DatabaseProject, because getPanels dereferences it
        // before anything else. A fresh DataBaseConfiguration per call means each dialog is
        // prefilled from the current configuration.
        DatabaseProject ctx = m_Project.getLookup().lookup(DatabaseProject.class);
        new DataBaseConfiguration(ctx).showDataBaseConfigurator();
    }

    /**
     * Handling of the wizard UI
     */
    private class DataBaseConfiguration {

        /**
         * Panels of the wizard UI
         */
        private WizardDescriptor.Panel[] m_Panels = null;

        /**
         * The database project that shall be configured
         */
        private final DatabaseProject m_Project;

        /**
         * Inside this class, m_Project is the DatabaseProject field and hides the outer Project
         * field of the same name.
         */
        private DataBaseConfiguration( final DatabaseProject _Project ) {
            this.m_Project = _Project;
        }

        /**
         * Opens a dialog in which the database can be specified.
         */
        private void showDataBaseConfigurator() {
            WizardDescriptor wiz = new WizardDescriptor(getPanels());
            wiz.setTitleFormat(new MessageFormat("{0}"));
            wiz.setTitle(ResourceTool.getResource("ConfigDatabaseAction.WizardTitle"));
            Dialog dialog = DialogDisplayer.getDefault().createDialog(wiz);
            dialog.setVisible(true);
            dialog.toFront();
            // Every outcome other than Finish, such as Cancel or closing the window, counts as
            // cancelled and leaves the configuration untouched. The value is read right after
            // setVisible, which relies on the wizard dialog being modal.
            boolean cancelled = wiz.getValue() != WizardDescriptor.FINISH_OPTION;
            if (!cancelled) {
                /**
                 * Write new database configuration and reload
                 */
                Lookup projectLookup = m_Project.getLookup();
                PropertiesWrapper propertiesWrapper =
                        projectLookup.lookup(PropertiesWrapper.class);
                Configuration prjConfig = propertiesWrapper.getProperties();
                Map<String,Object> newConfig = wiz.getProperties();
                // Reverses the key mapping used in getPanels. Map.get yields null for any key the
                // panel did not store.
                prjConfig.setProperty("database.type", newConfig.get("Database.Type"));
                prjConfig.setProperty("database.host", newConfig.get("Database.Host"));
                prjConfig.setProperty("database.port", newConfig.get("Database.Port"));
                prjConfig.setProperty("database.database", newConfig.get("Database.Database"));
                prjConfig.setProperty("database.user", newConfig.get("Database.User"));
                // Only the in-memory configuration has changed at this point. Persisting it
                // happens in ReloadWorker, and this thread does not wait for it.
                prjConfig.setProperty("database.password", newConfig.get("Database.Password"));
                (new ReloadWorker(m_Project)).execute(); //No need to wait
            }
        }

        /**
         * Handling of the wizard UI panels
         *
         * @return panels
         */
        private WizardDescriptor.Panel[] getPanels() {
            // The panels are built once per DataBaseConfiguration and then reused by later calls.
            if (m_Panels == null) {
                Lookup projectLookup = m_Project.getLookup();
                PropertiesWrapper propertiesWrapper =
                        projectLookup.lookup(PropertiesWrapper.class);
                Configuration config = propertiesWrapper.getProperties();
                DatabaseProjectWizardDatabase dbConfigPanel = new DatabaseProjectWizardDatabase();
                // Seeds the panel with the stored values so the wizard opens showing the current
                // settings.
                dbConfigPanel.setOriginalConfig("Database.Type", config.getString("database.type"));
                dbConfigPanel.setOriginalConfig("Database.Host", config.getString("database.host"));
                dbConfigPanel.setOriginalConfig("Database.Port", config.getString("database.port"));
                dbConfigPanel.setOriginalConfig("Database.Database", config.getString("database.database"));
                dbConfigPanel.setOriginalConfig("Database.User", config.getString("database.user"));
                dbConfigPanel.setOriginalConfig("Database.Password", config.getString("database.password"));
                m_Panels = new WizardDescriptor.Panel[] {dbConfigPanel};
                // One steps array, filled with the component names, is shared by the client
                // properties of every panel.
                String[] steps = new String[m_Panels.length];
                for (int i = 0; i < m_Panels.length; i++) {
                    Component c = m_Panels[i].getComponent();
                    steps[i] = c.getName();
                    if (c instanceof JComponent) {
                        JComponent jc = (JComponent) c;
                        // These client properties tell the wizard which step is current and to
                        // show a numbered step list beside the panel.
                        jc.putClientProperty("WizardPanel_contentSelectedIndex", i);
                        jc.putClientProperty("WizardPanel_contentData", steps);
                        jc.putClientProperty("WizardPanel_autoWizardStyle", Boolean.TRUE);
                        jc.putClientProperty("WizardPanel_contentDisplayed", Boolean.TRUE);
                        jc.putClientProperty("WizardPanel_contentNumbered", Boolean.TRUE);
                    }
                }
            }
            // Returns a copy so callers cannot replace entries in the cached array, although the
            // panel objects themselves are shared.
            return Arrays.copyOf(m_Panels, m_Panels.length);
        }
    }

    /**
     * Runs the save off the event dispatch thread, so the UI stays responsive while it works.
     */
    private class ReloadWorker
            extends SwingWorker<Void, Void> {

        private final DatabaseProject m_Context;

        private ReloadWorker(DatabaseProject _context) {
            m_Context = _context;
        }

        /**
         * Reloads the project for this service in
         * the background, so that we do not block
         * the EDT.
         */
        @Override
        protected Void doInBackground() {
            // Failures are logged and reported to the user. The worker returns nothing.
            try {
                // Persists the values written in showDataBaseConfigurator before the lookups below
                // run.
                m_Context.saveConfiguration();
                // If no IDatabaseManager is found, dbMgr is null and its dereference throws, which
                // the catch below logs and reports.
                IDatabaseManager dbMgr = m_Context.getLookup().lookup(IDatabaseManager.class);
                m_Context.getLookup().lookup(IDBDeviceManager.class);
                dbMgr.getLookup().lookup(IDatabase.class);
            }
            catch (Exception exc) {
                Logger.getLogger(ReloadWorker.class.getName())
                        .log(Level.SEVERE, "error reloading project", exc);
                // notifyLater queues the message instead of showing it directly, which lets it be
                // posted from this background thread.
                DialogDisplayer.getDefault().notifyLater(new NotifyDescriptor.Message(
                        "Error saving or reloading the database configuration: " + exc,
                        NotifyDescriptor.ERROR_MESSAGE));
            }
            return null;
        }
    }
}
