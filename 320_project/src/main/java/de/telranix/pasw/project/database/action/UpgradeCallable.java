/*
 * Shows the database migration dialog for a project and runs the chosen upgrade in the background.
 * call() only schedules the dialog on the Swing event thread and returns at once. The dialog lists
 * the migrations reported by the project's database manager. Its Start button hands that whole
 * list to the manager's upgrade on the project's executor service while a progress indicator runs.
 * Errors, including a missing license and a failed upgrade, appear in an exception dialog on the
 * event thread.
 */
package de.telranix.pasw.project.database.action;

import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.database.migration.MigrationPanel;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.pasw.ui.ExceptionDisplayPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.HelpCtx;

public class UpgradeCallable implements Callable<Void> {

    private final Project m_Project;

    public UpgradeCallable(Project project) {
        m_Project = project;
    }

    @Override
    public Void call() throws Exception {
        // Swing components must be built on the event dispatch thread, so the dialog is posted
        // there and call() returns without waiting for the user.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    displayMigrationDialog();
                }
                catch(NotLicensedException ex) {
                    // A license failure while building the dialog is shown to the user instead of
                    // escaping into the event thread.
                    displayErrorDialog(ex);
                }
            }
        });
        return null;
    }

    public void displayMigrationDialog() throws NotLicensedException {
        // Must run on the event dispatch thread; the assert checks this only when assertions are
        // enabled.
        assert SwingUtilities.isEventDispatchThread();
        JButton btStart = new JButton("Start");
        JButton btClose = new JButton("Close"); // NOI18N

        JButton[] options = {btStart, btClose};

        IDatabaseManager dbMgr = m_Project.getLookup().lookup(IDatabaseManager.class);
        Collection<? extends IMigration> migrations = dbMgr.getMigrations();

        // A null list and an empty list both count as nothing to migrate and lead to the error
        // dialog below.
        if (migrations != null && !migrations.isEmpty()) {
            MigrationPanel migrationPanel = new MigrationPanel(migrations);
            String title = String.format(
                "%s %s", 
                Bundle.MigrationInfo(),
                ProjectUtils.getInformation(m_Project).getDisplayName());
            // Modal dialog with Start and Close as its own buttons and Start as the default. The
            // trailing null passes no listener here, because the listener is set separately below.
            DialogDescriptor dd = new DialogDescriptor(
                migrationPanel, 
                title, 
                true, 
                options,
                btStart,
                DialogDescriptor.DEFAULT_ALIGN,
                HelpCtx.DEFAULT_HELP,
                null);
            // Only Close dismisses the dialog, so pressing Start leaves it open while the upgrade
            // runs.
            dd.setClosingOptions(new JButton[]{btClose});
            // The listener gets the same migration collection the panel shows, so the upgrade runs
            // exactly those migrations.
            dd.setButtonListener(new MigrationPanelButtonListener(m_Project, migrations, btStart));
            // For a modal descriptor, notify blocks here until the dialog is closed.
            DialogDisplayer.getDefault().notify(dd);
        }
        else {
            displayErrorDialog(new Exception(Bundle.MigrationAlreadyRunning()));
        }
    }

    /**
     * Called directly on the event thread, and through invokeLater from the worker after a failed
     * upgrade.
     */
    private void displayErrorDialog(Exception ex) {
        DialogDescriptor diaDesc = ExceptionDisplayPanel.asDialog(ex);
        DialogDisplayer.getDefault().notify(diaDesc);
    }

    /**
     * A non-static inner class, so it can call the outer displayErrorDialog. It reacts only to the
     * Start button and ignores every other source.
     */
    class MigrationPanelButtonListener implements ActionListener {

        private final Project m_Project;
        private final JButton m_ActionButton;
        private final Collection<? extends IMigration> m_Migrations;

        public MigrationPanelButtonListener(Project project, Collection<? extends IMigration> migrations, JButton actionButton) {
            m_Project = project;
            m_Migrations = migrations;
            m_ActionButton = actionButton;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == m_ActionButton) {

                // The handle runs indeterminate, showing activity without a percentage. It is
                // finished in the worker's finally block, so it ends on success and on failure
                // alike.
                final ProgressHandle pHandle = ProgressHandleFactory.createHandle(ResourceTool.getResource("UpgradeAction.Name"));
                pHandle.start();
                pHandle.switchToIndeterminate();
                IProjectExecutorService execServ = m_Project.getLookup().lookup(IProjectExecutorService.class);
                // Disabling Start before submitting keeps a second click from launching another
                // upgrade; nothing here enables it again.
                m_ActionButton.setEnabled(false);
                execServ.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IDatabaseManager dbMgr = m_Project.getLookup().lookup(IDatabaseManager.class);
                            dbMgr.upgradeDatabase(m_Migrations);
                        }
                        catch (final Exception ex) {
                            // The exception is handed back to the event thread because the error
                            // dialog is Swing UI.
                            SwingUtilities.invokeLater(new Runnable() {

                                @Override
                                public void run() {
                                    displayErrorDialog(ex);
                                }
                            });
                        }
                        finally {
                            pHandle.finish();
                        }
                    }
                });
            }
        }
    }
}
