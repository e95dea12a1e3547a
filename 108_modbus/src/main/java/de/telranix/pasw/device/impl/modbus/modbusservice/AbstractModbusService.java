package de.telranix.pasw.device.impl.modbus.modbusservice;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.modbus.api.IModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.modbus.servicesupplier.IModbusConnector;
import de.telranix.pasw.device.core.service.api.services.IConnectionMetaService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.modbus.IModbusConnService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;

/**
 * Baseclass for modbus communication<br>
 * <br>
 * This base class encapsulates the confinement to an IDevice and has some behavior implemented that is common for all Modbus-services<br>
 */
public abstract class AbstractModbusService extends BaseService 
													  implements IModbusService, IConnectionMetaService, IModbusConnService {
  private final PropertyChangeSupport m_PropertyChangeSupport;
  /**this ModbusConnector gets another Modbus (see {@link IModbus}) on demand*/
  private final IModbusConnector m_ModbusConnector;
  /**the state of the connection*/
  private ConnectionState m_ConnectionState;
  /**this Modbus is used for performing the actual modbus communication*/
  private IModbus m_Modbus = null;
  
  /**
   * Constructor
   * @param informationLink informationLink to the device that uses this service
   * @param modbusConnector the modbus connector that produces a modbus used for the actual modbus communication
   */
  public AbstractModbusService(IDevice informationLink, IModbusConnector modbusConnector) {
    super(informationLink);
    m_ModbusConnector = modbusConnector;
    m_PropertyChangeSupport = new PropertyChangeSupport(this);
    // m_ConnectionState is still null here, so this always stores ConnectionUnknown. No listener
    // can be registered yet, so the event fired here reaches nobody.
    setConnectionStateIntern(ConnectionState.ConnectionUnknown);
  }
  
  @Override
  public IDevice getDevice(){
	return super.getDevice();
  } 
  
  public void setConnectionState(ConnectionState conState){
	//intern called in this class
	setConnectionStateIntern(conState);
  }
  
  private void setConnectionStateIntern(ConnectionState conState){
	// Only real changes are published, and setting the same state again fires nothing. conState
	// must not be null, or equals throws a NullPointerException.
	if(!conState.equals(m_ConnectionState)){
	  // Listeners run before the field is updated, so getConnectionState() called inside a
	  // listener still returns the old state.
	  m_PropertyChangeSupport.firePropertyChange("ConnectionState", m_ConnectionState, conState);	
	  m_ConnectionState = conState;
	}
  }
  
  public ConnectionState getConnectionState(){
    return m_ConnectionState;
  }
  
  public boolean isConnectable(){
    boolean result = ConnectionState.Connected.equals(getConnectionState());
    result &= !ConnectionState.NotConnectable.equals(getConnectionState());
    return result;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    m_PropertyChangeSupport.addPropertyChangeListener(listener);
  }

  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    m_PropertyChangeSupport.removePropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }

  protected short getSlaveAddress(){
	IConnectionTypeBaseModbus conType = getConnectionTypeModbus();
    return conType.getSlaveAddress();
  }
  
  public int getTimeOut(){
	IConnectionTypeBaseModbus conType = getConnectionTypeModbus();
    return conType.getTimeout();
  }
  
  @Override
  public int getMaxRetryCount(){
	IConnectionTypeBaseModbus conType = getConnectionTypeModbus();
    return conType.getMaxRetryCount();
  }

  private IConnectionTypeBaseModbus getConnectionTypeModbus() {
	IConnectionType connType = getDevice().getConnectionType();
	// With assertions disabled, a connection type that is not Modbus shows up as a
	// ClassCastException on the cast below.
	assert (connType instanceof IConnectionTypeBaseModbus):String.format("connection type must be instance of '%s'",IConnectionTypeBaseModbus.class.getName());
	return (IConnectionTypeBaseModbus) connType;
  } 
  
  @Override
  public IModbus getModbusConnection() throws IOException {
    return m_ModbusConnector.getModbusConnection();
  }
  
  /**
   * makes sure a connection is established</br>
   * changes connection state</br>
   * @throws IOException if connection could not be established
   */
  protected void makeSureConnected() throws IOException{
	try{  
	  // The connection is fetched only once and then reused until close() clears it. Later calls
	  // change no state here.
	  if(m_Modbus == null) {
		setConnectionState(ConnectionState.ConnectionTest);
		m_Modbus = getModbusConnection();
		setConnectionState(ConnectionState.Connected);
	  }  
	}catch(IOException ioex){
	  // m_Modbus stays null after a failure, so the next call tries to connect again.
	  setConnectionState(ConnectionState.ConnectionFailed);
	  throw ioex;
	}
  }
  
  public void close(){
	// Only Connected becomes Disconnected. A failed or unknown state is kept so listeners and
	// callers still see it.
	if(ConnectionState.Connected.equals(getConnectionState())) {
	  //orderly release connection if not already fatally failed
	  setConnectionState(ConnectionState.Disconnected);
	}  
	// Clearing the cached Modbus makes the next makeSureConnected() fetch a new connection from
	// the connector.
	m_Modbus = null;
	m_ModbusConnector.close();
  }
}
