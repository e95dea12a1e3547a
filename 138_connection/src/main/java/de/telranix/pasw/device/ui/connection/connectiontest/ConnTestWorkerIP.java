package de.telranix.pasw.device.ui.connection.connectiontest;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;

import java.util.List;

/**
 * Test the connection to an IP-device. Opens the connection, reads device information and closes the connection.
 */
public class ConnTestWorkerIP extends ConnTestWorkerEthernet {
   /**
    * Same object as the one passed to super, kept with its narrower type to read the host, timeout
    * and ports.
    */
   private final IIPConnectionSettings m_ConnType;

   /**
    * Create test worker.
    *
    * @param device   the device
    * @param connType the connection settings for opening the host
    * @param finishMethod    runnable to run, if the worker has finished
    */
   public ConnTestWorkerIP(
           IDevice device,
           IIPConnectionSettings connType,
           Runnable finishMethod) {
      super(device, connType, finishMethod);
      m_ConnType = connType;
   }

   @Override
   protected String getHostName() {
      return m_ConnType.getHostName();
   }

   @Override
   protected int getTimeOut() {
      // Passed unchanged to PingHelper.ping when checkError tests reachability.
      return m_ConnType.getTimeout();
   }

   @Override
   protected List<Integer> getPortList() {
      return m_ConnType.getNeededPorts();
   }

}
