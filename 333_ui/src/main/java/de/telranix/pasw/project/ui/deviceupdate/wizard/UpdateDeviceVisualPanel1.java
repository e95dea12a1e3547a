/*
 * Wizard step that lets the user pick an upgrade file (zip or jfw), reads upgrade infos from it,
 * shows firmware version, device types and change log, and tells the wizard whether it may go on.
 * A file comes either from readSettings, which restores it from wizard properties, or from the
 * "..." button, whose chooser ends in processSelection; both paths call checkUpgradeFile, which
 * refills m_UpgradeInfoList and m_EnableMarker and updates the labels. Change events then make
 * listeners ask valid() again. storeSettings writes the file, the firmware type text and
 * per-EUpgradeItem enabled and selected flags back into the descriptor and the module preferences.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.project.ui.deviceupdate.DeviceUpdateAction;
import de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeinfo.EnableMarker;
import de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeinfo.UpgradeInfoHolder;
import de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeinfo.UpgradeInfoTools;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DefaultFileChooser;
import de.telranix.pasw.ui.ExceptionDisplayPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.awt.Mnemonics;
import org.openide.util.ChangeSupport;
import org.openide.util.NbPreferences;

/**
 * Panel zum Auswählen einer Upgrade-Datei.
 *
 */

public final class UpdateDeviceVisualPanel1 extends JPanel
{

  /**
   * Preference keys written in storeSettings when a file is set.
   */
  private static final String UPGRADE_LAST_DIR = "DeviceUpgradePanel.LastDir";
  private static final String UPGRADE_LAST_FILE = "DeviceUpgradePanel.LastFile";

  private static final Logger LOG = Logger.getLogger(UpdateDeviceVisualPanel1.class.getName());

  /**
   * Set by readSettings; while it is null, valid() returns false without writing any error
   * message.
   */
  private WizardDescriptor m_Settings = null;

  private final OpenUpgradeFileAction m_OpenAction;
  /**
   * Current upgrade file shared by the chooser, readSettings, valid and storeSettings; null means
   * none is chosen.
   */
  private File m_UpgradeFile = null;
  /**
   * Filled by checkUpgradeFile; it stays empty when the file yields no infos or reading fails, and
   * valid() treats empty as "no upgradable devices".
   */
  private final List<UpgradeInfoHolder> m_UpgradeInfoList = new ArrayList<>();
  private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
  /**
   * Holds the per-item enabled and selected state; it is cleared before each new file is taken and
   * initialised from the read infos.
   */
  private final EnableMarker m_EnableMarker = new EnableMarker();

  /**
   * Erzeugt ein neues UpdateDeviceVisualPanel1
   */
  public UpdateDeviceVisualPanel1()
  {
    // The action must exist before initComponents and updateLanguage, since the button receives it
    // and updateLanguage forwards to it.
    m_OpenAction = new OpenUpgradeFileAction();
    initComponents();
    btnUpgradeFile.setAction(m_OpenAction);
    // Replaces the "jLabel1" placeholder texts set in initComponents with localized captions.
    updateLanguage();
  }

  public void updateLanguage()
  {
    lbUpgradeFile.setText(ResourceTool.getResource("UpgradePanel.Upgradefile"));
    lbFirmwareVersion.setText(ResourceTool.getResource("UpgradePanel.FirmwareVersion"));
    lbFirmwareType.setText(ResourceTool.getResource("UpgradePanel.FirmwareType"));
    m_OpenAction.updateLanguage();
  }

  public void addChangeListener(ChangeListener listener)
  {
    m_ChangeSupport.addChangeListener(listener);
  }

  public void removeChangeListener(ChangeListener listener)
  {
    m_ChangeSupport.removeChangeListener(listener);
  }

  @Override
  public String getName()
  {
    // Always returns the localized step caption, not the "Form" name set in initComponents.
    return ResourceTool.getResource("UpgradePanel.SelectUpgradeFile");
  }

