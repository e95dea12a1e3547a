package de.telranix.pasw.device.ui.connection.connectiontest;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;

import java.util.List;

/**
 * Test the connection to an Ethernet-device. Opens the connection, reads device information and closes the connection.
 */
public class ConnTestWorkerModbusEthernet extends ConnTestWorkerEthernet {
   /**
    * Same object as the one passed to super, kept with its narrower type to read the host, timeout
    * and ports.
    */
   private final IConnectionTypeModbusEthernet m_ConnType;

   /**
    * Create test worker.
    *
    * @param device   the device
    * @param connType the connection settings for opening the host
    * @param finishMethod    runnable to run, if the worker has finished
    */
   public ConnTestWorkerModbusEthernet(
           IDevice device,
           IConnectionTypeModbusEthernet connType,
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
      // Used unchanged as the ping timeout when a failed test checks whether the host is
      // reachable.
      return m_ConnType.getTimeout();
   }

   @Override
   protected List<Integer> getPortList() {
      return m_ConnType.getNeededPorts();
   }

}
