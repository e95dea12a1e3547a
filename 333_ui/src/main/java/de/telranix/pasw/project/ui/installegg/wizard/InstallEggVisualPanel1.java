package de.telranix.pasw.project.ui.installegg.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.core.config.ext.api.services.IEggService;
import de.telranix.pasw.project.ui.installegg.InstallEggAction;
import de.telranix.pasw.project.ui.installegg.tools.DeviceListTools;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.NbPreferences;

/**
 * Select egg file.
 */
public final class InstallEggVisualPanel1 extends JPanel {
  private static final Logger LOG = Logger.getLogger(InstallEggVisualPanel1.class.getName());

  /**
   * Wizard descriptor.
   */
  private WizardDescriptor m_Settings = null;

  /**
   * Open egg file action.
   */
  private final OpenEggFileAction m_OpenAction = new OpenEggFileAction();

  /**
   * Loaded egg file.
   */
  private File m_EggFile = null;

  /**
   * Error from egg file.
   */
  private String m_EggError = null;

  /**
   * Change event support.
   */
  private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

  /**
   * List of selected devices.
   */
  private final List<DeviceInformationHolder> m_DeviceList;

  /**
   * Creates new form InstallEggPanel1.
   *
   * @param devList selected devices to install.
   */
  public InstallEggVisualPanel1(List<DeviceInformationHolder> devList) {
    initComponents();
    // setAction replaces the placeholder button text set in initComponents with the action's name
    // "...".
    btnOpenEgg.setAction(m_OpenAction);

    // Kept by reference, not copied: readSettings clears this list in place, so whoever passed it
    // in sees the reset.
    m_DeviceList = devList;
  }

  /**
   * Add change listener.
   *
   * @param listener
   */
  public void addChangeListener(ChangeListener listener) {
    m_ChangeSupport.addChangeListener(listener);
  }

  /**
   * Remove change listener.
   *
   * @param listener
   */
  public void removeChangeListener(ChangeListener listener) {
    m_ChangeSupport.removeChangeListener(listener);
  }

  /**
   * This panel short descriptor.
   *
   * @return name.
   */
  @Override
  public String getName() {
    return ResourceTool.getResource("InstallEggPanel.SelectEggFile");
  }

  /**
   * Verify if previous panel are valid or not.
   *
   * @return true if valid, otherwise false.
   */
  public boolean valid() {
    final boolean result;

    // m_Settings stays null until readSettings runs, so the panel is never valid before the wizard
    // has shown it once.
    if (m_Settings == null) {
      result = false;
    } else {
      // A missing file is reported before a read error, and only one message is shown at a time.
      if (m_EggFile == null) {
        String text = ResourceTool.getResource("InstallEggPanel.NoEggFileSelected");
        m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, text);

        result = false;
      } else if (m_EggError != null) {
        String text = ResourceTool.getResource("InstallEggPanel.ErrorCheckingEggFile");
        text = String.format("%s (%s)", text, m_EggError);
        m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, text);

        result = false;
      } else {
        // Null removes any message left in the wizard by an earlier failed check.
        m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, null);

