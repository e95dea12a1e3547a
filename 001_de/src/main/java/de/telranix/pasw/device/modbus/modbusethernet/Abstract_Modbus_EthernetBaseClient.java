package de.telranix.pasw.device.modbus.modbusethernet;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.tools.ResourceTool;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

/**
 * Basis Zugriffsklasse fuer ModbusTCP und ModbusOverEthernet. Diese kennt das Frame-Format noch gar nicht,
 * das findet in den abgeleiteten Klassen statt.
 */
public abstract class Abstract_Modbus_EthernetBaseClient implements IModbus 
{
  private static final String RES_ERRORONMODTCP = "ModTCP.ErrorOnModTCP";
  private static final String RES_NORESPFROMSLAVE = "ModTCP.NoResponseFromSlave";
  private static final String UNIT_ID = " UnitId=";

  private InetSocketAddress m_Address;
  private final String m_IdString;

  public Abstract_Modbus_EthernetBaseClient(String idString) {
    m_IdString = idString;
  }

  public String getIdString() { return m_IdString; }

  protected InetSocketAddress getInetSocketAddress(IConnectionTypeModbusEthernet connectiontype)
  {
    // Built only on the first call. Later calls return the cached address and ignore the host and
    // port of the connection type passed in, so one instance talks to one endpoint.
    if (m_Address == null) {
      m_Address = new InetSocketAddress(connectiontype.getHostName(), connectiontype.getPortNumber());
    }
    return m_Address;
  }

  public abstract void close() throws IOException;

  public abstract void connect(IConnectionTypeModbusEthernet connectiontype) throws IOException;

  /**
   * Builds "host:port" from the connection type alone; a port of 502 gives a string ending in
   * ":502". It does not read m_IdString.
   */
  protected static String getIdString(IConnectionTypeModbusEthernet connectiontype)
  {
    String host = connectiontype.getHostName();
    int port = connectiontype.getPortNumber();
    return host + ":" + port;
  }

  /**
   * Sende Bytes.
   *
   * @param senddata
   * @throws java.io.IOException
   */
  protected abstract void sendBytes(IDevice device, ByteBuffer senddata) throws IOException;

  /**
   * Fuelle das ByteBuffer mit empfangenen Daten.
   * Vor recvBytes muss sendBytes aufgerufen werden.
   *
   * @param recvdata ByteBuffer in dem Daten empfangen werden.
   * @throws java.io.IOException
   */
  protected abstract void recvBytes(IDevice device, ByteBuffer recvdata) throws IOException;

  /**
   * Setze eine zusaetzliche Timeout-Zeit (in Millisekunden) fuer sendBytes und recvBytes.
   * Nach jedem Schreib-Kommando wird der Wert wieder auf 0 gesetzt.
   *
   * @param timeoutms zusaetzliche Timeoutzeit in Milli-Sekunden.
   * @throws java.io.IOException
   */
  protected abstract void setExtraTimeOut(int timeoutms) throws IOException;
  
  @Override
  public void readHoldingRegister(IDevice device, short address, ByteBuffer result) throws IOException {
    readHoldingRegister(device, address, result, false);
  }

  public void readHoldingRegister(IDevice device, short address, ByteBuffer result, boolean setSizeBit) throws IOException {
    // Function code 3 is Modbus "Read Holding Registers". The remaining space of result decides
    // how many registers are requested.
    readDataRegisters(device, result, (byte) 3, address, setSizeBit, "readHoldingRegister");
  }

  /**
   * Universelle Methode zum lesen (Holding-Register oder Input-Register)
   *
   * @param device
   * @param result
   * @param cmdID   das Command (Function Code) das gesendet wird.
   * @param address
   * @throws IOException
   */
  protected abstract void readDataRegisters(IDevice device, ByteBuffer result, byte cmdID, short address,
                                            boolean setSizeBit, String cmdDebugName) throws IOException;

  @Override
  public void presetMultipleRegister(IDevice device, short address, ByteBuffer values) throws IOException {
    // An extra wait of 0 adds nothing to the normal timeouts.
    presetMultipleRegister(device, address, values, 0);
  }

  @Override
  public void readwriteRegister(IDevice device, short readaddress, ByteBuffer result, short writeaddress, ByteBuffer values) throws IOException {
    readwriteRegister(device, readaddress, result, writeaddress, values, 0);
  }

  @Override
  public void readInputRegisters(IDevice device, short address, ByteBuffer result) throws IOException
  {
    // Function code 4 is "Read Input Registers". The size bit is never set here.
    readDataRegisters(device, result, (byte) 4, address, false, "readInputRegisters");
  }

  @Override
  public void readCoilStatus(IDevice device, short address, short nrdatapoint, ByteBuffer result) throws IOException
  {
    // Function code 1 is "Read Coils". nrdatapoint counts single bits, not registers.
    readStatusBits(device, result, (byte) 1, address, nrdatapoint, "readCoilStatus");
  }

  @Override
  public void readInputStatus(IDevice device, short address, short nrdatapoint, ByteBuffer result) throws IOException
  {
    // Function code 2 is "Read Discrete Inputs".
    readStatusBits(device, result, (byte) 2, address, nrdatapoint, "readInputStatus");
  }

  /**
   * Universelle Methode zum lesen (Coil Status, Input Status)
   * 
   * @param device
   * @param result
   * @param cmdID Das Command (Function-Code) das gesendet wird.
   * @param address
   * @param nrdatapoint
   * @throws IOException
   */
  protected abstract void readStatusBits(IDevice device, ByteBuffer result, byte cmdID, short address, short nrdatapoint, 
                        String cmdDebugName) throws IOException;
  
  /**
   * Liefert die Geraete-Adresse (UnitId) aus dem Verbindungstyp des Geraets.
   * 
   * @param device
   * @return 
   */
  protected short getUnitID(IDevice device)
  {
    // Throws ClassCastException unless the device uses a Modbus Ethernet connection type. Frame
    // builders keep only the low byte of this value.
    return ((IConnectionTypeModbusEthernet) device.getConnectionType()).getSlaveAddress();
  }

  /**
   * Pruefe FuncCode-Byte (leading Bit) um festzustellen ob es sich um die Antwort auf ein 
   * regulaeres Command handelt, oder ob das Geraet die Anfrage mit einem Fehler quittiert.
   * 
   * @param device
   * @param fcCode Function-Code-Byte der Antwort
   */
  protected void checkModbusException(IDevice device, byte fcCode) throws IOException
  {
    // A Modbus exception reply echoes the function code with bit 7 set, so a failed code 3 returns
    // 0x83. Only that bit is tested. The exception code after it is not read, so every exception
    // gives the same message.
    boolean bError662 = ((fcCode & 0x80) == 0x80);
    if (bError662) {
      // The unit id is cut to its low byte and printed as an unsigned value.
      String msg = String.format("%s\n%s %s%d", ResourceTool.getResource(RES_ERRORONMODTCP), ResourceTool.getResource(RES_NORESPFROMSLAVE), UNIT_ID, (getUnitID(device)&0xff) );
      throw new IOException(msg);
    }
  }
}
