/*
 * Serves as the base for network connection tests, whose subclasses supply the host name, ping
 * timeout and needed port list. doInBackground first resolves the host name, then installs the
 * settings on the device and fetches device information through the system info service. Service
 * and connection are closed in finally blocks. checkError turns a failing IOException into a
 * message saying either that the host does not answer a ping, or giving the root cause and the
 * needed ports. done, on the event dispatch thread, shows the information or an error dialog and
 * then runs the finish runnable.
 */
package de.telranix.pasw.device.ui.connection.connectiontest;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.ui.connection.tools.ResourceTool;
import de.telranix.pasw.ui.ExceptionMessageHandler;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * Test the connection to a host. Opens the connection, reads device information and closes the connection.
 */
public abstract class ConnTestWorkerEthernet extends SwingWorker<IDeviceInfoHolder, Void>
        implements IConnectionTestWorker {
   private final IDevice m_Device;
   private final IConnectionType m_ConnType;
   /**
    * May be null; done skips it in that case.
    */
   private final Runnable m_FinishMethod;

   /**
    * Create test worker.
    *
    * @param device   the device
    * @param connType the connection settings for opening the host
    * @param finishMethod    runnable to run, if the worker has finished
    */
   public ConnTestWorkerEthernet(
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

   /**
    * Called from the background thread in doInBackground and checkError, and from done on the
    * event dispatch thread.
    */
   protected abstract String getHostName();

   protected abstract int getTimeOut();

   /**
    * Joined into the error text only when the host answers a ping but the test still failed.
    */
   protected abstract List<Integer> getPortList();

   @Override
   protected IDeviceInfoHolder doInBackground() throws IOException {
      IDeviceInfoHolder result = null;
      // first check, if hostname can be resolved at all
      InetAddress.getByName(getHostName());
      // An UnknownHostException from the lookup above is thrown before this try, so it bypasses
      // checkError and reaches done with its own type.
      try {
         m_Device.setConnectionType(m_ConnType);
         ISystemInfoService service = m_Device.getService(ISystemInfoService.class);
         if (service != null) {
            try {
               service.reset();
               result = DeviceInfoTool.fetchDeviceInfo(service);
            } finally {
               // Closing the service here keeps it from staying open when reset or the fetch
               // throws; the outer finally still closes the connection.
               service.closeService();
            }
         }
      } catch (IOException ioexc) {
         // checkError always throws, so a failed fetch never reaches the return below.
         checkError(ioexc);
      } finally {
         m_ConnType.close();
      }
      return result;
   }

   /**
    * Analyses the exception, pings host and throws a new exception with a text to display, what helps to find the
    * cause of the exception.
    *
    * @param ioexc the caught exceptions
    * @throws IOException the analysed exceptions
    */
   private void checkError(IOException ioexc) throws IOException{
      // test, if host is reachable
      InetAddress inetAddr = InetAddress.getByName(getHostName());
      // The lookup just above can itself throw UnknownHostException, which then replaces the
      // original error.
      String errText;
      // A failed ping yields the host-not-reachable text with the resolved name in brackets. A
      // successful ping means the host is up but the service failed, so the root cause and port
      // list are reported instead.
      if (!PingHelper.ping(getHostName(), getTimeOut())) {
         errText = String.format("%s [%s]",
                 ResourceTool.getResource("TCPConnectionPanel.HostNotReachable"),
                 inetAddr.getHostName());
      } else {
         errText = createExceptionMessage(ioexc, getPortList());
      }
      throw new IOException(errText);
   }

   @Override
   protected void done() {
      try {
         IDeviceInfoHolder deviceInfo = get();
         DeviceInfoTool.showDeviceInfo(deviceInfo);
      } catch (InterruptedException ex) {
         Logger.getLogger(ConnTestWorkerEthernet.class.getName()).log(Level.WARNING, "error while executing connection test", ex);
         // An interruption is only logged with no dialog; the finally still runs the finish
         // runnable.
         return;
      } catch (ExecutionException ex) {
         Logger.getLogger(ConnTestWorkerEthernet.class.getName()).log(Level.FINE, "error while executing connection test", ex);
         // An unresolvable name from either lookup is shown with the configured host name. For
         // example, host "myhost" gives the unknown-host text followed by " [myhost]".
         if (ex.getCause() instanceof UnknownHostException) {
            String txt = ResourceTool.getResource("TCPConnectionPanel.UnknownHost");
            ExceptionMessageHandler.showErrMessage(
                    ResourceTool.getResource("PASW.Error"),
                    String.format("%s [%s]", txt, getHostName()));
         } else {
            String txt = ResourceTool
                    .getResource("TCPConnectionPanel.TestNotOK");
            DeviceInfoTool
                    .showExceptionMsg(ResourceTool.getResource("PASW.Error"),
                            txt, ex.getCause());
         }
         return;
      } finally {
         // finished - inform parent of completion
         if (m_FinishMethod != null) {
            m_FinishMethod.run();
         }
      }
   }

   /**
    * Example: a root cause message "Connection refused" and ports [80, 443] give "\nConnection
    * refused\n", then the needed-ports caption, then " : 80, 443".
    */
   private String createExceptionMessage(IOException ioexc, List<Integer> neededPorts){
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
      createPortListString(sbuild, ResourceTool.getResource("TCPConnectionPanel.NeededPorts"), neededPorts);
      return sbuild.toString();
   }

   private void createPortListString(StringBuilder sbuild, String listCaption, List<Integer> portList){
      sbuild.append(listCaption);
      sbuild.append(" : ");
      sbuild.append(Joiner.on(", ").join(portList));
   }
}
