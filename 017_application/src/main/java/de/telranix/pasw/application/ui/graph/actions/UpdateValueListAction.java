/*
 * Refreshes the values behind one value-list painter and can first download fresh storage from the
 * device. run submits an inner runner to the project's UI executor service, and the action stays
 * disabled while that runner works. The runner asks the user about a device download when the
 * device has a storage service. It then registers a progress task and fetches new values,
 * recomputes available values and repaints. Messages gathered during a download are shown once the
 * storage service has been closed.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.painter.ValueListPainter;
import de.telranix.pasw.application.ui.graph.painter.averaging.AveragingValueList;
import de.telranix.pasw.application.ui.messages.MessagesCollector;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.storage.StorageTypes;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.HeadlessException;
import java.io.IOException;
import java.net.URL;
import java.util.EnumSet;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpdateValueListAction extends TelranixAction {

  // -------------------------------------------------------------------------

  private static final Log LOG = LogFactory.getLog(UpdateValueListAction.class);

  private final ValueListPainter m_ValueListPainter;
  private final Project m_Project;

  // -------------------------------------------------------------------------

  public UpdateValueListAction(final Project project, final ValueListPainter painter) {
    super();
    m_Project = project;
    m_ValueListPainter = painter;

    final URL iconURL = getClass().getResource("/de/telranix/pasw/application/images/values.png");

    putValue(Action.MNEMONIC_KEY, (int) 'X');
    updateLanguage();
    putValue(Action.SMALL_ICON, new ImageIcon(iconURL));
  }

  // -------------------------------------------------------------------------

  @Override
  public void updateLanguage() {
    putValue(Action.NAME, ResourceTool.getResource("ValueListPainter.UpdateValue"));
  }

  // -------------------------------------------------------------------------

  @Override
  public void run() {
    // Without a value list there is nothing to refresh, so no runner is submitted. The runner
    // reads the list again and depends on it being non-null.
    if (m_ValueListPainter.getValueList() != null) {
      final UpdateRunner fromDeviceRunner = new UpdateRunner();
      m_Project.getExecutorServiceUI().submit(fromDeviceRunner);
    }
  }

  // -------------------------------------------------------------------------

  private class UpdateRunner implements Runnable {

    @Override
    public void run() {
      // Disabling the action keeps bound buttons and menu items from starting a second update. The
      // finally block re-enables it even if a step throws.
      setEnabled(false);

      final String naming = ResourceTool.getResource("GraphDropTarget.LoadValues");
      // Wraps the localized online label in parentheses, so label L becomes "(L)". It is appended
      // only for online lists.
      final String onlineString = "(%s)";
      final String online = String.format(onlineString, ResourceTool.getResource("Values.Online"));

      final AveragingValueList valueList = m_ValueListPainter.getValueList();
      // For type V, time base B and an online list, this yields "V[B](L)". An offline list gives
      // "V[B]". The result is inserted into the LoadValues text with String.format, so that text
      // should hold one %s.
      final String valueTypeTimeBase = String.format("%s[%s]%s", valueList.getValueType().toString(), valueList.getTimeBaseName(), valueList.isOnline() ? online : "");
      final String title = String.format(naming, valueTypeTimeBase);
      final Task task = new Task(title, null);

      try {
        // A failed download only shows a message. The runner still goes on to register the task
        // and fetch values.
        try {
          updateFromDevice();
        } catch (final IOException e) {
          JOptionPane.showMessageDialog(null, ResourceTool.getResource("UpdateValueListAction.DownloadFailed"));
        }
        // The workload is set before the task is submitted. If an earlier step throws, the task is
        // never submitted, yet the finally block still sets its work done to its workload.
        task.setWorkload(-1);
        m_Project.submitTask(task);
        fetchData(task);
      } finally {
        task.setWorkDone(task.getWorkload());
        setEnabled(true);
      }
    }

    // -------------------------------------------------------------------------

    private void downloadFromDevice(final IDevice device, final DeviceInformation deviceInformation) throws IOException {
      // Collects messages raised by the storage service during this call and shows them at the
      // end.
      final MessagesCollector messages = new MessagesCollector();
      final IStorageService storage = device.getService(IStorageService.class);

      try {
        // use filled cache from database instead of loading
        // from device memory
        storage.addMessageListener(messages);
        storage.setValueStorage(de.telranix.pasw.application.device.CoreStorageValues.of(deviceInformation));

        // A download starts only if none is already running. Otherwise the method simply moves on
        // to cleanup without an error.
        if (!storage.isDownloadInProgress())
          storage.downloadStorage(EnumSet.allOf(StorageTypes.class));

      } finally {
        // This cleanup runs whether or not the download threw. The listener is detached before the
        // service is closed, and the collected messages are shown last, so messages from a failed
        // download are still presented.
        storage.removeMessageListener(messages);
        storage.closeService();
        messages.show();
      }

    }

    // -------------------------------------------------------------------------

    private void updateFromDevice() throws HeadlessException, IOException {
      final AveragingValueList vl = m_ValueListPainter.getValueList();
      final DeviceInformation deviceInformation = vl.getDeviceInformation();
      final IDevice device = de.telranix.pasw.application.device.CoreDevice.of(deviceInformation);

      // Only devices offering a storage service get the question. For any other device the method
      // returns without a dialog, and the runner goes on to fetch only.
      if (de.telranix.pasw.application.device.CoreDevice.of(vl.getDeviceInformation()).hasService(IStorageService.class)) {
        // The question text is formatted with the device's display name. Closing the dialog
        // returns neither yes nor no, so it counts as no and nothing is downloaded.
        final boolean updateStorage = JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null,
              String.format(ResourceTool.getResource("UpdateValueListAction.AskDeviceDownload"), vl.getDeviceInformation().getDisplayName()),
              ResourceTool.getResource("PASW.Question"), JOptionPane.YES_NO_OPTION);

        if (updateStorage)
          downloadFromDevice(device, deviceInformation);
      }
    }
  }

  // -------------------------------------------------------------------------

  private void fetchData(final Task task) {
    // Fetch, recompute the available values, then repaint, in that order so the repaint sees the
    // new state. Any exception is logged rather than thrown, and the finally block marks the
    // task's work as done either way.
    try {
      m_ValueListPainter.getValueList().fetchNewValues();
      m_ValueListPainter.findAvailValues();
      m_ValueListPainter.fireRepaint();
    } catch (final Exception e) {
      LOG.error("Updating values failed", e);
    } finally {
      task.setWorkDone(task.getWorkload());
    }
  }
}
