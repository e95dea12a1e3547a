/*
 * Picks the Modbus Ethernet client for a connection type and returns it through the chosen class's
 * shared getter. isModTCP selects the plain Mod/TCP clients and otherwise the over-Ethernet
 * variants; isUDP then picks the datagram client or the stream client.
 */
package de.telranix.pasw.device.modbus.modbusethernet;

import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.modbus.modbusethernet.tcp.Mod_TCPClient;
import de.telranix.pasw.device.modbus.modbusethernet.udp.Mod_UDPClient;
import de.telranix.pasw.device.modbus.modbusoverethernet.modtcpoverethernet.Mod_TCPClient_OverEthernet;
import de.telranix.pasw.device.modbus.modbusoverethernet.modudpoverethernet.Mod_UDPClient_OverEthernet;

import java.io.IOException;

public final class ModbusEthernetFactory
{
  private ModbusEthernetFactory()
  {
  }
  
  public static Abstract_Modbus_EthernetBaseClient getModbusEthernet(IConnectionTypeModbusEthernet conType) throws IOException
  {
    // Every branch assigns result, so null comes back only if the chosen getter itself returns
    // null.
    Abstract_Modbus_EthernetBaseClient result = null;
    
    if(conType.isModTCP())
    {
      if(conType.isUDP())
      {
        result = Mod_UDPClient.getModbusUDP(conType);
      } 
      else
      {
        result = Mod_TCPClient.getModbusTCP(conType);
      }
    } 
    else
    {
      if(conType.isUDP())
      {
        result = Mod_UDPClient_OverEthernet.getModbusUDP(conType);
      }
      else
      {
        result = Mod_TCPClient_OverEthernet.getModbusTCP(conType);
      }
    }
    
    return result;
  }
}
