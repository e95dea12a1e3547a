/*
 * Swing panel for the first step of a NetBeans wizard that imports a device list: the user picks
 * one of the open projects and an import file, and sets three checkboxes. readSettings fills the
 * controls from WizardDescriptor properties, storeSettings writes them back, and valid checks the
 * project, an update permission and the file, then posts an HTML error message into the
 * descriptor. Text edits, combo selections and file chooser picks all fire m_ChangeSupport so
 * listeners can re-run valid. readSettings must run before valid can return true, because
 * m_Settings stays null until then.
 */
package de.telranix.pasw.project.ui.devicelistimport;

import de.telranix.pasw.devicesecurity.DeviceNameDescPermission;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.WizardDescriptor;
import org.openide.awt.Mnemonics;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public final class DeviceListImportVisualPanel1 extends JPanel
{

  /**
   * Descriptor key for the Boolean of the transmit-device-ids checkbox; readSettings unboxes it,
   * so the descriptor must hold a non-null Boolean here before the panel is read.
   */
  public static final String PROP_TRNSMTDEVIDS = "DeviceListImport.TransmitDevIds";

  /**
   * Descriptor key for the transmit-all-ids Boolean; its checkbox is enabled only while the
   * transmit-device-ids checkbox is selected.
   */
  public static final String PROP_TRNSMTALLDEVIDS = "DeviceListImport.TransmitAllDevIds";

  /**
   * Descriptor key for the autosync timeplan Boolean, unboxed in readSettings like the two keys
   * above.
   */
  public static final String PROP_SET_TIMEPLAN_FOR_AUTOSYNC = "DeviceListImport.SetTimeplanForAutoSync";

  private static final long serialVersionUID = 1L;

  /**
   * Descriptor from the latest readSettings call; while null, valid returns false without writing
   * any error message.
   */
  private WizardDescriptor m_Settings = null;

  /**
   * Project currently chosen: taken from the descriptor in readSettings, then from the combo
   * listener; null when the empty dummy entry is selected.
   */
  private Project m_Project = null;

  // ChangeSupport for this panel
  @org.netbeans.api.annotations.common.SuppressWarnings("SE_BAD_FIELD")
  private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

  /**
   * Creates new form DeviceListImportVisualPanel1
   */
  public DeviceListImportVisualPanel1()
  {
    // The generated components must exist before the action, texts and listeners below touch them.
    initComponents();
    // Setting the action replaces the generated placeholder text with the action's "..." name and
    // makes the button open the file chooser.
    btnImportFile.setAction(new OpenImportFileAction());
    updateLanguage();
    // Created here but attached to the combo only at the end of readSettings.
    m_ProjComboBoxListener = new ProjComboBoxActionListener();
    // Register listener on the textFields to make the automatic updates
    tfImportFile.getDocument().addDocumentListener(new DocumentListener()
    {
      // Every kind of edit (typing, deleting, setText) fires a change, so the file check in valid
      // is re-run on each keystroke.
      @Override
      public void insertUpdate(DocumentEvent e)
      {
        m_ChangeSupport.fireChange();
      }

      @Override
      public void removeUpdate(DocumentEvent e)
      {
        m_ChangeSupport.fireChange();
      }

      @Override
      public void changedUpdate(DocumentEvent e)
      {
        m_ChangeSupport.fireChange();
      }
    });
  }

  /**
   * The autosync checkbox is not refreshed here because its text comes from NbBundle in
   * initComponents.
   */
  public void updateLanguage()
  {
    lbProject.setText(ResourceTool.getResource("ImportDeviceListPanel.Project"));
    lbImportFile.setText(ResourceTool.getResource("ImportDeviceListPanel.Importfile"));
    cbTrnsmtDevIds.setText(ResourceTool.getResource("ImportDeviceListPanel.TransmitDeviceIds"));
    cbTrnsmtAllDevIds.setText(ResourceTool.getResource("ImportDeviceListPanel.TransmitAllDeviceIds"));
  }

  public void addChangeListener(ChangeListener l)
  {
    m_ChangeSupport.addChangeListener(l);
  }

  public void removeChangeListener(ChangeListener l)
  {
    m_ChangeSupport.removeChangeListener(l);
  }

  /**
   * Returns the localized resource text instead of the "Form" name set in initComponents.
   */
  @Override
  public String getName()
  {
    return ResourceTool.getResource("ImportDeviceList.SelectImportFile");
  }

  /**
   * Collects every failing check, not just the first, so all problems show at once; with no
   * project and a missing file the message becomes "<html>" + the no-project text + "<br>" + the
   * no-file text.
   */
  public boolean valid()
  {
    boolean result;
    if (m_Settings == null)
    {
      result = false;
    }
    else
    {
      List<String> errList = new ArrayList<>();
      if (m_Project == null)
      {
        String text = ResourceTool.getResource("ImportDeviceList.NoProjectSelected");
        errList.add(text);
      }
      else
      {
        DeviceNameDescPermission perm = DeviceNameDescPermission.UPDATE;
        // A project is accepted only if its ProjectSecurity grants the UPDATE device
        // name/description permission.
        if (!ProjectSecurity.of(m_Project).isPermitted(perm))
        {
          errList.add(DeviceNameDescPermission.ErrorMsgDeviceNameDescPermission());
        }
      }
      // Fails for any text that does not name an existing file.
      if (!(new File(tfImportFile.getText())).isFile())
      {
        String text = ResourceTool.getResource("ImportDeviceList.NoImportFileSelected");
        errList.add(text);
      }
      if (!errList.isEmpty())
      {
        // The "<html>" prefix lets the wizard render the "<br>" separators as line breaks.
        StringBuilder text = new StringBuilder("<html>");
        text.append(errList.get(0)); // It is sure that at least one element exists
        for (int i = 1; i < errList.size(); i++)
        {
          text.append("<br>");
          text.append(errList.get(i));
        }
        m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, text.toString());
        result = false;
      }
      else
      {
        // Setting null clears any message left by an earlier failed check.
        m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, null);
        result = true;
      }
    }
    return result;
  }

  public void readSettings(WizardDescriptor settings)
  {
    m_Settings = settings;
    // The listener is detached while the model is rebuilt, so setModel and setSelectedItem cannot
    // overwrite m_Project; m_Project therefore keeps the descriptor's project even when it is not
    // among the open projects.
    cobProject.removeActionListener(m_ProjComboBoxListener);
    Project selProject = (Project)settings.getProperty("DeviceListImport.Project");
    m_Project = selProject;
    ProjectComboBoxItem selItem = null;
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    // Create dummy Item
    ProjectComboBoxItem item = new ProjectComboBoxItem(null);
    model.addElement(item);
    selItem = item;
    for (Project project : OpenProjects.getDefault().getOpenProjects())
    {
      // Matching is by identity against the project from each lookup, so the stored project must
      // be that same instance to be preselected.
      Project lookedUpProject = project.getLookup().lookup(Project.class);
      item = new ProjectComboBoxItem(lookedUpProject);
      model.addElement(item);
      if (lookedUpProject == selProject)
      {
        selItem = item;
      }
    }
    cobProject.setModel(model);
    cobProject.setSelectedItem(selItem);
    // The field text is resolved in order: the ImportFile File, then the ImportFile.FileName
    // string, then the ImportFile.Path string, else empty text.
    File importfile = (File)settings.getProperty("DeviceListImport.ImportFile");
    if (importfile == null)
    {
      String filename = (String)settings.getProperty("DeviceListImport.ImportFile.FileName");
      if (filename != null)
      {
        importfile = new File(filename);
      }
    }
    String importpath;
    if (importfile != null)
    {
      importpath = importfile.getAbsolutePath();
    }
    else
    {
      importpath = (String)settings.getProperty("DeviceListImport.ImportFile.Path");
      if (importpath == null)
      {
        importpath = "";
      }
    }
    if (importfile == null)
    {
      tfImportFile.setText(importpath);
    }
    else
    {
      tfImportFile.setText(importfile.getAbsolutePath());
    }
    // Unboxing a missing property here throws a NullPointerException, so the wizard must preset
    // all three Boolean keys.
    cbTrnsmtDevIds.setSelected((Boolean)settings.getProperty(PROP_TRNSMTDEVIDS));
    cbTrnsmtAllDevIds.setSelected((Boolean)settings.getProperty(PROP_TRNSMTALLDEVIDS));
    // Restores the dependency between the two transmit checkboxes for the loaded values.
    cbTrnsmtAllDevIds.setEnabled(cbTrnsmtDevIds.isSelected());
    cbSetTimeplanForAutoSync.setSelected((Boolean)settings.getProperty(PROP_SET_TIMEPLAN_FOR_AUTOSYNC));
    cobProject.addActionListener(m_ProjComboBoxListener);
    // Fires once after loading so listeners validate the restored state.
    m_ChangeSupport.fireChange();
  }

  public void storeSettings(WizardDescriptor settings)
  {
    // Must be called on the Swing event thread, since it reads component state.
    assert (SwingUtilities.isEventDispatchThread());
    settings.putProperty("DeviceListImport.Project", m_Project);
    // The File is built from the raw text; empty text yields a File with an empty path.
    File file = new File(tfImportFile.getText());
    if (file.exists())
    {
      // Path and name are stored only for an existing file; getParent can be null for a bare name
      // without a directory.
      settings.putProperty("DeviceListImport.ImportFile.Path", file.getParent());
      settings.putProperty("DeviceListImport.ImportFile.Filename", file.getAbsolutePath());
    }
    // Stored even when the file does not exist.
    settings.putProperty("DeviceListImport.ImportFile", file);
    settings.putProperty(PROP_TRNSMTDEVIDS, cbTrnsmtDevIds.isSelected());
    settings.putProperty(PROP_TRNSMTALLDEVIDS, cbTrnsmtAllDevIds.isSelected());
    settings.putProperty(PROP_SET_TIMEPLAN_FOR_AUTOSYNC, cbSetTimeplanForAutoSync.isSelected());
  }

  /**
   * Generated layout code; the placeholder texts and combo items set here are replaced by the
   * constructor and readSettings.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents()
  {

    lbProject = new JLabel();
    cobProject = new JComboBox<>();
    lbImportFile = new JLabel();
    tfImportFile = new JTextField();
    btnImportFile = new JButton();
    cbTrnsmtDevIds = new JCheckBox();
    cbTrnsmtAllDevIds = new JCheckBox();
    cbSetTimeplanForAutoSync = new JCheckBox();

    setName("Form"); // NOI18N

    Mnemonics.setLocalizedText(lbProject, "jLabel1");
    lbProject.setName("lbProject"); // NOI18N

    cobProject.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    cobProject.setName("cobProject"); // NOI18N

    Mnemonics.setLocalizedText(lbImportFile, "jLabel1");
    lbImportFile.setName("lbImportFile"); // NOI18N

    // This placeholder text is set before the constructor adds the document listener, so it fires
    // no change.
    tfImportFile.setText("jTextField1");
    tfImportFile.setName("tfImportFile"); // NOI18N

    Mnemonics.setLocalizedText(btnImportFile, "jButton1");
    btnImportFile.setName("btnImportFile"); // NOI18N

    Mnemonics.setLocalizedText(cbTrnsmtDevIds, "jCheckBox1");
    cbTrnsmtDevIds.setName("cbTrnsmtDevIds"); // NOI18N
    cbTrnsmtDevIds.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        cbTrnsmtDevIdsActionPerformed(evt);
      }
    });

    Mnemonics.setLocalizedText(cbTrnsmtAllDevIds, "jCheckBox1");
    cbTrnsmtAllDevIds.setName("cbTrnsmtAllDevIds"); // NOI18N

    // The text comes from NbBundle rather than ResourceTool.
    Mnemonics.setLocalizedText(cbSetTimeplanForAutoSync, NbBundle.getMessage(DeviceListImportVisualPanel1.class, "SetTimeplanForDevice")); // NOI18N
    cbSetTimeplanForAutoSync.setName("cbSetTimeplanForAutoSync"); // NOI18N

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    // cbTrnsmtAllDevIds sits 21 pixels further right than cbTrnsmtDevIds, showing that it depends
    // on it.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addGap(21, 21, 21)
            .addComponent(cbTrnsmtAllDevIds)
            .addContainerGap())
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
              .addComponent(cbTrnsmtDevIds)
              .addContainerGap())
            .addGroup(layout.createSequentialGroup()
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lbProject)
                .addComponent(lbImportFile))
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                  .addComponent(tfImportFile, GroupLayout.DEFAULT_SIZE, 417, Short.MAX_VALUE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(btnImportFile))
                .addComponent(cobProject, 0, 495, Short.MAX_VALUE))
              .addGap(14, 14, 14)))
          .addGroup(layout.createSequentialGroup()
            .addComponent(cbSetTimeplanForAutoSync)
            .addGap(0, 0, Short.MAX_VALUE))))
    );
    // Rows from top to bottom: project, import file with button, then the three checkboxes; the
    // final gap stretches to absorb extra height.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbProject)
          .addComponent(cobProject, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbImportFile)
          .addComponent(tfImportFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(btnImportFile))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(cbTrnsmtDevIds)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(cbTrnsmtAllDevIds)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(cbSetTimeplanForAutoSync)
        .addContainerGap(154, Short.MAX_VALUE))
    );
  }// </editor-fold>//GEN-END:initComponents

  private void cbTrnsmtDevIdsActionPerformed(ActionEvent evt)//GEN-FIRST:event_cbTrnsmtDevIdsActionPerformed
  {//GEN-HEADEREND:event_cbTrnsmtDevIdsActionPerformed
    // Only the enabled state changes; a disabled checkbox keeps its selection, and storeSettings
    // stores that selection unchanged.
    cbTrnsmtAllDevIds.setEnabled(cbTrnsmtDevIds.isSelected());
  }//GEN-LAST:event_cbTrnsmtDevIdsActionPerformed


  /**
   * Action behind the "..." button that opens a chooser starting from the text field's current
   * content.
   */
  private class OpenImportFileAction extends AbstractAction
  {
    OpenImportFileAction()
    {
      updateLanguageInt();
    }

    public void updateLanguage()
    {
      updateLanguageInt();
    }

    private void updateLanguageInt()
    {
      putValue(Action.NAME, "...");
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      // The text may be empty or name a file rather than a directory; it is passed on as is.
      File startDir = new File(tfImportFile.getText());
      DeviceListImportFileChooser fc = new DeviceListImportFileChooser(DefaultFileChooser.DialogModeEnum.OPEN, startDir);
      fc.startFileSelection("", DeviceListImportVisualPanel1.this);
    }
  }


  /**
   * Chooser that offers csv and txt files and writes the picked file back into the panel's text
   * field.
   */
  class DeviceListImportFileChooser extends DefaultFileChooser
  {

    public DeviceListImportFileChooser(DefaultFileChooser.DialogModeEnum dme, File dir)
    {
      super(dme, dir, false);
      // A single filter covers both the csv and txt extensions and is selected first.
      addFileExtensionFilter(ResourceTool.getResource("DeviceListImportVisualPanel1.CSVFile"), new String[] { "csv", "txt" });
      setFirstFileFilterSelected();
    }

    public void processSelection(File selFile)
    {
      try
      {
        // The canonical path resolves relative segments and links; on IOException the field keeps
        // its old text and only the stack trace is reported.
        tfImportFile.setText(selFile.getCanonicalPath());
        // setText already fires through the document listener, so this adds one more change event.
        m_ChangeSupport.fireChange();
      }
      catch(IOException ex)
      {
        Exceptions.printStackTrace(ex);
      }
    }

    public String getPropertyKey()
    {
      return "DeviceList.Export.Import.LastDir";
    }

  }

  private final ProjComboBoxActionListener m_ProjComboBoxListener;

  private class ProjComboBoxActionListener implements ActionListener
  {

    @Override
    public void actionPerformed(ActionEvent evt)
    {
      // The cast holds because the listener is attached only after readSettings installs a model
      // made solely of ProjectComboBoxItem entries.
      ProjectComboBoxItem selItem = (ProjectComboBoxItem)cobProject.getSelectedItem();
      m_Project = selItem.getProject();
      m_ChangeSupport.fireChange();
    }

  }


  /**
   * Wraps a project, or null for the dummy entry, so the combo can show a short label.
   */
  private static class ProjectComboBoxItem
  {

    final Project m_Project;

    ProjectComboBoxItem(Project project)
    {
      m_Project = project;
    }

    public Project getProject()
    {
      return m_Project;
    }

    @Override
    public String toString()
    {
      // Shows the name of the project directory, or empty text for the dummy entry.
      return m_Project == null ? "" : m_Project.getProjectDirectory().getName();
    }

  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JButton btnImportFile;

  private JCheckBox cbSetTimeplanForAutoSync;

  private JCheckBox cbTrnsmtAllDevIds;

  private JCheckBox cbTrnsmtDevIds;

  /**
   * Raw JComboBox, so getSelectedItem returns Object and needs the cast used in the listener.
   */
  private JComboBox cobProject;

  private JLabel lbImportFile;

  private JLabel lbProject;

  private JTextField tfImportFile;
  // End of variables declaration//GEN-END:variables
}
