/*
 * Runs a connection test off the event dispatch thread and reports the outcome in a dialog.
 * doInBackground installs the connection settings on the device, gets the system info service and
 * fetches the device information. Any IOException is rethrown with the message of its deepest
 * cause. done then runs on the event dispatch thread and shows either the fetched information or
 * an error dialog. After either outcome it runs the finish runnable.
 */
package de.telranix.pasw.device.ui.connection.connectiontest;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.ui.connection.tools.ResourceTool;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * Test the connection to a Aartesys connection. Opens the connection, reads device information and closes the
 * connection.
 */
public class ConnTestWorkerAartesys extends SwingWorker<IDeviceInfoHolder, Object>
        implements IConnectionTestWorker {
   private final IDevice m_Device;
   private final IConnectionType m_ConnType;
   /**
    * May be null; done only runs it when it is set.
    */
   private final Runnable m_FinishMethod;

   /**
    * Create test worker.
    *
    * @param device   the device
    * @param connType the connection settings for opening the host
    * @param finishMethod    runnable to run, if the worker has finished
    */
   public ConnTestWorkerAartesys(
           IDevice device,
           IConnectionType connType,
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
      IDeviceInfoHolder result = null;
      try {
         // The settings must be installed before getService so that the service talks over this
         // connection; the outer finally closes the connection type whether or not the fetch
         // succeeds.
         m_Device.setConnectionType(m_ConnType);
         ISystemInfoService service = m_Device.getService(ISystemInfoService.class);
         // With no service the result stays null and is passed unchanged to showDeviceInfo in
         // done.
         if (service != null) {
            try {
               service.reset();
               result = DeviceInfoTool.fetchDeviceInfo(service);
            } finally {
               // Closing the service in its own finally keeps it from staying open when reset or
               // the fetch throws; the outer finally then still closes the connection.
               service.closeService();
            }
         }
      } catch (IOException ioexc) {
         // checkError always throws, so after a failed fetch the method never reaches the return
         // below.
         checkError(ioexc);
      } finally {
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
   private void checkError(IOException ioexc) throws IOException{
      // The empty list means no port caption is ever appended here, so the text is the root cause
      // message followed by one newline.
      String errText = createExceptionMessage(ioexc, Collections.emptyList());
      throw new IOException(errText);
   }

   @Override
   protected void done() {
      try {
         IDeviceInfoHolder deviceInfo = get();
         DeviceInfoTool.showDeviceInfo(deviceInfo);
      } catch (InterruptedException ex) {
         Logger.getLogger(ConnTestWorkerAartesys.class.getName()).log(Level.FINE, "Failure performing device information dialog", ex);
         showExceptionMsg(ex);
         // The return inside the catch does not skip the finally, so the finish runnable still
         // runs after the error dialog.
         return;
      } catch (ExecutionException ex) {
         Logger.getLogger(ConnTestWorkerAartesys.class.getName()).log(Level.FINE, "Failure performing device information dialog", ex);
         // The cause is the IOException built by checkError, or any unchecked exception from the
         // background work.
         showExceptionMsg(ex.getCause());
         return;
      } finally {
         // finished - inform parent of completion
         if (m_FinishMethod != null) {
            m_FinishMethod.run();
         }
      }
   }

   private void showExceptionMsg(Throwable ex) {
      String txt = ResourceTool.getResource("TCPConnectionPanel.TestNotOK");
      DeviceInfoTool
              .showExceptionMsg(ResourceTool.getResource("PASW.Error"),
                      txt, ex);
   }

   private String createExceptionMessage(IOException ioexc, List<Integer> neededPorts){
      // Walks to the end of the cause chain. For example, an IOException wrapping a
      // SocketException with the message "Connection reset" gives "\nConnection reset\n". A root
      // cause without any message gives just "\n".
      Throwable ex = ioexc;
      while(ex.getCause() != null) {
         ex = ex.getCause();
      }
      StringBuilder sbuild = new StringBuilder();
      if(!Strings.isNullOrEmpty(ex.getLocalizedMessage())) {
         sbuild.append('\n');
         sbuild.append(ex.getLocalizedMessage());
      } else if (!Strings.isNullOrEmpty(ex.getMessage())) {
         sbuild.append('\n');
         sbuild.append(ex.getMessage());
      }
      sbuild.append('\n');
      if(!neededPorts.isEmpty()){
         createPortListString(sbuild, ResourceTool.getResource("TCPConnectionPanel.NeededPorts"), neededPorts);
      }
      return sbuild.toString();
   }

   private void createPortListString(StringBuilder sbuild, String listCaption, List<Integer> portList){
      sbuild.append(listCaption);
      sbuild.append(" : ");
      sbuild.append(Joiner.on(", ").join(portList));
   }
}
