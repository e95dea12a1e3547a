/*
 * Downloads every storage type from the selected devices. For each selected device with a driver
 * and storage service, run attaches a MessagesCollector named after the device and points the
 * service at the device's value storage. It then submits a task to the project's device executor.
 * The task calls downloadStorage and turns failures into collector messages, then detaches the
 * collector, closes the service and shows the collected messages.
 */
package de.telranix.pasw.application.ui.device.action;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.IDeviceSelectionPanel;
import de.telranix.pasw.application.ui.messages.MessagesCollector;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.storage.DownloadInProgressException;
import de.telranix.pasw.device.storage.StorageTypes;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class DownloadAction extends TelranixAction implements ISelectionSensitiveAction{

  private static final Log LOG = LogFactory.getLog(DownloadAction.class);

  private final IDeviceSelectionPanel m_Panel;

  public DownloadAction(IDeviceSelectionPanel panel) {
    this.m_Panel = panel;
    final URL iconURL = getClass().getResource("/de/telranix/pasw/application/images/importdevices.png");
    putValue(MNEMONIC_KEY, KeyEvent.VK_A);

    updateLanguage();

    putValue(SMALL_ICON, new ImageIcon(iconURL));

  }

  @Override
  public void updateLanguage() {
    putValue(NAME, ResourceTool.getResource("PASW.DownloadDevice"));
  }

  @Override
  public void run() {
    for (final DeviceInformation deviceInformation : m_Panel.getSelectedDevices()) {
      IDevice device = de.telranix.pasw.application.device.CoreDevice.of(deviceInformation);
      if (device == null) {
        continue;
      }
      // Listener and value storage are set on the calling thread before submission, so both are in
      // place when the task starts.
      final IStorageService storageService = device.getService(IStorageService.class);
      if (storageService != null) {
        final MessagesCollector msgCollector = new MessagesCollector(deviceInformation.getDisplayName());
        storageService.addMessageListener(msgCollector);
        storageService.setValueStorage(de.telranix.pasw.application.device.CoreStorageValues.of(deviceInformation));
        // allOf requests every StorageTypes constant, so a newly added constant is downloaded too
        // without changes here.
        final EnumSet<StorageTypes> types = EnumSet.allOf(StorageTypes.class);
        Runnable downloadRunner = new Runnable() {

          @Override
          public void run() {
            try {
              storageService.downloadStorage(types);
            } catch (DownloadInProgressException ex) {
              String msg = ResourceTool.getResource("DownloadAction.DownloadInProgress");
              Message message = new Message(MessageType.SoftError, msg);
              msgCollector.messageReceived(message);
            } catch (Exception e) {
              // report the innermost cause
              Exception excp = e;
              // Walks down the cause chain while the cause is an Exception: a RuntimeException
              // wrapping an IOException reports the IOException. A null cause or an Error cause
              // stops the walk at the last Exception.
              while (excp.getCause() instanceof Exception) {
                excp = (Exception) excp.getCause();
              }

              LOG.error("Could not download storage", excp);

              String msg = ResourceTool.getResource("DownloadAction.ErrorDownloading");
              Message message = new Message(MessageType.Error, msg, excp);
              msgCollector.messageReceived(message);
            } finally {
              // The listener is removed and the service closed before show, so the shown messages
              // include those added by the catch blocks above and no later service messages.
              storageService.removeMessageListener(msgCollector);
              storageService.closeService();
              msgCollector.show();
            }
          }
        };
        m_Panel.getProject().getExecutorServiceDevice().submit(downloadRunner);
      }
    }
  }

  @Override
  public void selectionChanged(List<DeviceInformation> devices) {
    boolean isEnabled = false;
    for (DeviceInformation device : devices) {
      IDevice deviceDriver = de.telranix.pasw.application.device.CoreDevice.of(device);
      // Enabled when at least one selected device is connectable and offers a storage service; run
      // does not check connectability, so other selected devices with a storage service are
      // downloaded as well.
      if ((deviceDriver != null) && (deviceDriver.getConnectionType() != null) && deviceDriver.getConnectionType().isConnectable() &&
          deviceDriver.hasService(IStorageService.class)) {
        isEnabled = true;
        break;
      }
    }
    super.setEnabled(isEnabled);
  }
}
