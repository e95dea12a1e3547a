/*
 * Hosts a report-specific IReportPanel above an ExportBaseConfigPanel and a preview button, and
 * turns their inputs into a filled JasperReports print. At construction it adds the custom panel's
 * config component, localizes the borders, and scans two report directories for ".jasper" files
 * whose names start with the panel's prefix, then passes them to the base panel. Preview and the
 * OK action both read the chosen report file before starting a new thread. That thread submits a
 * Task to the project, collects parameters and a data source from the IReportPanel, adds
 * SUBREPORT_DIR and Software and fills the report. Preview shows the print in a viewer dialog on
 * the event thread, while OK hands it to ReportExporter with the selected type and file name. The
 * preview dialog's bounds are kept in the user configuration and reused on the next preview.
 */
package de.telranix.pasw.application.ui.report;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Report-Export-Panel.
 */
public class ReportExportPanel extends JPanel implements ITelranixPanel {
    /**
     * Keys are plain concatenations without a dot, e.g. "ReportExportPanelPreview.X".
     */
    private static final String CONFIG_BASE = "ReportExportPanel";
    private static final String CONFIG_PREVIEW_X = CONFIG_BASE + "Preview.X";
    private static final String CONFIG_PREVIEW_Y = CONFIG_BASE + "Preview.Y";
    private static final String CONFIG_PREVIEW_WIDTH = CONFIG_BASE + "Preview.Width";
    private static final String CONFIG_PREVIEW_HEIGHT = CONFIG_BASE + "Preview.Height";
    /**
     * Logger.
     */
    private static final Log LOG = LogFactory.getLog(ReportExportPanel.class);
    /**
     * Supplies the config component, the file prefix, the parameters and the data source; the last
     * two are requested from worker threads.
     */
    private final IReportPanel m_ReportPanel;
    /**
     * Created during field initialization, before the constructor body; its constructor only sets
     * its own name.
     */
    private final DialogAction m_OKAction = new OKAction();
    private final Project m_Project;

    private JButton btnPreview;
    private ExportBaseConfigPanel exportBaseConfigPanel;
    private JPanel pnlCustomConfig;