  /**
   * Reads m_UpgradeFile through UpgradeInfoTools and shows the result; callers set a non-null file
   * first. Example: with two holders where only the second is valid, the version comes from the
   * second, while device types and change logs are collected from both.
   */
  private void checkUpgradeFile()
  {
    try
    {
      // Cleared first so that a read which throws leaves no infos from an earlier file.
      m_UpgradeInfoList.clear();
      m_UpgradeInfoList.addAll(new UpgradeInfoTools(m_UpgradeFile).createInfoList());
      if (!m_UpgradeInfoList.isEmpty())
      {
        String deviceTypesString = UpgradeInfoTools.collectDeviceTypes(m_UpgradeInfoList);
        String changeLog = UpgradeInfoTools.collectChangeLogs(m_UpgradeInfoList);
        // Null and invalid holders are skipped; if none is valid, get() throws and the catch block
        // handles it like a read error.
        Optional<UpgradeInfoHolder> upgradeInfo = m_UpgradeInfoList.stream().filter((t) -> t != null && t.isValid()).findFirst();
        String versionInfo = upgradeInfo.get().getFirmwareVersion();

        // The marker receives its own copy, so the later clear of m_UpgradeInfoList on the next
        // read does not change the marker's list.
        m_EnableMarker.initState(new ArrayList<>(m_UpgradeInfoList));
        setFirmwareInfo(versionInfo, deviceTypesString, changeLog);
      }
      else
        clearFirmwareInfo();
    }
    catch (Exception ex)
    {
      // Any exception ends here: the list is emptied so valid() reports no upgradable devices, the
      // error is shown later through notifyLater, and the labels are blanked.
      LOG.log(Level.SEVERE, "Could not open upgrade file", ex);
      m_UpgradeInfoList.clear();
      DialogDisplayer.getDefault().notifyLater(ExceptionDisplayPanel.asDialog(new Exception(Bundle.UpgradeFile_Read_Error(), ex)));
      clearFirmwareInfo();
    }
  }

  private void clearFirmwareInfo()
  {
    setFirmwareInfo("", "", "");
  }

  /**
   * The values are captured in a runnable so the labels are only touched on the event dispatch
   * thread, even when called from another thread.
   */
  private void setFirmwareInfo(String firmwareVersion, String firmwareType, String changeLogText)
  {
    Runnable guiRunner = () ->
    {
      lbFirmwareVersionData.setText(firmwareVersion);
      lbFirmwareTypeData.setText(firmwareType);

      txtChangeLog.setText(changeLogText);
      txtChangeLog.setCaretPosition(0); // nach oben Scrollen. setText scrollt nach unten.
    };
    runInEDT(guiRunner);
  }

  /**
   * Liefert, ob die Panel Daten OK sind.
   *
   * @return true, wenn ok false, wenn nicht.
   */
  public boolean valid()
  {
    boolean result;
    // Checks in fixed order: missing settings, missing file, then empty info list; the first match
    // decides the result and the error text shown by the wizard.
    if (m_Settings == null)
      result = false;
    else if (m_UpgradeFile == null)
    {
      String text = ResourceTool.getResource("UpgradePanel.NoUpgradeFileSelected");
      m_Settings.putProperty("WizardPanel_errorMessage", text);
      result = false;
    }
    else if (m_UpgradeInfoList.isEmpty())
    {
      String text = ResourceTool.getResource("UpgradePanel.NoUpgradableDevices");
      m_Settings.putProperty("WizardPanel_errorMessage", text);
      result = false;
    }
    else
    {
      // Putting null removes any earlier error message, so the wizard shows none.
      m_Settings.putProperty("WizardPanel_errorMessage", null);
      result = true;
    }
    return result;
  }

  /**
   * Button action; the label is "..." both at creation and on every language update.
   */
  private class OpenUpgradeFileAction extends AbstractAction
  {

    private OpenUpgradeFileAction()
    {
      updateLanguageInt();
    }

    private void updateLanguageInt()
    {
      putValue(NAME, "...");
    }

    private void updateLanguage()
    {
      updateLanguageInt();
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      // Starts the chooser in the folder of the current file, or with a null start directory when
      // no file is chosen.
      File startDir = (m_UpgradeFile == null) ? null : m_UpgradeFile.getParentFile();
      UpdateDeviceFileChooser fc = new UpdateDeviceFileChooser(DefaultFileChooser.DialogModeEnum.OPEN, startDir);
      // The chooser opens over this panel; a chosen file ends in processSelection.
      fc.startFileSelection("", UpdateDeviceVisualPanel1.this);
    }

  }

  private class UpdateDeviceFileChooser extends DefaultFileChooser
  {

