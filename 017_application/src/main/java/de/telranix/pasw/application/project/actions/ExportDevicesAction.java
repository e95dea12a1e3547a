/*
 * Menu action that writes the project's devices to a file chosen in a save dialog, using
 * CSV.exportDevices. It remembers the chosen directory in the user configuration and reports
 * success or a write failure in a dialog.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.device.csv.CSV;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportDevicesAction extends TelranixAction {
  private static final Log LOG = LogFactory.getLog(ExportDevicesAction.class);

  /**
   * Same key as in ImportDevicesAction, so both file choosers open in the directory last used by
   * either one.
   */
  private static final String CONFIGURATION_LAST_DIR = "ImportExportDevicesAction.LastDir";

  private final Project m_Project;

  public ExportDevicesAction(Project project) {
    m_Project = project;

    URL imgURL =
        this.getClass().getResource("/de/telranix/pasw/application/images/exportdevices.png");

    putValue(MNEMONIC_KEY, KeyEvent.VK_A);
    updateLanguage();

    putValue(SMALL_ICON, new ImageIcon(imgURL));
  }

  @Override
  public void updateLanguage() {
    putValue(NAME, ResourceTool.getResource("ExportDevicesAction.Title"));
  }

  @Override
  public void run() {
    try {
      String lastDir = Global.getUserConfiguration().getString(CONFIGURATION_LAST_DIR, "");
      JFileChooser jfc = new JFileChooser(lastDir);
      // The last filter, Text File, is set as the selected one.
      jfc.addChoosableFileFilter(new FileNameExtensionFilter("CSV File", "csv"));
      jfc.setFileFilter(new FileNameExtensionFilter("Text File", "txt"));
      // Positioned relative to the project's main frame; nothing happens if the user cancels.
      if (jfc.showSaveDialog(m_Project.getMainFrame()) == JFileChooser.APPROVE_OPTION) {
        File selectedFile = jfc.getSelectedFile();
        // Only extension filters add a suffix. With the chooser's accept-all filter, the name is
        // used exactly as typed.
        if (jfc.getFileFilter() instanceof FileNameExtensionFilter) {
          FileNameExtensionFilter filter = (FileNameExtensionFilter) jfc.getFileFilter();
          // Each filter added here has exactly one extension, so the first one is the one to
          // append.
          String extension = filter.getExtensions()[0];
          // Appends the extension when the path does not end with it, e.g. "devices" becomes
          // "devices.csv". The check includes the dot, so "datacsv" becomes "datacsv.csv", and
          // ignores case, so "devices.CSV" is kept.
          if (!selectedFile.getAbsolutePath().toLowerCase(Locale.ROOT).endsWith("." + extension)) {
            selectedFile = new File(selectedFile.getAbsolutePath() + "." + extension);
          }
        }

        // Saved before writing, so the directory is remembered even if the export then fails.
        Global.getUserConfiguration().setProperty(CONFIGURATION_LAST_DIR,
            jfc.getCurrentDirectory().getAbsolutePath());

        CSV.exportDevices(m_Project, selectedFile);
        String message = ResourceTool.getResource("ExportDevicesAction.ExportReady");
        JOptionPane.showMessageDialog(m_Project.getMainFrame(), message,
            ResourceTool.getResource("PASW.Message"),
            JOptionPane.INFORMATION_MESSAGE);
      }

    } catch (IOException ex) {
      // A write error is formatted into the localized message for the user and also logged with
      // its stack trace.
      String message = ResourceTool.getResource("ExportDevicesAction.WriteFailed");
      JOptionPane.showMessageDialog(m_Project.getMainFrame(),
          String.format(message, ex.getLocalizedMessage()),
          ResourceTool.getResource("PASW.Error"),
          JOptionPane.ERROR_MESSAGE);
      LOG.error("Error writing file", ex);
    }
  }
}
