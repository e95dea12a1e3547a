/*
 * Exports an event list to a file the user picks in a save dialog. The constructor keeps the list
 * and sets the icon and the localized name. run() opens a chooser at the directory remembered in
 * the user configuration and adds the extension of the chosen filter when the name lacks it. It
 * then stores the directory again and writes the events through CSVExporter. Success and
 * IOException failure are both reported in a dialog, and failures are also logged.
 */
package de.telranix.pasw.application.ui.eventlistbrowser;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.values.CSVExporter;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportEventsAction extends TelranixAction
{

  private static final Log LOG = LogFactory.getLog(ExportEventsAction.class);
  /**
   * The configuration key under which the last export directory is kept between runs.
   * ExportFlagsAction uses the same key.
   */
  private static final String CONFIGURATION_LAST_DIR = "ExportEventsAction.LastDir";

  /**
   * The list is kept as given, so run() exports whatever it holds at the time of the click.
   */
  private final List<Event> m_EventList;

  public ExportEventsAction(List<Event> eventList)
  {
    m_EventList = eventList;

    // Resolved from the classpath; the same image is used by the report and flag export actions.
    URL imageURL = getClass().getResource("/de/telranix/pasw/application/images/event_list.png");
    updateLanguage();
    putValue(SMALL_ICON, new ImageIcon(imageURL));
  }

  @Override
  public void updateLanguage()
  {
    putValue(NAME, ResourceTool.getResource("ExportEventsAction.Title"));
  }

  @Override
  public void run()
  {
    try
    {
      String lastDir = Global.getUserConfiguration().getString(CONFIGURATION_LAST_DIR, "");

      JFileChooser jfc = new JFileChooser(lastDir);
      // Add filter for CSV and text files, default = CSV
      jfc.addChoosableFileFilter(new FileNameExtensionFilter("Text File", "txt"));
      // setFileFilter also adds the CSV filter to the choosable list and selects it, making CSV
      // the preselected type.
      jfc.setFileFilter(new FileNameExtensionFilter("CSV File", "csv"));

      // With a null parent, the dialog is not tied to any window. Cancel or an error return skips
      // the whole export silently.
      int returnValue = jfc.showSaveDialog(null);
      if(returnValue == JFileChooser.APPROVE_OPTION)
      {
        File file = jfc.getSelectedFile();
        // The "All Files" filter has no extension to append
        if(jfc.getFileFilter() instanceof FileNameExtensionFilter)
        {
          // The first extension of the selected filter, "csv" or "txt".
          String fileExtension = ((FileNameExtensionFilter) jfc.getFileFilter()).getExtensions()[0];
          // The check ignores case, so "data.CSV" is kept as it is, while "data" becomes
          // "data.csv" under the CSV filter.
          if(!file.getAbsolutePath().toLowerCase(Locale.ROOT).endsWith("." + fileExtension))
          {
            file = new File(file.getAbsolutePath() + "." + fileExtension);
          }
        }

        // The directory is stored before writing, so it is remembered even if the export then
        // fails.
        Global.getUserConfiguration().setProperty(CONFIGURATION_LAST_DIR, jfc.getCurrentDirectory().getAbsolutePath());
        CSVExporter.exportEvents(m_EventList, file);
        JOptionPane.showMessageDialog(null, ResourceTool.getResource("ExportEventsAction.ExportReady"), ResourceTool.getResource("PASW.Message"), JOptionPane.INFORMATION_MESSAGE);
      }
    }
    catch(IOException ex)
    {
      // The localized message pattern receives the exception's own text through its format
      // placeholder.
      JOptionPane.showMessageDialog(null, String.format(ResourceTool.getResource("ExportEventsAction.WriteFailed"), ex.getLocalizedMessage()), ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
      LOG.error("Error writing file", ex);
    }

  }

}