        result = true;
      }
    }

    return result;
  }

  /**
   * Check egg file after selection.
   */
  private void checkEggFile() {
    // Forget the error of a previously checked file
    m_EggError = null;

    // Search the first device with egg service available and egg file compatible with the target
    final List<IDevice> devList = new ArrayList<>(1);
    // Without a file no device is checked, so the name and description labels keep their text.
    if (m_EggFile != null) {
      for (Project project : OpenProjects.getDefault().getOpenProjects()) {
        // The collector's supplier returns the outer list, so matching devices are appended to
        // devList, not to a new list.
        getDevices(project.getLookup().lookup(Project.class)).stream()
                .collect(Collectors.toCollection(() -> devList));
        // Stops at the first open project with at least one accepting device; only that project's
        // first device feeds the labels.
        if (!devList.isEmpty()) {
          break;
        }
      }
    }

    if (!devList.isEmpty()) {
      setupEggInformation(devList.get(0));
    }
  }

  /**
   * Get list of devices for a projects.
   *
   * @param project
   * @return list of devices.
   */
  private List<IDevice> getDevices(Project project) {
    return DeviceListTools.getProjectDevices(project)
            .filter(this::checkFileOnDevice)
            .map(DeviceInformation::getDevice)
            .collect(Collectors.toList());
  }

  /**
   * Read the egg and check if is compatible with the device.
   *
   * @param devInfo
   * @return true if is compatible, otherwise false.
   */
  private boolean checkFileOnDevice(DeviceInformation devInfo) {
    boolean result = false;

    IDevice device = devInfo.getDevice();
    // Devices without an egg service count as incompatible and are never asked about the file.
    if (device.hasService(IEggService.class)) {
      IEggService eggService = device.getService(IEggService.class);

      try {
        // A failure is kept in m_EggError, and valid() then fails even if a later device accepts
        // the file.
        result = eggService.acceptEgg(m_EggFile);
      } catch (Exception ex) {
        // Catch generic problem server side
        Logger.getLogger(InstallEggVisualPanel1.class.getName()).log(Level.WARNING, "EggFileReadError", ex);
        m_EggError = Bundle.EggFile_Read_Error();
        result = false;
      } finally {
        // Closed on success and on failure, so each checked device leaves no open egg service.
        eggService.closeService();
      }
    }

    return result;
  }

  /**
   * Check egg file, this methods are called in checkEggFile() to get information about the egg.
   *
   * @param device
   * @throws IllegalStateException when device don't contain service: IEggService, IBasicService
   */
  private void setupEggInformation(IDevice device) throws IllegalStateException {
    // Called only with a device that passed checkFileOnDevice, so the egg service exists; the
    // basic service is not checked here.
    IEggService eggService = device.getService(IEggService.class);
    IBasicService basicService = device.getService(IBasicService.class);

    try {
      // The egg is accepted again before name, description and jasic count are read, because the
      // earlier check closed its service.
      eggService.acceptEgg(m_EggFile);
      Locale locale = getDisplayLocale();

      // Flag whether the egg file has jasic data
      m_Settings.putProperty("InstallEgg.NeedJasic", eggService.getJasicsCount() > 0);

      // Setup labels
      lbEggNameData.setText(eggService.getName(locale));
      txtDescData.setText(eggService.getDescription(locale));
    } catch (IOException ex) {
      // Connection problems with the device.
      LOG.log(Level.WARNING, "EggFileReadError", ex);
      m_EggError = Bundle.EggFile_Read_Error();
    } finally {
      // Both services are closed even when reading the labels fails; on IOException the labels and
      // NeedJasic keep their previous values.
      basicService.closeService();
      eggService.closeService();
    }
  }

  /**
   * Convenience method to get the locale for labels of the egg file.
   *
   * @return locale for the egg labels.
   */
  private Locale getDisplayLocale() {
    final Locale result;
    // Only the language is compared, so de_AT or de_CH also get plain German; all other locales
    // are used unchanged.
    if (Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
      // Always use german description if application language is german
      result = Locale.GERMAN;
    } else {
      result = Locale.getDefault();
    }

    return result;
  }

  /**
   * Read saved settings. First read InstallEgg.EggFile, if this property exists, take it from it,
   * otherwise, try to read InstallEgg.EggFile.FileName. When this property exists, try to load the
   * egg otherwise show a empty egg.
   */
  void readSettings(WizardDescriptor settings) {
    // Must be set before checkEggFile, because setupEggInformation writes NeedJasic into
    // m_Settings.
    m_Settings = settings;

    // Lookup order: the File object first, then the stored full file name; the stored directory is
    // used only as display text.
    File eggFileTemp = (File) settings.getProperty("InstallEgg.EggFile");
    File eggFile;
    if (eggFileTemp == null) {
      // Fall back to the stored file name
      eggFile = Optional.ofNullable((String) settings.getProperty("InstallEgg.EggFile.FileName"))
              .map(fileName -> new File(fileName))
              .orElse(null);
    } else {
      eggFile = eggFileTemp;
    }

    final String eggFilePath;
    if (eggFile != null) {
      eggFilePath = eggFile.getAbsolutePath();
    } else {
      // Otherwise fall back to the stored path
      eggFilePath = Optional.ofNullable((String) settings.getProperty("InstallEgg.EggFile.Path")).orElse("");
    }

    // Refresh cache
    m_EggFile = eggFile;
    // With no file, the text field shows the stored directory, or "" if none was stored.
    if (m_EggFile == null) {
      // Clear
      tfEggFile.setText(eggFilePath);
      lbEggNameData.setText("");
      txtDescData.setText("");
    } else {
      tfEggFile.setText(m_EggFile.getAbsolutePath());

      checkEggFile();
    }

    // Clear selected list
    m_DeviceList.clear();
    // Each time this panel is shown, the device selection and its count start again from zero.
    m_Settings.putProperty("InstallEgg.NrSelDevices", 0);

    // Makes the wizard call valid() again so the error message and buttons follow the new file.
    m_ChangeSupport.fireChange();
  }

  void storeSettings(WizardDescriptor settings) {
    if (m_EggFile != null) {
      // Path gets the parent directory; FileName gets the full path, which readSettings turns
      // straight back into a File.
      settings.putProperty("InstallEgg.EggFile.Path", m_EggFile.getParent());
      settings.putProperty("InstallEgg.EggFile.FileName", m_EggFile.getAbsolutePath());
    }

    // Stored even when null, so a later readSettings does not bring back a stale File object.
    settings.putProperty("InstallEgg.EggFile", m_EggFile);

    if (m_EggFile != null) {
      Preferences prefs = NbPreferences.forModule(InstallEggAction.class);
      prefs.put("InstallEggPanel.LastDir", m_EggFile.getAbsolutePath());
      prefs.put("InstallEggPanel.LastFile", m_EggFile.getParent());
    }
  }

  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {
    lbEggFile = new javax.swing.JLabel();
    tfEggFile = new javax.swing.JTextField();
    btnOpenEgg = new javax.swing.JButton();
    lbEggName = new javax.swing.JLabel();
    lbEggNameData = new javax.swing.JLabel();
    lbDesc = new javax.swing.JLabel();
    javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
    txtDescData = new javax.swing.JEditorPane();

    setName("Form"); // NOI18N

    org.openide.awt.Mnemonics.setLocalizedText(lbEggFile, org.openide.util.NbBundle.getMessage(InstallEggVisualPanel1.class, "InstallEggPanel.EggFile")); // NOI18N
    lbEggFile.setName("lbEggFile"); // NOI18N

    // Read-only; the file can only be changed through the chooser, which keeps m_EggFile and the
    // text in step.
    tfEggFile.setEditable(false);
    tfEggFile.setName("tfEggFile"); // NOI18N

    org.openide.awt.Mnemonics.setLocalizedText(btnOpenEgg, "jButton1"); // NOI18N
    btnOpenEgg.setName("btnOpenEgg"); // NOI18N

    org.openide.awt.Mnemonics.setLocalizedText(lbEggName, org.openide.util.NbBundle.getMessage(InstallEggVisualPanel1.class, "InstallEggPanel.EggName")); // NOI18N
    lbEggName.setName("lbEggName"); // NOI18N

    org.openide.awt.Mnemonics.setLocalizedText(lbEggNameData, "jLabel1"); // NOI18N
    lbEggNameData.setName("lbEggNameData"); // NOI18N

    org.openide.awt.Mnemonics.setLocalizedText(lbDesc, org.openide.util.NbBundle.getMessage(InstallEggVisualPanel1.class, "InstallEggPanel.Description")); // NOI18N
    lbDesc.setName("lbDesc"); // NOI18N

    jScrollPane1.setName("jScrollPane1"); // NOI18N

    // The egg description is shown as HTML.
    txtDescData.setContentType("text/html"); // NOI18N
    txtDescData.setEditable(false);
    txtDescData.setName("txtDescData"); // NOI18N
    jScrollPane1.setViewportView(txtDescData);

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(lbEggFile)
          .addComponent(lbEggName)
          .addComponent(lbDesc))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addComponent(tfEggFile, javax.swing.GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btnOpenEgg))
          .addComponent(lbEggNameData, javax.swing.GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
          .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbEggFile)
          .addComponent(tfEggFile, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(btnOpenEgg))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbEggName)
          .addComponent(lbEggNameData))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(lbDesc)
          .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE))
        .addContainerGap())
    );
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Action used to select the egg file.
   *
   */
  private class OpenEggFileAction extends AbstractAction {

    /**
     * Default constructor.
     */
    private OpenEggFileAction() {
      putValue(Action.NAME, "...");
    }

    /**
     * Open the egg file chooser dialog and select the egg file.
     *
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e) {
      // The chooser starts in the folder of the current file; with no file, null leaves the choice
      // to DefaultFileChooser.
      File startDir = m_EggFile == null ? null : m_EggFile.getParentFile();

      // Instanciate our file chooser
      EggFileChooser efc = new EggFileChooser(DefaultFileChooser.DialogModeEnum.OPEN, startDir);

      // Start the selecetion
      efc.startFileSelection("", InstallEggVisualPanel1.this);
    }
  }

  /**
   * Egg file chooser.
   *
   */
  private class EggFileChooser extends DefaultFileChooser {

    /**
     * Default constructor.
     *
     * @param dme
     * @param dir
     */
    private EggFileChooser(DefaultFileChooser.DialogModeEnum dme, File dir) {
      super(dme, dir, false);

      // Both .egg and .app files are offered under the one egg filter.
      addFileExtensionFilter(ResourceTool.getResource("Egg.Eggfile"), new String[]{"egg", "app"});
      setFirstFileFilterSelected();
    }

    /**
     * Process the selected file and load the egg. Binds the selected file to m_EggFile object.
     *
     * @param selFile
     */
    public void processSelection(File selFile) {
      try {
        // Assigned before getCanonicalPath; if that throws, the new file is kept but neither
        // checked nor announced.
        m_EggFile = selFile;
        tfEggFile.setText(m_EggFile.getCanonicalPath());

        // Load egg, set labels and lsits.
        checkEggFile();

        // Fired after checkEggFile so that valid() sees the fresh m_EggError.
        m_ChangeSupport.fireChange();
      } catch (IOException ex) {
        LOG.log(Level.SEVERE, ex.getLocalizedMessage(), ex);
      }
    }

    /**
     * Property key to save current dir.
     *
     * @return property key name.
     */
    public String getPropertyKey() {
      return "InstallEgg.LastDir";
    }
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton btnOpenEgg;
  private javax.swing.JLabel lbDesc;
  private javax.swing.JLabel lbEggFile;
  private javax.swing.JLabel lbEggName;
  private javax.swing.JLabel lbEggNameData;
  private javax.swing.JTextField tfEggFile;
  private javax.swing.JEditorPane txtDescData;
  // End of variables declaration//GEN-END:variables
}
