/*
 * Swing panel that finds compiled report files, lets the user pick one with an export type and
 * target file, then fills the report on a background thread and either previews it or exports it.
 * The constructor pulls a user Configuration from the report's parameter map, builds the form,
 * fills the export-type combo from the enum and scans two directories for report files whose names
 * start with the report's prefix. Two instances of the inner action share one fill path and differ
 * only in the last step. The preview step writes the dialog bounds back into the Configuration so
 * the next preview reopens with the same size and position.
 */
package de.telranix.pasw.reporting.ui;

import de.telranix.pasw.reporting.ExportTypes;
import de.telranix.pasw.reporting.IReport;
import de.telranix.pasw.reporting.ReportingData;
import de.telranix.pasw.reporting.tools.ReportExporter;
import de.telranix.pasw.reporting.tools.ResourceTool;
import de.telranix.pasw.tasks.ITaskManager;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReportExportPanel extends JPanel implements ITelranixPanel {

  private static final Log LOG = LogFactory.getLog(ReportExportPanel.class);
  /**
   * Keys are joined without a separator, so the stored keys read like
   * "ReportExportPanelPreview.X".
   */
  private static final String CONFIG_BASE = "ReportExportPanel";
  private static final String CONFIG_PREVIEW_X = CONFIG_BASE + "Preview.X";
  private static final String CONFIG_PREVIEW_Y = CONFIG_BASE + "Preview.Y";
  private static final String CONFIG_PREVIEW_WIDTH = CONFIG_BASE + "Preview.Width";
  private static final String CONFIG_PREVIEW_HEIGHT = CONFIG_BASE + "Preview.Height";

  private final IReport m_Report;
  /**
   * Field initializers run before the constructor body, so both actions already exist when
   * initComponents binds the preview action to its button.
   */
  private final DialogAction m_OKAction = new GenerateReportAction(false);
  private final DialogAction m_PreviewAction = new GenerateReportAction(true);
  private final Configuration m_Configuration;

  private JButton btnSelectFile;
  private JComboBox cbExportType;
  private JComboBox cbReport;
  private JLabel lbExportType;
  private JLabel lbFileName;
  private JLabel lbReport;
  private JTextField tfFileName;

  public ReportExportPanel(IReport report) {
    m_Report = report;
    // The entry must hold a Configuration or the cast throws; if it is absent the field is null
    // and previewReport's getInt calls throw NullPointerException.
    Object configuration = m_Report.getParameter().get("IReport.UserConfig");
    m_Configuration = (Configuration) configuration;

    initComponents();
    // Replaces the placeholder string items set by initComponents with the enum constants that the
    // listeners cast to ExportTypes.
    DefaultComboBoxModel cmbModel = new DefaultComboBoxModel(ExportTypes.values());
    cbExportType.setModel(cmbModel);
    // A synthetic selection event sets the enabled state of the file-name controls before the user
    // chooses anything; it applies Print's isFileBased whatever item the model shows as selected.
    cbExportTypeItemStateChanged(new ItemEvent(cbExportType, ItemEvent.ITEM_STATE_CHANGED,
            ExportTypes.Print, ItemEvent.SELECTED));
    // Must follow initComponents because it replaces cbReport's model.
    loadReports();
    // Overwrites the placeholder texts such as "jLabel1" with localized resources and renames both
    // actions.
    updateLanguage();
  }

  @Override
  public void updateLanguage() {
    lbReport.setText(ResourceTool.getResource("ReportExportPanel.Report"));
    lbExportType.setText(ResourceTool.getResource("ReportExportPanel.ExportType"));
    lbFileName.setText(ResourceTool.getResource("ReportExportPanel.FileName"));

    btnSelectFile.setText(ResourceTool.getResource("ReportExportPanel.SelectFile"));
    m_OKAction.updateLanguage();
    m_PreviewAction.updateLanguage();
  }

  @Override
  public String getTitle() {
    return "Export report";
  }

  @Override
  public DialogAction getOKAction() {
    return m_OKAction;
  }

  @Override
  public DialogAction getCancelAction() {
    return null;
  }

//<editor-fold defaultstate="collapsed" desc="IJanDialog Methods">
  @Override
  public String getHelpID() {
    return null;
  }
//</editor-fold>

  public void setReportFiles(List<File> reports, String prefix) {
    // Each file name must start with the prefix and end in ".jasper", or the wrapper's substring
    // call throws; an empty list gives an empty combo.
    FileComboboxWrapper[] wrappers = new FileComboboxWrapper[reports.size()];

    int index = 0;
    for (File file : reports) {
      wrappers[index] = new FileComboboxWrapper(file, prefix);
      index++;
    }

    cbReport.setModel(new DefaultComboBoxModel(wrappers));
  }

  public File getReportFile() {
    // With no reports loaded the selection is null and this throws NullPointerException; inside
    // the generate action that reaches the catch block and is shown as an error dialog.
    FileComboboxWrapper wrapper = (FileComboboxWrapper) cbReport.getSelectedItem();
    return wrapper.getFile();
  }

  private void loadReports() {
    // First search location is a "reports" folder under the working directory.
    File runtime = new File(System.getProperty("user.dir"), "reports");
    // The whole class path string is treated as one file and its parent taken, so this points
    // beside the application archive when the class path is a single jar.
    File java = new File(System.getProperty("java.class.path")).getParentFile();
    File report = new File(java, "report");

    loadReports(new File[] { runtime, report });
  }

  private void loadReports(File[] paths) {
    // Files from the first directory come before those from the second, and a name present in both
    // appears twice.
    List reports = new ArrayList(5);

    String prefix = m_Report.getReportPrefix();
    ReportFilenameFilter filter = new ReportFilenameFilter(prefix);

    for (File dir : paths) {
      // Missing or non-directory locations are skipped silently.
      if (!dir.isDirectory()) {
        continue;
      }

      File[] files = dir.listFiles(filter);
      for (File file : files) {
        reports.add(file);
      }
    }


    // The same prefix that filtered the names is stripped from them for display, which keeps the
    // wrapper's substring bounds valid.
    setReportFiles(reports, m_Report.getReportPrefix());
  }

  /**
   * This method is called from within the constructor to initialize the form. WARNING: Do NOT
   * modify this code. The content of this method is always regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    lbReport = new JLabel();
    cbReport = new JComboBox();
    lbExportType = new JLabel();
    cbExportType = new JComboBox();
    lbFileName = new JLabel();
    tfFileName = new JTextField();
    btnSelectFile = new JButton();
    JButton btnPreview = new JButton();

    lbReport.setText("jLabel1");

    lbExportType.setText("jLabel1");

    cbExportType.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    cbExportType.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        cbExportTypeItemStateChanged(evt);
      }
    });

    lbFileName.setText("jLabel2");

    btnSelectFile.setText("jButton1");
    btnSelectFile.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnSelectFileActionPerformed(evt);
      }
    });

    btnPreview.setAction(m_PreviewAction);

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lbReport)
            .addComponent(lbExportType)
            .addComponent(lbFileName))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(cbReport, 0, 259, Short.MAX_VALUE)
            .addComponent(cbExportType, 0, 259, Short.MAX_VALUE)
            .addComponent(tfFileName, GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btnSelectFile))
            .addComponent(btnPreview, GroupLayout.Alignment.TRAILING))
            .addContainerGap())
            );
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(lbReport)
            .addComponent(cbReport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(lbExportType)
            .addComponent(cbExportType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(lbFileName)
            .addComponent(tfFileName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(btnSelectFile))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 55, Short.MAX_VALUE)
            .addComponent(btnPreview)
            .addContainerGap())
            );
  }// </editor-fold>//GEN-END:initComponents

  private void cbExportTypeItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbExportTypeItemStateChanged
    // Deselection events are ignored, so the controls follow only the newly selected type.
    if (ItemEvent.SELECTED == evt.getStateChange()) {
      ExportTypes type = (ExportTypes) evt.getItem();
      // Label, text field and button are enabled together only for file-based export types.
      lbFileName.setEnabled(type.isFileBased());
      tfFileName.setEnabled(type.isFileBased());
      btnSelectFile.setEnabled(type.isFileBased());
    }
  }//GEN-LAST:event_cbExportTypeItemStateChanged

  @SuppressWarnings("boxing")
  private void btnSelectFileActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSelectFileActionPerformed
    JFileChooser fc = new JFileChooser();
    ExportTypes type = (ExportTypes) cbExportType.getSelectedItem();
    // The filter uses the type's name as its description and the type selected when the button is
    // clicked.
    FileNameExtensionFilter filter = new FileNameExtensionFilter(type.toString(),
            type.getFileExtension());
    fc.addChoosableFileFilter(filter);
    int result = fc.showSaveDialog(this);

    if (result == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null) {
      String filename = fc.getSelectedFile().getAbsolutePath();
      // The extension is appended when missing, e.g. "/tmp/out" with extension "pdf" becomes
      // "/tmp/out.pdf".
      if (!filename.endsWith(type.getFileExtension())) {
        filename = String.format("%s.%s", filename, type.getFileExtension());
      }

      tfFileName.setText(filename);
    }
  }//GEN-LAST:event_btnSelectFileActionPerformed

  /**
   * Shared by the OK and preview buttons; the flag picks whether the filled report is shown or
   * exported.
   */
  private class GenerateReportAction extends DialogAction {

    private final boolean m_IsPreview;

    public GenerateReportAction(boolean isPreview) {
      m_IsPreview = isPreview;
      // Sets the button name at construction so the action is labelled before the panel calls
      // updateLanguage.
      updateLanguage();
    }

    @Override
    public void run() {
      Runnable runnable = new Runnable() {
        @Override
        public void run() {
          String title = ResourceTool.getResource("ReportExportPanel.CreateReport");
          Task task = new Task(title, null);
          // The finally block sets work done to whatever the workload is, so the task ends at that
          // value whether the run succeeds or fails.
          task.setWorkload(-1);

          try {
            task.setAction(ResourceTool.getResource("ReportExportPanel.GetParas"));

            Map parameter = m_Report.getParameter();
            ITaskManager manager = (ITaskManager) parameter.get("IReport.TaskManager");
            // Submitted before the data call so the task's action texts are visible while data is
            // fetched and filled.
            manager.submitTask(task);

            task.setAction(ResourceTool.getResource("ReportExportPanel.GetData"));
            // The report's callable supplies both the fill parameters and the datasource.
            ReportingData data = (ReportingData) m_Report.getCallable().call();

            File jasper = getReportFile();
            // Added to the report's parameter map after the data call, with a trailing separator
            // so it can be joined directly with a sub-report file name.
            parameter.put("SUBREPORT_DIR", jasper.getParentFile().getAbsolutePath() + File.separator);

            task.setAction(ResourceTool.getResource("ReportExportPanel.FillData"));
            // Loads the selected compiled file by path and fills it with the parameters and
            // datasource from the callable.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasper.getAbsolutePath(),
                    data.getParameters(), data.getDatasource());

            if (m_IsPreview) {
              previewReport(task, jasperPrint);
            } else {
              exportReport(task, jasperPrint);
            }

            task.setWorkDone(task.getWorkload());
          } catch (Exception e) {
            // Any failure, from a missing selection to an export error, is logged and shown to the
            // user instead of ending the worker thread silently.
            LOG.error("Report failed", e);
            String msgTitle = ResourceTool.getResource("PASW.Error");
            JOptionPane.showMessageDialog(ReportExportPanel.this, e.getLocalizedMessage(),
                    msgTitle, JOptionPane.ERROR_MESSAGE);
          } finally {
            task.setWorkDone(task.getWorkload());
          }
        }

        private void exportReport(Task task, JasperPrint print) throws IOException, JRException {
          task.setAction(ResourceTool.getResource("ReportExportPanel.ExportReport"));
          // Type and file name are read when filling finishes, not when the button was pressed, so
          // later edits to the form take effect.
          ReportExporter.exportReport(print, (ExportTypes) cbExportType.getSelectedItem(),
                  tfFileName.getText());
        }

        private void previewReport(Task t, JasperPrint print) {
          JRViewer viewer = new JRViewer(print);
          // Opens the viewer at half zoom.
          viewer.setZoomRatio(0.5F);
          TelranixDialog dlg = new TelranixDialog(ReportExportPanel.this, true, viewer);
          // Falls back to 800 by 600 until a preview has stored its size.
          dlg.setSize(m_Configuration.getInt(CONFIG_PREVIEW_WIDTH, 800),
                  m_Configuration.getInt(CONFIG_PREVIEW_HEIGHT, 600));

          // Location is restored only after an earlier preview saved it; otherwise the dialog
          // keeps its default placement.
          if (m_Configuration.containsKey(CONFIG_PREVIEW_X)) {
            dlg.setLocation(m_Configuration.getInt(CONFIG_PREVIEW_X, 0),
                    m_Configuration.getInt(CONFIG_PREVIEW_Y, 0));
          }

          // Marks the task complete before the dialog is shown, so progress ends even while the
          // preview stays open.
          t.setWorkDone(t.getWorkload());

          dlg.setVisible(true);
          // Bounds are read after setVisible returns and saved under the same keys read above, so
          // the next preview reuses them.
          Rectangle r = dlg.getBounds();
          m_Configuration.setProperty(CONFIG_PREVIEW_X, (int) r.getX());
          m_Configuration.setProperty(CONFIG_PREVIEW_Y, (int) r.getY());
          m_Configuration.setProperty(CONFIG_PREVIEW_WIDTH, (int) r.getWidth());
          m_Configuration.setProperty(CONFIG_PREVIEW_HEIGHT, (int) r.getHeight());
        }
      };

      // The fill runs on a new thread, so the action returns at once; the error and preview
      // dialogs are created from that thread.
      new Thread(runnable).start();
    }

    @Override
    public void updateLanguage() {
      if (m_IsPreview) {
        // "Name" is the key Swing buttons read for an action's label.
        this.putValue("Name", ResourceTool.getResource("ExportDialogPanel.Preview"));
      } else {
        this.putValue("Name", ResourceTool.getResource("ExportDialogPanel.Generate"));
      }
    }
  }

  private static class ReportFilenameFilter implements FilenameFilter {

    private final String m_Pattern;

    public ReportFilenameFilter(String prefix) {
      // The prefix is inserted unquoted, so regex metacharacters in it are interpreted; prefix
      // "inv_" accepts "inv_monthly.jasper" and rejects "inv_monthly.jrxml".
      m_Pattern = String.format("\\A%s.*\\.jasper\\z", prefix);
    }

    @Override
    public boolean accept(File dir, String name) {
      // Pattern.matches compiles the pattern again on every call and requires the whole name to
      // match.
      return Pattern.matches(m_Pattern, name);
    }
  }

  private static class FileComboboxWrapper {

    private final File m_File;
    private final String m_DisplayText;

    public FileComboboxWrapper(File file, String prefix) {
      m_File = file;

      String displayText = file.getName();
      int startIndex = prefix.length();
      // For prefix "inv_" and file "inv_monthly.jasper", startIndex is 4 and endIndex is 11,
      // giving the display text "monthly".
      int endIndex = displayText.length() - ".jasper".length();

      m_DisplayText = displayText.substring(startIndex, endIndex);
    }

    public File getFile() {
      return m_File;
    }

    @Override
    public String toString() {
      // The combo box calls toString for each item, so only the trimmed name is shown.
      return m_DisplayText;
    }
  }
}
