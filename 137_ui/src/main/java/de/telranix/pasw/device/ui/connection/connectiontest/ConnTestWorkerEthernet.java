/*
 * Runs a connection test against a network host in the background and reports the outcome on the
 * Swing event thread. doInBackground resolves the host, attaches the connection type to the
 * device, reads device info through the system-info service, and closes the service and the
 * connection on every path. An I/O failure is rewritten by pinging the host. done then shows
 * either the device info or an error, and finally calls the optional finish callback.
 */
package de.telranix.pasw.device.ui.connection.connectiontest;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.ExceptionMessageHandler;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

public abstract class ConnTestWorkerEthernet extends SwingWorker<IDeviceInfoHolder, Object> {
  
  private final IDevice m_Device;
  private final IConnectionType m_ConnType;
  private final Function<Object, Void> m_FinishMethod;
  
  public ConnTestWorkerEthernet(final IDevice device, IConnectionType connType, Function<Object, Void> finishMethod) {
    m_Device = device;
    m_ConnType = connType;
    m_FinishMethod = finishMethod;
  }

  protected abstract String getHostName();
  /**
   * Timeout in milliseconds, handed to PingHelper.ping when a failed connection is diagnosed.
   */
  protected abstract int getTimeOut();
  protected abstract List<Integer> getPortList();
  
  @Override
  protected IDeviceInfoHolder doInBackground() throws IOException {
    IDeviceInfoHolder result = null;
    // resolve the host first so an unknown host fails with UnknownHostException
    InetAddress.getByName(getHostName());
    // The lookup above sits outside this try, so an UnknownHostException skips checkError and
    // reaches done unchanged, where it gets its own message.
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
      // checkError always throws, so no result is returned after an I/O failure; the finally below
      // still closes the connection type before the exception leaves.
      checkError(ioexc);
    } finally {
      m_ConnType.close();
    }
    return result;
  }
  
  private void checkError(IOException ioexc) throws IOException {
    final InetAddress inetAddr = InetAddress.getByName(getHostName());
    final String errText;
    // A reachable host gets a message built from the root cause and the needed ports; an
    // unreachable one gets the host-not-reachable text with the host name.
    if (PingHelper.ping(getHostName(), getTimeOut())) {
      errText = createExceptionMessage(ioexc, getPortList());
    } else {
      errText = String.format("%s [%s]", ResourceTool.getResource("TCPConnectionPanel.HostNotReachable"), inetAddr.getHostName());
    }
    throw new IOException(errText);
  }
  
  @Override
  protected void done() {
    try {
      final IDeviceInfoHolder deviceInfo = get();
      DeviceInfoTool.showDeviceInfo(deviceInfo);
    } catch (InterruptedException ex) {
      Exceptions.printStackTrace(ex);
      return;
    } catch (ExecutionException ex) {
      // Only an unresolved host from doInBackground gets its own text; every other failure,
      // including the message rebuilt by checkError, goes to showExceptionMsg.
      if (ex.getCause() instanceof UnknownHostException) {
        final String txt = ResourceTool.getResource("TCPConnectionPanel.UnknownHost");
        ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), String.format("%s [%s]", txt, getHostName()));
        return;
      }
      final String txt = ResourceTool.getResource("TCPConnectionPanel.TestNotOK");
      DeviceInfoTool.showExceptionMsg(ResourceTool.getResource("PASW.Error"), txt, ex.getCause());
    } finally {
      // Runs on every path, including the return after an interruption, so the caller is told each
      // time the test has ended.
      if (m_FinishMethod != null) {
        m_FinishMethod.apply(null);
      }
    }
  }
  
  private String createExceptionMessage(IOException ioexc, List<Integer> neededPorts) {
    // Example: an IOException caused by a ConnectException with message "Connection refused" and
    // ports [502, 80] yields a newline, "Connection refused", a newline, then the needed-ports
    // caption, " : " and "502, 80".
    Throwable ex = ioexc;
    while (ex.getCause() != null) {
      ex = ex.getCause();
    }
    
    final StringBuilder sbuild = new StringBuilder();
    
    if (!Strings.isNullOrEmpty(ex.getLocalizedMessage())) {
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
  
  private void createPortListString(StringBuilder sbuild, String listCaption, List<Integer> portList) {
    sbuild.append(listCaption);
    sbuild.append(" : ");
    sbuild.append(Joiner.on(", ").join(portList));
  }
  
}
