/*
 * Runs a connection test over a serial line in the background and shows the result on the Swing
 * event thread. doInBackground attaches the connection type, reads device info through the
 * system-info service and closes the service and the connection on every path. Failures propagate
 * unchanged, and done shows them under the caller's error text before calling the optional finish
 * callback.
 */
package de.telranix.pasw.device.ui.connection.connectiontest;

import com.google.common.base.Function;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

public class ConnTestWorkerSerialLine extends SwingWorker<IDeviceInfoHolder, Object> {

  private final IDevice m_Device;
  private final IConnectionType m_ConnType;
  private final Function<Object, Void> m_FinishMethod;
  /**
   * Caption for any failure; no host lookup or ping is done here to refine it.
   */
  private final String m_ErrorText;

  public ConnTestWorkerSerialLine(final IDevice device, IConnectionType connType, Function<Object, Void> finishMethod, String errorText) {
    m_Device = device;
    m_ConnType = connType;
    m_FinishMethod = finishMethod;
    m_ErrorText = errorText;
  }

  @Override
  protected IDeviceInfoHolder doInBackground() throws IOException {
    IDeviceInfoHolder result = null;
    try {
      m_Device.setConnectionType(m_ConnType);
      ISystemInfoService service = m_Device.getService(ISystemInfoService.class);
      // Without the service nothing is read and null is returned, which done passes on to
      // showDeviceInfo.
      if (service != null) {
        try {
          service.reset();
          result = DeviceInfoTool.fetchDeviceInfo(service);
        } finally {
          service.closeService();
        }
      }
    } finally {
      m_ConnType.close();
    }
    return result;
  }

  @Override
  protected void done() {
    try {
      final IDeviceInfoHolder devInfo = get();
      DeviceInfoTool.showDeviceInfo(devInfo);
    } catch (InterruptedException ex) {
      Exceptions.printStackTrace(ex);
      return;
    } catch (ExecutionException ex) {
      final String txt = m_ErrorText;
      DeviceInfoTool.showExceptionMsg(ResourceTool.getResource("PASW.Error"), txt, ex.getCause());
    } finally {
      // Runs after either outcome and after an interruption, always with a null argument.
      if (m_FinishMethod != null) {
        m_FinishMethod.apply(null);
      }
    }
  }

}
