/*
 * Menu action that runs a wizard for choosing an egg file and devices, then opens a dialog that
 * transmits the file to them. The device list created here is shared: the wizard iterator fills
 * it, and the transmit panel later reads the same instance. A location remembered in module
 * preferences seeds the wizard's file path and name. When the wizard finishes, the chosen file is
 * stored back before the transmit dialog starts.
 */
package de.telranix.pasw.project.ui.installegg;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import static de.telranix.pasw.project.ui.installegg.wizard.InstallEggConstDeclare.EGGNEEDJASICS;
import static de.telranix.pasw.project.ui.installegg.wizard.InstallEggConstDeclare.EGG_FILE;
import static de.telranix.pasw.project.ui.installegg.wizard.InstallEggConstDeclare.EGG_FILENAME;
import static de.telranix.pasw.project.ui.installegg.wizard.InstallEggConstDeclare.EGG_FILEPATH;
import static de.telranix.pasw.project.ui.installegg.wizard.InstallEggConstDeclare.PREFS_EGG_LASTDIR;
import static de.telranix.pasw.project.ui.installegg.wizard.InstallEggConstDeclare.PREFS_EGG_LASTFILE;

import de.telranix.pasw.project.ui.installegg.wizard.DeviceInformationHolder;
import de.telranix.pasw.project.ui.installegg.wizard.InstallEggWizardIterator;
import de.telranix.pasw.project.ui.installegg.wizard.TransmitEggPanel;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.util.NbPreferences;

@ActionID(category = "Devices", id = "de.telranix.pasw.project.ui.installegg.InstallEggAction")
@ActionRegistration(displayName = "#CTL_InstallEggAction")
@ActionReference(path = "Menu/Devices", position = 50400)
public class InstallEggAction implements ActionListener
{
  @Override
  public void actionPerformed(ActionEvent evt)
  {
    final List<DeviceInformationHolder> devList = new ArrayList<>();

    final InstallEggWizardIterator iter = new InstallEggWizardIterator(devList);
    final WizardDescriptor wizardDescriptor = new WizardDescriptor(iter);
    wizardDescriptor.putProperty(EGGNEEDJASICS, Boolean.FALSE);

    // get previously last used egg path path from NbPreferences
    final Preferences prefs = NbPreferences.forModule(InstallEggAction.class);
    final String prefEggfilePath = prefs.get(PREFS_EGG_LASTDIR, ""); //$NON-NLS-1$
    // A stored path that is a directory sets only the folder. A stored path that is a file sets
    // both its parent folder and its full path as the preselected name. A path that no longer
    // exists sets neither.
    if(prefEggfilePath != null && !prefEggfilePath.isEmpty())
    {
      File file = new File(prefEggfilePath);
      if(file.isDirectory())
      {
        wizardDescriptor.putProperty(EGG_FILEPATH, prefEggfilePath);
      }
      if(file.isFile())
      {
        wizardDescriptor.putProperty(EGG_FILEPATH, file.getParent());
        wizardDescriptor.putProperty(EGG_FILENAME, file.getAbsolutePath());
      }
    }

    // {0} will be replaced by WizardDesriptor.Panel.getComponent().getName()
    // {1} will be replaced by WizardDesriptor.Iterator.name()
    wizardDescriptor.setTitleFormat(new MessageFormat("{0} ({1})")); //NON-NLS
    final String title = ResourceTool.getResource("InstallEggPanel.Title"); //$NON-NLS-1$
    wizardDescriptor.setTitle(title);
    wizardDescriptor.addPropertyChangeListener(iter);
    // Now that the iterator listens, setting the flag to its opposite and then back to the old
    // value fires two property changes, so the iterator sees the flag change and ends with the
    // FALSE set above.
    final Boolean oldEggNeedsJasic = (Boolean) wizardDescriptor.getProperty(EGGNEEDJASICS);
    if(Boolean.TRUE.equals(oldEggNeedsJasic))
    {
      wizardDescriptor.putProperty(EGGNEEDJASICS, Boolean.FALSE);
    }
    else
    {
      wizardDescriptor.putProperty(EGGNEEDJASICS, Boolean.TRUE);
    }
    wizardDescriptor.putProperty(EGGNEEDJASICS, oldEggNeedsJasic);
    final Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDescriptor);
    // A wizard dialog is modal by default, so this blocks until the user finishes or cancels, and
    // the result can be read right after.
    dialog.setVisible(true);
    dialog.toFront();
    if(WizardDescriptor.FINISH_OPTION.equals(wizardDescriptor.getValue()))
    {
      final File eggfile = (File) wizardDescriptor.getProperty(EGG_FILE);
      // save successfully parsed egg file to NbPrefernces
      prefs.put(PREFS_EGG_LASTDIR, eggfile.getAbsolutePath());
      prefs.put(PREFS_EGG_LASTFILE, eggfile.getParent());

      // Runs on the current thread; the transmit dialog is non-modal, so process starts right
      // after the dialog is shown.
      new ShowTransmitPanel(eggfile, devList).run();
    }
  }

  /**
   * Shows the transmit panel in a non-modal dialog whose only option, OK, does not close it until
   * the panel reports that it is ready.
   */
  private static class ShowTransmitPanel implements Runnable, ActionListener
  {
    private DialogDescriptor m_Desc = null;
    private TransmitEggPanel m_Panel = null;
    private final File m_EggFile;
    private final List<DeviceInformationHolder> m_DevList;

    public ShowTransmitPanel(final File eggFile, final List<DeviceInformationHolder> devList)
    {
      m_EggFile = eggFile;
      m_DevList = devList;
    }

    @Override
    public void run()
    {
      m_Panel = new TransmitEggPanel(m_EggFile, m_DevList);
      final String title = ResourceTool.getResource("InstallEggPanel.Title"); //$NON-NLS-1$
      m_Desc = new DialogDescriptor(m_Panel, title, false, this);
      m_Desc.setOptions(new Object[] { NotifyDescriptor.OK_OPTION });
      // no option closes the dialog until the transmission is ready
      m_Desc.setClosingOptions(new Object[0]);
      final Dialog dialog = DialogDisplayer.getDefault().createDialog(m_Desc);
      dialog.setVisible(true);
      dialog.toFront();
      m_Panel.process();
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
      Object source = evt.getSource();
      if(source == DialogDescriptor.OK_OPTION)
      {
        if(m_Panel.isReady())
        {
          // Null closing options make every option close the dialog again, so OK can now dismiss
          // it.
          m_Desc.setClosingOptions(null);
        }
      }
    }

  }
}
