/*
 * Menu action that reads devices into the project from a file chosen in an open dialog, using
 * CSV.importDevices. While it runs, a MessagesCollector listens to the project's messages so those
 * raised during the import can be shown together afterwards. Success or a read failure is reported
 * in its own dialog.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.device.csv.CSV;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.messages.MessagesCollector;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportDevicesAction extends TelranixAction {
  private static final Log LOG = LogFactory.getLog(ImportDevicesAction.class);

  /**
   * Same key as in ExportDevicesAction, so both choosers share the last used directory.
   */
  private static final String CONFIGURATION_LAST_DIR = "ImportExportDevicesAction.LastDir";

  private final Project m_Project;

  public ImportDevicesAction(Project project) {
    m_Project = project;

    URL imgURL =
        this.getClass().getResource("/de/telranix/pasw/application/images/importdevices.png");

    putValue(MNEMONIC_KEY, KeyEvent.VK_A);
    updateLanguage();

    putValue(SMALL_ICON, new ImageIcon(imgURL));
  }

  @Override
  public void updateLanguage() {
    putValue(NAME, ResourceTool.getResource("ImportDevicesAction.Title"));
  }

  @Override
  public void run() {
    MessagesCollector collector = new MessagesCollector();
    // Registered before the try, so the finally block can always remove it.
    m_Project.addMessageListener(collector);
    try {
      String lastDir = Global.getUserConfiguration().getString(CONFIGURATION_LAST_DIR, "");
      JFileChooser jfc = new JFileChooser(lastDir);
      // A single filter that accepts both .csv and .txt, the two extensions the export action
      // offers.
      jfc.addChoosableFileFilter(new FileNameExtensionFilter("CSV File", "csv", "txt"));
      if (jfc.showOpenDialog(m_Project.getMainFrame()) == JFileChooser.APPROVE_OPTION) {
        File selectedFile = jfc.getSelectedFile();

        // Remembered before reading, so the directory is kept even if the import fails.
        Global.getUserConfiguration().setProperty(CONFIGURATION_LAST_DIR,
            jfc.getCurrentDirectory().getAbsolutePath());

        CSV.importDevices(m_Project, selectedFile, false);
        String message = ResourceTool.getResource("ImportDevicesAction.Success");
        JOptionPane.showMessageDialog(m_Project.getMainFrame(), message,
            ResourceTool.getResource("PASW.Message"),
            JOptionPane.INFORMATION_MESSAGE);
      }

    } catch (IOException ex) {
      // A read error is formatted into the localized message for the user and also logged with its
      // stack trace.
      String message = ResourceTool.getResource("ImportDevicesAction.ReadFailed");
      JOptionPane.showMessageDialog(m_Project.getMainFrame(),
          String.format(message, ex.getLocalizedMessage()),
          ResourceTool.getResource("PASW.Error"),
          JOptionPane.ERROR_MESSAGE);
      LOG.error("Error reading file", ex);
    } finally {
      // Detaches the collector on every path, including errors, so it stops receiving the
      // project's messages.
      m_Project.removeMessageListener(collector);
    }
    // Runs after the listener is removed, also when the dialog was cancelled or the read failed.
    collector.show();

  }
}
