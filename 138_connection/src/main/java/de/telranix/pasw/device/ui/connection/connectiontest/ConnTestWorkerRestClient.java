package de.telranix.pasw.device.ui.connection.connectiontest;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.ui.connection.tools.ResourceTool;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * Test the connection to an IP-device. Opens the connection, reads device information and closes the connection.
 */
public class ConnTestWorkerRestClient extends SwingWorker<IDeviceInfoHolder, Void> implements IConnectionTestWorker {
   private final IDevice m_Device;
   private final IConnectionTypeRestClient m_ConnType;
   private final Runnable m_FinishMethod;

   /**
    * Create test worker.
    *
    * @param device   the device
    * @param connType the connection settings for the communication with device
    * @param finishMethod    runnable to run, if the worker has finished
    */
   public ConnTestWorkerRestClient(
           IDevice device,
           IConnectionTypeRestClient connType,
           Runnable finishMethod) {
      m_Device = device;
      m_ConnType = connType;
      m_FinishMethod = finishMethod;
   }

   @Override
   public void executeConnectionTest() {
      execute();
   }

   @Override
   protected IDeviceInfoHolder doInBackground() throws IOException {
      // Stays null if the device offers no system info service.
      IDeviceInfoHolder result = null;
      try {
         m_Device.setConnectionType(m_ConnType);
         ISystemInfoService service = m_Device.getService(ISystemInfoService.class);
         if (service != null) {
            try {
               service.reset();
               result = DeviceInfoTool.fetchDeviceInfo(service);
            } finally {
               service.closeService();
            }
         }
      } catch (IOException ioexc) {
         // checkError always throws. Only the root-cause text survives, not the exception chain.
         checkError(ioexc);
      } finally {
         // Runs after the service has been closed, on success and on failure.
         m_ConnType.close();
      }
      return result;
   }

   /**
    * Analyses the exception and throws a new exception with a text to display, what helps to find the cause
    * of the exception.
    *
    * @param ioexc the caught exceptions
    * @throws IOException the analysed exceptions
    */
   private void checkError(IOException ioexc) throws IOException {
      // Unlike the Ethernet workers, no port list is added. The text is empty if the root cause
      // has no message.
      String errText = createExceptionMessage(ioexc);
      throw new IOException(errText);
   }

   /**
    * There are no early returns; the finally block runs the finish method on every path.
    */
   @Override
   protected void done() {
      try {
         IDeviceInfoHolder deviceInfo = get();
         DeviceInfoTool.showDeviceInfo(deviceInfo);
      } catch (InterruptedException ex) {
         // An interruption is only logged, and no dialog is shown.
         Logger.getLogger(ConnTestWorkerRestClient.class.getName()).log(Level.WARNING, "error during connection test", ex);
      } catch (ExecutionException ex) {
         Logger.getLogger(ConnTestWorkerRestClient.class.getName()).log(Level.FINE, "error during connection test", ex);
         String txt = ResourceTool.getResource("TCPConnectionPanel.TestNotOK");
         DeviceInfoTool.showExceptionMsg(ResourceTool.getResource("PASW.Error"), txt, ex.getCause());
      } finally {
         if (m_FinishMethod != null) {
            m_FinishMethod.run();
         }
      }
   }

   /**
    * For an IOException wrapping one with the message "Connection refused", this returns
    * "\nConnection refused".
    */
   private String createExceptionMessage(IOException ioexc) {
      Throwable ex = ioexc;
      while (ex.getCause() != null) {
         ex = ex.getCause();
      }
      StringBuilder sbuild = new StringBuilder();
      if (!Strings.isNullOrEmpty(ex.getLocalizedMessage())) {
         sbuild.append('\n');
         sbuild.append(ex.getLocalizedMessage());
      } else if (!Strings.isNullOrEmpty(ex.getMessage())) {
         sbuild.append('\n');
         sbuild.append(ex.getMessage());
      }
      return sbuild.toString();
   }

}