    private UpdateDeviceFileChooser(DialogModeEnum dme, File dir)
    {
      super(dme, dir, false);
      // Only zip and jfw files are offered, under the localized "upgrade file" caption.
      addFileExtensionFilter(ResourceTool.getResource("UpgradePanel.Upgradefile"), new String[]
      {
        "zip", "jfw"
      });
      setFirstFileFilterSelected();
    }

    @Override
    public void processSelection(File selFile)
    {
      try
      {
        // The marker is cleared before switching files so no per-item state from the previous file
        // survives, even if reading fails.
        m_EnableMarker.clear();

        m_UpgradeFile = selFile;

        // The assertion only runs with assertions enabled; the text field below must be set on the
        // event dispatch thread.
        assert SwingUtilities.isEventDispatchThread() : "Must be in EDT";
        // getCanonicalPath can throw IOException, which skips the read and the change event below
        // while m_UpgradeFile already holds the new file.
        tfUpgradeFile.setText(m_UpgradeFile.getCanonicalPath());

        checkUpgradeFile();
        // Fired after the read so listeners calling valid() see the new info list.
        m_ChangeSupport.fireChange();
      }
      catch (IOException ex)
      {
        LOG.log(Level.SEVERE, ex.getLocalizedMessage(), ex);
      }

    }

    @Override
    public String getPropertyKey()
    {
      return "UpdateDevice.LastDir";
    }

  }

  /**
   * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents()
  {

    lbUpgradeFile = new JLabel();
    tfUpgradeFile = new JTextField();
    btnUpgradeFile = new JButton();
    lbFirmwareType = new JLabel();
    lbFirmwareTypeData = new JLabel();
    lbFirmwareVersion = new JLabel();
    lbFirmwareVersionData = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    txtChangeLog = new JTextArea();

    setName("Form"); // NOI18N
    setPreferredSize(new Dimension(304, 200));

    Mnemonics.setLocalizedText(lbUpgradeFile, "jLabel1"); // NOI18N
    lbUpgradeFile.setName("lbUpgradeFile"); // NOI18N

    tfUpgradeFile.setText("jTextField1");
    tfUpgradeFile.setName("tfUpgradeFile"); // NOI18N

    Mnemonics.setLocalizedText(btnUpgradeFile, "jButton1");
    btnUpgradeFile.setName("btnUpgradeFile"); // NOI18N

    Mnemonics.setLocalizedText(lbFirmwareType, "jLabel1"); // NOI18N
    lbFirmwareType.setName("lbFirmwareType"); // NOI18N

    Mnemonics.setLocalizedText(lbFirmwareTypeData, "jLabel1"); // NOI18N
    lbFirmwareTypeData.setName("lbFirmwareTypeData"); // NOI18N

    Mnemonics.setLocalizedText(lbFirmwareVersion, "jLabel1"); // NOI18N
    lbFirmwareVersion.setName("lbFirmwareVersion"); // NOI18N

    Mnemonics.setLocalizedText(lbFirmwareVersionData, "jLabel1"); // NOI18N
    lbFirmwareVersionData.setName("lbFirmwareVersionData"); // NOI18N

    jScrollPane1.setName("jScrollPane1"); // NOI18N

    txtChangeLog.setColumns(20);
    txtChangeLog.setRows(5);
    txtChangeLog.setName("txtChangeLog"); // NOI18N
    jScrollPane1.setViewportView(txtChangeLog);

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(lbUpgradeFile)
              .addComponent(lbFirmwareType)
              .addComponent(lbFirmwareVersion))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(lbFirmwareTypeData)
              .addComponent(lbFirmwareVersionData)
              .addComponent(tfUpgradeFile, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE))
            .addGap(18, 18, 18)
            .addComponent(btnUpgradeFile))
          .addGroup(layout.createSequentialGroup()
            .addGap(10, 10, 10)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbUpgradeFile)
          .addComponent(tfUpgradeFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(btnUpgradeFile))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbFirmwareType)
          .addComponent(lbFirmwareTypeData))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbFirmwareVersion)
          .addComponent(lbFirmwareVersionData))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane1)
        .addContainerGap())
    );
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Restores the file from the descriptor: the File property "DeviceUpdate.UpdateFile" first, then
   * the file name string, else null. Example: no File property but a file name "/tmp/a.zip" gives
   * that file and a read; with neither but a path "/tmp", the text field shows "/tmp" and the
   * labels are blanked.
   */
  void readSettings(WizardDescriptor settings)
  {
    m_EnableMarker.clear();
    m_Settings = settings;

    File upgradeFileTemp = (File) settings.getProperty("DeviceUpdate.UpdateFile");

    m_UpgradeFile = Optional.ofNullable(upgradeFileTemp).orElseGet(() ->
    {
      String filename = (String) settings.getProperty("DeviceUpdate.UpdateFile.FileName");
      return Optional.ofNullable(filename).map(fName -> new File(fName)).orElse(null);
    });

    // The text to show is the file's absolute path, else the stored path property, else an empty
    // string.
    final String upgradepath = Optional.ofNullable(m_UpgradeFile).map(upgrdFile -> upgrdFile.getAbsolutePath())
            .orElseGet(() ->
                    {
                      String upgradePathTemp = (String) settings.getProperty("DeviceUpdate.UpdateFile.Path");
                      return Optional.ofNullable(upgradePathTemp).orElse("");
                    });

    // Reads only when a file is known; otherwise the labels are blanked.
    if (m_UpgradeFile == null)
      clearFirmwareInfo();
    else
      checkUpgradeFile();

    Runnable guiRunner = () ->
    {
      // m_UpgradeFile is read again when the runnable runs, so a queued run shows the file current
      // at that time.
      final String upgradeFileText = Optional.ofNullable(m_UpgradeFile).map(upgrdFile -> upgrdFile.getAbsolutePath())
              .orElse(upgradepath);
      tfUpgradeFile.setText(upgradeFileText);
    };
    runInEDT(guiRunner);

    // Makes listeners re-check valid() with the restored state.
    m_ChangeSupport.fireChange();

  }

