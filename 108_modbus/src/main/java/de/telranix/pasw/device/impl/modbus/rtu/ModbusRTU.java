/*
 * Drives a Modbus RTU link over one serial port: it opens the port from the serial settings,
 * writes request frames, and reads reply frames byte by byte. A short read becomes either a
 * timeout IOException or a Modbus exception, depending on whether the reply's function byte marks
 * one. The port must be opened, by connect or initConnection, before sendRequest or recvResponse,
 * which otherwise fail on the empty Optional. Every port operation locks on the instance. The time
 * of the last complete reply, shared between recvResponse and sendRequest, enforces a gap before
 * each new request.
 */
package de.telranix.pasw.device.impl.modbus.rtu;

import Serialio.SerialConfig;
import Serialio.SerialPortLocal;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusSerial;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.ParityEnum;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.StopBitsEnum;
import de.telranix.pasw.device.impl.base.log.CommunicationLogMessage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModbusRTU extends BaseModbusRTU{

  private static final String READ_TIMEOUT = "Read timeout";
  private final static Logger LOG = Logger.getLogger(ModbusRTU.class.getName());
  private final static Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");

  /**
   * Time of the last complete reply, starting at construction; waitInterpackage measures the gap
   * before each request from it.
   */
  private long m_LastPackage = System.nanoTime();
  /**
   * Added to the device's timeout when initConnection sets the receive timeout, so a change
   * applies only from the next initConnection.
   */
  private int m_ExtraTimeOut = 0;

  private final String m_SerialportName;
  private final int m_Speed;
  private final long m_WaitTime;
  /**
   * Empty while not connected; holds a port only after open succeeded.
   */
  private Optional<SerialPortLocal> m_SerialPort;
  private final Optional<ParityEnum> m_Parity;
  private final Optional<StopBitsEnum> m_StopBits;
  private final ISerialPortLocalProvider m_SerialPortProvider;
 
  /**
   * Creates an unconfigured port; the three-argument constructor lets another source be supplied
   * instead of this constructor reference.
   */
  private final static ISerialPortLocalProvider DEFAULT_PORT_PROVIDER = SerialPortLocal::new;
  
 
  protected ModbusRTU(IConnectionTypeModbusSerial connectiontype, String idString) {
    this(connectiontype, idString, DEFAULT_PORT_PROVIDER);    
  }
  
  protected ModbusRTU(IConnectionTypeModbusSerial connectiontype, String idString,
      ISerialPortLocalProvider portSupplier) {
    super(idString);

    m_SerialportName = connectiontype.getCommportName();
    m_Speed = connectiontype.getBaudrate();
    // Nanoseconds for 38.5 bit times at the configured rate: at 9600 baud, 38.5 / 9600 s is about
    // 4.01 ms, stored truncated as 4010416 ns.
    m_WaitTime = (long) (38.5 / (double) m_Speed * 1_000_000_000.0);
    m_SerialPort = Optional.empty();
    m_Parity = connectiontype.getParity();
    m_StopBits = connectiontype.getStopBits();
    m_SerialPortProvider = portSupplier;
  }
 
  
	@Override
	public int getSpeed() {
		return m_Speed;
	}

  @Override
  public Optional<ParityEnum> getParity() {
    return m_Parity;
  }

  @Override
  public Optional<StopBitsEnum> getStopBits() {
    return m_StopBits;
  }

  private boolean isSerialPortOpenAndValid() {
    return m_SerialPort.map(SerialPortLocal::isOpen).orElse(false);
  }
  
  @Override
  public void connect() throws IOException { 
    synchronized (this) {
      // An already open port is kept; otherwise any stale reference is dropped and a fresh port is
      // configured and opened.
      if (!isSerialPortOpenAndValid()) {
        m_SerialPort = Optional.empty();
        
        SerialConfig serConfig = new SerialConfig(m_SerialportName);
        serConfig.setBitRate(getSpeed());
        serConfig.setDataBits(3);
        serConfig.setStopBits(getStopBitsFromSettings());
        serConfig.setParity(getParityFromSettings());
        serConfig.setHandshake(0);
        serConfig.setHardFlow(false);
        
        SerialPortLocal serialPort = m_SerialPortProvider.createNewSerialPortLocal();
        serialPort.setConfig(serConfig);
        try {
          serialPort.open();
          m_SerialPort =  Optional.of(serialPort);
        }catch(IOException ioexc){
          serialPort.close();
          throw ioexc;
        }
      }
    }
  }

  /**
   * Maps to the port library's parity codes: ODD gives 1, EVEN gives 2, NONE or any other value
   * gives 0.
   */
  private int getParityFromSettings(ParityEnum parity) {
    switch (parity) {
      case ODD:
        return 1;
      case EVEN:
        return 2;
      case NONE:
      default:
        ; // fall through deliberately to use default
    }
    return 0; // default
  }

  private int getParityFromSettings() {
    // A missing parity setting counts as NONE.
    return getParityFromSettings(this.getParity().orElse(ParityEnum.NONE));
  }

  /**
   * STOP_BITS_TWO gives 1; one stop bit or any other value gives 0, which is also used when no
   * setting is present.
   */
  private int getStopBitsFromSettings(StopBitsEnum stopbits) {
    switch (stopbits) {
      case STOP_BITS_TWO:
        return 1;
      case STOP_BITS_ONE:
      default:
        ; // fall through deliberately to use default
    }
    return 0;
  }

  private int getStopBitsFromSettings() {
    return getStopBitsFromSettings(this.getStopBits().orElse(StopBitsEnum.STOP_BITS_ONE));
  }

  @Override
  protected void disconnect() {
    synchronized (this) {
      try {
    	  // A close failure is only logged, and the field is cleared either way, so the next
    	  // connect opens a new port.
    	  if (m_SerialPort.isPresent())
    		  m_SerialPort.get().close();
      } catch (IOException ioe) {
          	COMM_LOG.log(Level.WARNING, new CommunicationLogMessage(null, "Error closing COM Port", null).toString(), ioe);
      } 
      m_SerialPort = Optional.empty();
    }
  }
	
  private void reconnect() throws IOException {
    synchronized (this) {
      // The lock is reentrant, so disconnect and connect run under one hold with no other thread
      // using the port in between.
      disconnect();
      connect();
    }
  }

  @Override
  protected void sendRequest(IDevice device, ByteBuffer sendBuf) throws IOException {
    synchronized (this) {
      // Sleeps first so the gap since the last complete reply reaches m_WaitTime.
      waitInterpackage();
      
      // orElseThrow throws NoSuchElementException when no port is open.
      SerialPortLocal serialPort = m_SerialPort.orElseThrow();
      // Writes remaining() bytes taken from array index 0.
      serialPort.putData(sendBuf.array(), 0, sendBuf.remaining());
      serialPort.txDrain();
    }
  }

  @Override
  protected void recvResponse(IDevice device, ByteBuffer recvBuf)throws IOException {
    synchronized (this) {
      // Fills recvBuf one byte at a time until it is full; a negative getByte result means no byte
      // arrived within the receive timeout.
      while (recvBuf.hasRemaining()) {
          SerialPortLocal serialPort = m_SerialPort.orElseThrow();
          int value = serialPort.getByte();
          if (value >= 0) {
            recvBuf.put((byte) value);
          } else {
            // A short reply is a timeout unless at least 3 bytes arrived and the function byte
            // marks an exception, in which case the byte at index 2 is passed on as the exception
            // code.
            if(!isModbusException(recvBuf)) {
                throw new IOException(READ_TIMEOUT); 
            }else {
                /*
                 * modbus exception received :-) 
                 */
                createAndThrowExceptionWithExceptionCode(getExceptionCode(recvBuf), device);
            }
          }
       }
      // Only a completely received reply moves the reference point for the inter-frame gap.
      m_LastPackage = System.nanoTime();
    }
  }
  
  private final static int POSITION_CMD_ID = 1; 
  private final static int POSITION_MODBUS_EXCEPTION = 2; 
  
  protected static boolean isModbusException(ByteBuffer recvBuffer) {
      final int bytesInResponse = recvBuffer.position();
      // Fewer than 3 bytes cannot include the code read at index 2.
      if(bytesInResponse < 3) return false; //not enough data
      return isModbusException(recvBuffer.get(POSITION_CMD_ID));
  }
  
  private static int getExceptionCode(ByteBuffer recvBuffer) {
      // Masked to 0–255 so a byte such as 0x83 reads as 131 rather than -125.
      return recvBuffer.get(POSITION_MODBUS_EXCEPTION) & 0xFF;
  }
  
  @Override
  protected void setExtraTimeOut(int extraTimeOut) throws IOException {
    synchronized (this) {
      m_ExtraTimeOut = extraTimeOut;
    }
  }
  
  private void waitInterpackage() {
    long deltaTime = System.nanoTime() - m_LastPackage;
    if (deltaTime < m_WaitTime) {
      // Example: with m_WaitTime 4010416 ns and 1000000 ns elapsed, it sleeps 3 ms plus 10416 ns.
      long sleeptime = m_WaitTime - deltaTime;
      try {
        Thread.sleep((sleeptime / 1_000_000), (int) (sleeptime % 1_000_000));
      } catch (InterruptedException ex) {
        // An interrupt ends the wait early; the flag is restored for the caller and the send
        // proceeds.
        Thread.currentThread().interrupt();
        LOG.log(Level.INFO, null, ex);
      }
    }
  }
  
  private int getTimeout(IDevice device) {
    IConnectionTypeModbusSerial conntype = getConnectionTypeSerial(device);
    return conntype.getTimeout();
  }
  
  private IConnectionTypeModbusSerial getConnectionTypeSerial(IDevice device){
    IConnectionType connType = device.getConnectionType();
    // The assert runs only with assertions enabled; otherwise a wrong type fails on the cast with
    // ClassCastException.
    assert (connType instanceof IConnectionTypeModbusSerial) : String.format("connection type must be instance of '%s'", IConnectionTypeModbusSerial.class.getName());
    return (IConnectionTypeModbusSerial) connType;
  }

  @Override
  protected void initConnection(IDevice device) throws IOException{
    synchronized (this) {
        // Opens the port if needed, then sets the receive timeout to the device timeout plus
        // m_ExtraTimeOut and clears pending input so stale bytes are not read as the next reply.
        if(!isSerialPortOpenAndValid()) {
            reconnect();
        }
        try {
            int timeout = getTimeout(device);
            SerialPortLocal serialPort = m_SerialPort.get();
            serialPort.setTimeoutRx(timeout + m_ExtraTimeOut);
            serialPort.rxFlush();
        }catch(IOException ioExc) {
            COMM_LOG.log(Level.WARNING, new CommunicationLogMessage(null, "close COM port due to failure while initialization", null).toString(), ioExc);
            // Any failure here closes the port, so the next call reopens it.
            disconnect();//close the connection also in failure cases
            throw ioExc;
        }
    }
  }
}
