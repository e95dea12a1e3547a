package de.telranix.pasw.device.ui.connection.connectiontest;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.ui.connection.tools.ResourceTool;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * Test the connection to a device. Opens the connection, reads device information and closes the connection.
 */
public class ConnTestWorkerSerialLine extends SwingWorker<IDeviceInfoHolder, Void> implements IConnectionTestWorker {
   private final IDevice m_Device;
   private final IConnectionType m_ConnType;
   private final Runnable m_FinishMethod;
   /**
    * Caller-supplied text shown in the error dialog instead of the shared test-failed resource.
    */
   private final String m_ErrorText;

   /**
    * Create test worker.
    *
    * @param device          the device
    * @param connType        the connection settings for opening the host
    * @param finishMethod    runnable to run, if the worker has finished
    * @param errorText       the text to display, if the test fails
    */
   public ConnTestWorkerSerialLine(
           IDevice device,
           IConnectionType connType,
           Runnable finishMethod,
           String errorText) {
      m_Device = device;
      m_ConnType = connType;
      m_FinishMethod = finishMethod;
      m_ErrorText = errorText;
   }

   @Override
   public void executeConnectionTest() {
      execute();
   }

   /**
    * Nothing is caught here, so an IOException reaches done unchanged and its own message is
    * shown.
    */
   @Override
   protected IDeviceInfoHolder doInBackground() throws IOException {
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
      } finally {
         // Closes the connection type whether or not the service could be fetched or read.
         m_ConnType.close();
      }
      return result;
   }

   @Override
   protected void done() {
      try {
         IDeviceInfoHolder devInfo = get();
         DeviceInfoTool.showDeviceInfo(devInfo);
      } catch (InterruptedException ex) {
         // An interruption is only logged, and no dialog is shown; the finish method still runs.
         Logger.getLogger(ConnTestWorkerSerialLine.class.getName()).log(Level.WARNING, "error while executing connection test", ex);
         return;
      } catch (ExecutionException ex) {
         Logger.getLogger(ConnTestWorkerSerialLine.class.getName()).log(Level.FINE, "error while executing connection test", ex);
         DeviceInfoTool
                 .showExceptionMsg(ResourceTool.getResource("PASW.Error"),
                         m_ErrorText, ex.getCause());
         return;
      } finally {
         // finished - inform parent of completion
         if (m_FinishMethod != null) {
            m_FinishMethod.run();
         }
      }

   }
}