  /**
   * Writes the panel state into the descriptor; the path and file name keys only when a file is
   * set, while the File property is always written, including null.
   */
  void storeSettings(WizardDescriptor settings)
  {
    if (m_UpgradeFile != null)
    {
      settings.putProperty("DeviceUpdate.UpdateFile.Path", m_UpgradeFile.getParent());
      settings.putProperty("DeviceUpdate.UpdateFile.Filename", m_UpgradeFile.getAbsolutePath());
    }
    settings.putProperty("DeviceUpdate.UpdateFile", m_UpgradeFile);
    // Stores the device types text currently shown in the label, which is empty when no infos were
    // read.
    settings.putProperty("DeviceUpdate.UpdateFileType", lbFirmwareTypeData.getText());

    // For each EUpgradeItem, stores the marker's enabled and selected flags under the keys from
    // DeviceUpdatePropKeys.
    for (EUpgradeItem upgradeItem : EUpgradeItem.values())
    {
      settings.putProperty(DeviceUpdatePropKeys.getPropKeyEnabled(upgradeItem),
              m_EnableMarker.isItemUpgradeEnabled(upgradeItem));
      settings.putProperty(DeviceUpdatePropKeys.getPropKeySelected(upgradeItem),
              m_EnableMarker.isItemUpgradeSelected(upgradeItem));
    }
    if (m_UpgradeFile != null)
    {
      // Preferences are only updated when a file is set.
      Preferences prefs = NbPreferences.forModule(DeviceUpdateAction.class);
      prefs.put(UPGRADE_LAST_DIR, m_UpgradeFile.getAbsolutePath());
      prefs.put(UPGRADE_LAST_FILE, m_UpgradeFile.getParent());
    }
  }

  private void runInEDT(Runnable guiRunner)
  {
    // Runs at once on the event dispatch thread, otherwise queues the runnable, so its effects may
    // come after this method returns.
    if (SwingUtilities.isEventDispatchThread())
      guiRunner.run();
    else
      SwingUtilities.invokeLater(guiRunner);
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JButton btnUpgradeFile;
  private JLabel lbFirmwareType;
  private JLabel lbFirmwareTypeData;
  private JLabel lbFirmwareVersion;
  private JLabel lbFirmwareVersionData;
  private JLabel lbUpgradeFile;
  private JTextField tfUpgradeFile;
  private JTextArea txtChangeLog;

  // End of variables declaration//GEN-END:variables
}
