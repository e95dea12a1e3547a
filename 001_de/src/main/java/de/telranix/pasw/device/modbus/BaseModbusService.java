package de.telranix.pasw.device.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IConnectionMetaService;
import de.telranix.pasw.device.services.IModbusService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Base for Modbus services: holds the connection state, notifies listeners when it changes and
 * reads the Modbus settings from the device's connection type.
 */
public abstract class BaseModbusService extends BaseService implements IModbusService, IConnectionMetaService {

  

  private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
  private ConnectionState m_ConnectionState;

  public BaseModbusService(IDevice device) {
    super(device);
    // Sets a non-null state at once, so getConnectionState never returns null after construction.
    // No listener can be registered yet, so this first change reaches no one.
    setConnectionState(ConnectionState.ConnectionUnknown);
  }

  @Override
  public IDevice getDevice() {
    return super.getDevice();
  }

  public void setConnectionState(ConnectionState conState) {
    // conState must not be null, because equals is called on it. The event fires before the field
    // is updated, so a listener that calls getConnectionState during the event still sees the old
    // state.
    if (!(conState.equals(m_ConnectionState))) {
      m_PropertyChangeSupport.firePropertyChange("ConnectionState", m_ConnectionState, conState);
      m_ConnectionState = conState;
    }
  }

  @Override
  public ConnectionState getConnectionState() {
    return m_ConnectionState;
  }

  public boolean isConnectable() {
    // True only in the Connected state.
    boolean result = ConnectionState.Connected.equals(getConnectionState());
    result &= !ConnectionState.NotConnectable.equals(getConnectionState());
    return result;
  }

  /**
   * Add device status listener
   *
   * @param listener the listener
   */
  @Override
  public void addPropertyChangeListener(final PropertyChangeListener listener) {
    m_PropertyChangeSupport.addPropertyChangeListener(listener);
  }

  /**
   * Add device status listener for a specific property
   *
   * @param propertyName the property name
   * @param listener the listener to add
   */
  @Override
  public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
    m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  /**
   * Remove device status listener
   *
   * @param listener the listener to remove
   */
  @Override
  public void removePropertyChangeListener(final PropertyChangeListener listener) {
    m_PropertyChangeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Remove device status listener from a specific property
   *
   * @param propertyName the property name
   * @param listener the listener to remove
   */
  @Override
  public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
    m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }

  /**
   * Return the Slave Address of the modbus connection configured for the device.
   *
   * @return the slave address
   */
  protected short getSlaveAddress() {
    // Throws ClassCastException if the device's connection type is not an
    // IConnectionTypeBaseModbus. The same applies to getTimeOut and getMaxRetryCount.
    IConnectionTypeBaseModbus conType = (IConnectionTypeBaseModbus) getDevice().getConnectionType();
    return conType.getSlaveAddress();
  }

  /**
   * Returns the TimeOut for the Modbusconnection configured in the connectiontype.
   *
   * @return the TimeOut
   */
  public int getTimeOut() {
    IConnectionTypeBaseModbus conType = (IConnectionTypeBaseModbus) getDevice().getConnectionType();
    return conType.getTimeout();
  }

  /**
   * Returns the Maximum count for the Modbusretrys configured in the connectiontype.
   *
   * @return the max retry count
   */
  public int getMaxRetryCount() {
    IConnectionTypeBaseModbus conType = (IConnectionTypeBaseModbus) getDevice().getConnectionType();
    return conType.getMaxRetryCount();
  }

  /**
   * Send data without extra wait time.
   *
   * @param address the modbus address
   * @param buffer the data to send
   * @param retrycount max count of retrys
   * @throws IOException
   */
  @Override
  public void sendData(final short address, final ByteBuffer buffer, final Integer retrycount) throws IOException {
    // An extra wait of 0 means the overload with the wait time adds no pause.
    sendData(address, buffer, 0, retrycount);
  }

  /**
   * Read and write data with one modbus command, without extra wait time.
   *
   * @param writeaddress modbus write address
   * @param sendbuff buffer with data to send
   * @param readaddress modbus read address
   * @param recvbuff buffer for received data
   * @param maxretry max count of retrys
   * @throws IOException
   */
  @Override
  public void readwriteData(final short writeaddress, final ByteBuffer sendbuff, final short readaddress, final ByteBuffer recvbuff, final Integer maxretry) throws IOException {
    readwriteData(writeaddress, sendbuff, readaddress, recvbuff, 0, maxretry);
  }

  /**
   * The executors call this again on every attempt, so a retry can get a different connection
   * after a failure.
   */
  public abstract IModbus getModbusConnection() throws IOException;

}