    /**
     * Erzeugt eine Instanz.
     *
     * @param reportIFace Spezialisiertes Panel für Reportspezifische Vorgaben.
     * @param project     Das aktuelle Projekt, in dessen Kontext der Report ausgeführt wird.
     */
    public ReportExportPanel(IReportPanel reportIFace, Project project) {
        super();

        // Panels merken
        this.m_ReportPanel = reportIFace;
        // The project receives the progress tasks of preview and export.
        this.m_Project = project;

        // Interne Panels generieren
        this.initComponents();

        // Reult-Panel hinzufügen
        this.pnlCustomConfig.add(this.m_ReportPanel.getConfigPanel(), BorderLayout.CENTER);
        // The order matters: pnlCustomConfig and exportBaseConfigPanel exist only after
        // initComponents, and loadReports writes the found files into exportBaseConfigPanel.
        this.updateLanguage();
        this.loadReports();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        this.exportBaseConfigPanel = new ExportBaseConfigPanel();
        this.btnPreview = new JButton();
        this.pnlCustomConfig = new JPanel();

        //======== exportBaseConfigPanel ========
        {
            // Placeholder titles; updateLanguage replaces both borders during construction.
            this.exportBaseConfigPanel.setBorder(BorderFactory.createTitledBorder("Reportformat"));
        }
        //---- btnPreview ----
        this.btnPreview.setText("Preview");
        this.btnPreview.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnPreviewActionPerformed(e);
            }
        });
        //======== pnlCustomConfig ========
        {
            this.pnlCustomConfig.setBorder(BorderFactory.createTitledBorder("Reporteinstellungen"));
            this.pnlCustomConfig.setLayout(new BorderLayout());

        }
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both panels span the full width with a preferred width of 479; the button is pushed to
        // the trailing edge by a stretchable gap preferring 411.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.pnlCustomConfig, GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap(411, Short.MAX_VALUE)
                                .addComponent(this.btnPreview)
                                .addContainerGap()
                        )
                        .addComponent(this.exportBaseConfigPanel, GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE)
        );
        // The custom panel takes all extra height, the base panel stays at its preferred height,
        // and the button sits at the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(this.pnlCustomConfig, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.exportBaseConfigPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.btnPreview)
                                .addContainerGap()
                        )
        );
    }

    private void btnPreviewActionPerformed(ActionEvent evt) {
        // Read once on the calling thread and captured as final for the worker.
        final File reportFile = this.exportBaseConfigPanel.getReportFile();
        Runnable worker = new Runnable() {
            @Override
            public void run() {
                String taskName = ResourceTool.getResource("ReportExportPanel.CreatePreview");
                Task task = new Task(taskName, null);
                // The same workload value is later copied into setWorkDone to end the task.
                task.setWorkload(-1);
                // Submitted before the work begins, so the project sees each following setAction
                // step.
                ReportExportPanel.this.m_Project.submitTask(task);
                try {
                    // Reportparameter einsammeln
                    task.setAction(ResourceTool.getResource("ReportExportPanel.GetParas"));
                    // Two entries are added to this map below, so the IReportPanel must return a
                    // mutable map.
                    Map<String, Object> reportParams = ReportExportPanel.this.m_ReportPanel.getParameters();

                    // Datenquelle holen
                    task.setAction(ResourceTool.getResource("ReportExportPanel.GetData"));
                    JRDataSource source = ReportExportPanel.this.m_ReportPanel.getDatasource();

                    // Report generieren
                    // The trailing separator lets a report join the subreport file name directly.
                    // Example: "/opt/app/report/" + "Sub.jasper".
                    reportParams.put("SUBREPORT_DIR", reportFile.getParentFile().getAbsolutePath() + File.separator);
                    // Gives every report the program name under the parameter "Software".
                    reportParams.put("Software", Global.getLongProgramName());

                    task.setAction(ResourceTool.getResource("ReportExportPanel.FillData"));
                    // Loads the compiled report from its path and fills it with the parameters and
                    // the data source; failures arrive as JRException and are logged below.
                    final JasperPrint jasperPrint = JasperFillManager.fillReport(
                            reportFile.getAbsolutePath(),
                            reportParams,
                            source);

                    task.setAction(ResourceTool.getResource("ReportExportPanel.ExportReport"));

                    // The finally block repeats this, so the task is also completed when filling
                    // fails.
                    task.setWorkDone(task.getWorkload());

                    // The viewer and dialog are Swing components, so they are built on the event
                    // dispatch thread after the worker has finished filling.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            JRViewer viewer = new JRViewer(jasperPrint);
                            // The preview opens at half size.
                            viewer.setZoomRatio(0.5f);
                            TelranixDialog dialog = new TelranixDialog(ReportExportPanel.this, true, viewer);

                            // Fenstergröße einstellen
                            Configuration userCfg = Global.getUserConfiguration();
                            // Falls back to 800 x 600 when no size has been stored yet.
                            dialog.setSize(userCfg.getInt(CONFIG_PREVIEW_WIDTH, 800),
                                           userCfg.getInt(CONFIG_PREVIEW_HEIGHT, 600));
                            // Vorherige Position, wenn verfügbar, einstellen
                            if (userCfg.containsKey(CONFIG_PREVIEW_X))
                            {
                                // Only X is tested; a missing Y then defaults to 0.
                                dialog.setLocation(userCfg.getInt(CONFIG_PREVIEW_X, 0),
                                                   userCfg.getInt(CONFIG_PREVIEW_Y, 0));
                            }

                            // Anzeigen
                            dialog.setVisible(true);

                            // Position im Konfig Merken
                            Rectangle bounds = dialog.getBounds();
                            // The bounds are read after setVisible returns and stored as whole
                            // pixels for the next preview.
                            userCfg.setProperty(CONFIG_PREVIEW_X, (int) bounds.getX());
                            userCfg.setProperty(CONFIG_PREVIEW_Y, (int) bounds.getY());
                            userCfg.setProperty(CONFIG_PREVIEW_WIDTH, (int) bounds.getWidth());
                            userCfg.setProperty(CONFIG_PREVIEW_HEIGHT, (int) bounds.getHeight());
                        }
                    });
                } catch (JRException ex) {
                    // Fehler protokollieren
                    LOG.error("Error generating report", ex);
                } finally {
                    // Runs even when the fill throws, so the submitted task always ends.
                    task.setWorkDone(task.getWorkload());
                }
            }
        };
        // Each click starts its own thread; nothing stops several previews from running at once.
        new Thread(worker).start();
    }

    @Override
    public void updateLanguage() {
        // Report-Format
        String fmtBorder = ResourceTool.getResource("ReportExportPanel.ReportFormat");
        // New titled borders are created, replacing the placeholder borders from initComponents.
        this.exportBaseConfigPanel.setBorder(BorderFactory.createTitledBorder(fmtBorder));
        // Report-Einstellungen
        String paramBorder = ResourceTool.getResource("ReportExportPanel.ReportSetting");
        this.pnlCustomConfig.setBorder(BorderFactory.createTitledBorder(paramBorder));
        // Vorschau
        String btnCaption = ResourceTool.getResource("ReportExportPanel.Preview");
        this.btnPreview.setText(btnCaption);
    }

    @Override
    public String getTitle() {
        // A fixed, non-localized title.
        return "ExportReport";
    }

    @Override
    public DialogAction getOKAction() {
        // The same OKAction instance is returned on every call.
        return this.m_OKAction;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

    /**
     * Realisiert das Laden der Reports aus dem Reportsortner.
     */
    private void loadReports() {
        // Reportspeicherort normaler User...
        File usrReportPath = new File(System.getProperty("user.dir"), "reports");
        // Reportspeicherort neben dem Programmverzeichnis...
        File javaClassPath = new File(System.getProperty("java.class.path"));
        // The parent of the class path entry is used, e.g. "/opt/app/app.jar" gives
        // "/opt/app/report", with the singular "report" unlike the user directory's "reports".
        File adminReportPath = new File(javaClassPath.getParentFile(), "report");

        // The user directory comes first, so its reports are listed before those next to the
        // program.
        this.loadReports(new File[]{usrReportPath, adminReportPath});
    }

    /**
     * Sammelt die zum Reportprefix passenden Reportdateien aus den angegebenen Verzeichnissen.
     *
     * @param reportDirs Zu durchsuchende Verzeichnisse.
     */
    private void loadReports(File[] reportDirs) {
        // The capacity of 5 is only an initial size; the list grows as needed.
        List<File> listFiles = new ArrayList<File>(5);
        String reportPrefix = this.m_ReportPanel.getReportPrefix();
        ReportFilenameFilter reportFilenameFilter = new ReportFilenameFilter(reportPrefix);
        for(File currentDir: reportDirs)
        {
            // Missing paths and plain files are skipped without error.
            if(currentDir.isDirectory())
            {
                // Only names matching the prefix pattern are returned; listFiles gives no
                // guaranteed order.
                File[] fileArray = currentDir.listFiles(reportFilenameFilter);
                for(File file : fileArray)
                {
                    listFiles.add(file);
                }
            }
        }

        // The same prefix is passed so the wrappers can cut it from the shown names; a file name
        // found in both directories appears twice.
        this.exportBaseConfigPanel.setReportFiles(listFiles, this.m_ReportPanel.getReportPrefix());
    }

    /**
     * Wird ausgeführt, wenn im Dialog die "Generieren" Aktion ausgeführt wird.
     *
     *
     */
    private class OKAction extends DialogAction {
        /**
         * Erzeugt eine Instanz.
         */
        public OKAction() {
            // Sets the action's display name when the action is created.
            this.updateLanguage();
        }

        public void run() {
            // Taken on the invoking thread; the export type and file name are read later inside
            // the worker.
            final File reportFile = ReportExportPanel.this.exportBaseConfigPanel.getReportFile();
            Runnable worker = new Runnable() {
                @Override
                public void run() {
                    String taskName = ResourceTool.getResource("ReportExportPanel.CreateReport");
                    Task task = new Task(taskName, null);
                    task.setWorkload(-1);
                    // Submitted before the work begins, so each setAction step is visible on the
                    // task.
                    ReportExportPanel.this.m_Project.submitTask(task);
                    try {
                        // Reportparameter einsammeln
                        task.setAction(ResourceTool.getResource("ReportExportPanel.GetParas"));
                        Map<String, Object> reportParams = ReportExportPanel.this.m_ReportPanel.getParameters();

                        // Datenquelle holen
                        task.setAction(ResourceTool.getResource("ReportExportPanel.GetData"));
                        // Reports also receive SUBREPORT_DIR and Software below, just as in the
                        // preview.
                        JRDataSource source = ReportExportPanel.this.m_ReportPanel.getDatasource();

                        // Report generieren
                        reportParams.put("SUBREPORT_DIR", reportFile.getParentFile().getAbsolutePath() + File.separator);
                        reportParams.put("Software", Global.getLongProgramName());

                        task.setAction(ResourceTool.getResource("ReportExportPanel.FillData"));
                        JasperPrint jasperPrint = JasperFillManager.fillReport(
                                reportFile.getAbsolutePath(),
                                reportParams,
                                source);

                        // For Print, ReportExporter ignores the file name and opens the print
                        // dialog instead.
                        task.setAction(ResourceTool.getResource("ReportExportPanel.ExportReport"));

                        // Report exportieren
                        ReportExporter.exportReport(jasperPrint,
                                                    ReportExportPanel.this.exportBaseConfigPanel.getExportType(),
                                                    ReportExportPanel.this.exportBaseConfigPanel.getFilename());


                        // Any exception, including IOException from writing the image, skips this
                        // line and goes to the catch block.
                        task.setWorkDone(task.getWorkload());
                    } catch (final Exception ex) {
                        // Fehler anzeigen
                        final String title = ResourceTool.getResource("PASW.Error");
                        // The message box is shown on the event dispatch thread, since the failure
                        // happens on the worker thread.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                JOptionPane.showMessageDialog(ReportExportPanel.this, ex.getLocalizedMessage(), title, JOptionPane.ERROR_MESSAGE);
                            }
                        });
                    } finally {
                        // Completes the task on both success and failure.
                        task.setWorkDone(task.getWorkload());
                    }
                }
            };
            // The export runs on its own thread, so run returns at once.
            new Thread(worker).start();
        }

        @Override
        public void updateLanguage() {
            // The name is read from an "ExportDialogPanel" resource key.
            putValue(Action.NAME, ResourceTool.getResource("ExportDialogPanel.Generate"));
        }
    }

    /**
     * Stellt einen Filenamenfilter für Reportdateien bereit.
     *
     * Diese akzeptiert alle Dateien, die dem Muster "\\A<Prefix>.*\\.jasper\\z" entsprechen
     */
    private static class ReportFilenameFilter implements FilenameFilter {
        /**
         * Built once per loadReports call and shared by every directory scanned.
         */
        private final String m_Pattern;

        /**
         * Erzeugt eine Instanz.
         *
         * @param prefix Zu prüfender Prefix.
         */
        public ReportFilenameFilter(String prefix) {
            // The prefix is inserted into the regex as is, so regex characters in it take effect.
            // Example: "Voyager_" gives "\AVoyager_.*\.jasper\z", which matches
            // "Voyager_Monthly.jasper". The name has to end in ".jasper".
            m_Pattern = String.format("\\A%s.*\\.jasper\\z", prefix);
        }

        /* (non-Javadoc)
         * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
         */
        @Override
        public boolean accept(File dir, String name) {
            // The whole name must match the pattern; dir is not used, and the pattern is compiled
            // again on each call.
            return Pattern.matches(this.m_Pattern, name);
        }
    }
}
