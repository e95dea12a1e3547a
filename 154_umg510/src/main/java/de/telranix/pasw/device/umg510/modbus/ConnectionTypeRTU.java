/*
 * Holds the Modbus RTU settings for one device: port name, baud rate, slave address, timeout and
 * retry count. Every setter announces a change under the single property name ConnectionParameter.
 * The settings round-trip through a pipe-separated connection string, and setupServices registers
 * the service implementations a device uses, including CommandExecutor. The connection state is
 * not set here directly; it is copied from incoming ConnectionState events, which are re-fired
 * with this object as source so listeners registered here see them too.
 */
package de.telranix.pasw.device.umg510.modbus;

import Serialio.SerialPortLocal;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IOnlinePhasorService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg510.ICommandExecutor;
import de.telranix.pasw.device.umg510.IServiceFactory;
import de.telranix.pasw.device.umg510.services.ConfigurationService;
import de.telranix.pasw.device.umg510.services.GroupService;
import de.telranix.pasw.device.umg510.services.OnlineDataService;
import de.telranix.pasw.device.umg510.services.OnlinePhasorService;
import de.telranix.pasw.device.umg510.services.SystemInfoService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Model class for the connection
 */
public class ConnectionTypeRTU implements IConnectionTypeModbusRTU, PropertyChangeListener, IServiceFactory {

   /** Available baudrates for this device */
   private static final Set<Integer>  BAUDRATES             = new LinkedHashSet<Integer>();

   static {
      // A LinkedHashSet keeps insertion order, so iteration runs from the lowest rate to the
      // highest.
      BAUDRATES.add(9600);
      BAUDRATES.add(19200);
      BAUDRATES.add(38400);
      BAUDRATES.add(57600);
      BAUDRATES.add(115200);
   }

   /** Name des Kommunikationsports */
   private String                     m_CommPortName;

   /** Baudrate */
   private int                        m_Baudrate;

   /** Slave Addresse */
   private short                      m_SlaveAddress;

   /** Timeout for command transfer */
   private int                        m_Timeout;

   /** Max number of retries before fail message or exception * */
   private int                        m_MaxRetryCount;

   /** PropertyChangeSupport */
   private final PropertyChangeSupport m_PropertyChangeSupport;

   /**
    * Starts as ConnectionUnknown and is updated only in propertyChange.
    */
   private ConnectionState            m_ConnectionState;

   /**
    * CTOR
    */
   public ConnectionTypeRTU () {

      m_PropertyChangeSupport = new PropertyChangeSupport(this);
      m_ConnectionState = ConnectionState.ConnectionUnknown;
      // init default values
   	m_Timeout 			= 5000;
   	// These defaults are the same ones setConnectionString applies to missing fields: timeout 5000
   	// and 3 retries, plus slave address 1. The baud rate stays 0 and the port name null, so
   	// isConnectable returns false until both are set.
   	m_MaxRetryCount 	= 3;
   	m_SlaveAddress 	= 1;
   	
   }

   public ConnectionTypes getConnectionType () {
      return ConnectionTypes.ModbusRTU;
   }

   public void addPropertyChangeListener (PropertyChangeListener listener) {

      m_PropertyChangeSupport.addPropertyChangeListener(listener);
   }

   public void addPropertyChangeListener (String attrName, PropertyChangeListener listener) {

      m_PropertyChangeSupport.addPropertyChangeListener(attrName, listener);
   }

   public void removePropertyChangeListener (PropertyChangeListener listener) {

      m_PropertyChangeSupport.removePropertyChangeListener(listener);
   }

   public void removePropertyChangeListener (String attrName, PropertyChangeListener listener) {

      m_PropertyChangeSupport.removePropertyChangeListener(attrName, listener);
   }

   @Override
   public void setupServices (IDevice device) {

      // Six interface-to-implementation pairs; GroupService is registered under its own class, not
      // an interface.
      device.registerService(ICommandExecutor.class, CommandExecutor.class);
      device.registerService(IConfigurationService.class, ConfigurationService.class);
      device.registerService(ISystemInfoService.class, SystemInfoService.class);
      device.registerService(GroupService.class, GroupService.class);
      device.registerService(IOnlineDataService.class, OnlineDataService.class);
      device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);

   }

   @Override
   public String getCommportName () {
      return m_CommPortName;
   }

   public void setCommportName (String commportName) {

      // The event is skipped only when old and new names are both non-null and equal; any change
      // to or from null passes the check, even null to null.
      if (m_CommPortName == null || commportName == null || !m_CommPortName.equals(commportName)) {
         String oldName = m_CommPortName;
         m_CommPortName = commportName;
         m_PropertyChangeSupport.firePropertyChange("ConnectionParameter"
                                                  , oldName
                                                  , m_CommPortName);
      }
   }

   public int getBaudrate () {
      return m_Baudrate;
   }

   public void setBaudrate (int baudrate) {

      // Every setter uses the same property name, so listeners get the old and new value but not
      // which parameter changed.
      if (m_Baudrate != baudrate) {
         int oldValue = m_Baudrate;
         m_Baudrate = baudrate;
         m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldValue, baudrate);
      }
   }

   @Override
   public short getSlaveAddress () {
      return m_SlaveAddress;
   }

   public void setSlaveAddress (short slaveAddress) {

      if (m_SlaveAddress != slaveAddress) {
         short oldValue = m_SlaveAddress;
         m_SlaveAddress = slaveAddress;
         m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldValue, slaveAddress);
      }
   }

   @Override
   public int getTimeout () {
      return m_Timeout;
   }

   public void setTimeout (int timeout) {

      if (m_Timeout != timeout) {
         int oldValue = m_Timeout;
         m_Timeout = timeout;
         m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldValue, timeout);
      }
   }

   @Override
   public int getMaxRetryCount () {
      return m_MaxRetryCount;
   }

   public void setMaxRetryCount (int maxRetryCount) {

      if (m_MaxRetryCount != maxRetryCount) {
         int oldValue = m_MaxRetryCount;
         m_MaxRetryCount = maxRetryCount;
         m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldValue, maxRetryCount);
      }
   }

   public boolean isConnectable () {
      // True only with a non-empty port name, a non-zero baud rate and a non-zero slave address;
      // timeout and retry count are not checked.
      return (getCommportName() != null && getCommportName().length() > 0 ? true : false) && (getBaudrate() != 0
                                                                                                ? true
                                                                                                : false)
             && (getSlaveAddress() != 0 ? true : false);
   }

   public ConnectionState getConnectionState () {
      return m_ConnectionState;
   }

   /**
    * Gets the connection string of this connection
    * 
    * @return connection string
    */
   public String getConnectionString () {
      // The fields are written in the order setConnectionString reads them back, for example
      // COM3|19200|1|5000|3; a null port name is written as the text null.
      return String.format("%s|%d|%d|%d|%d", getCommportName()
                                           , getBaudrate()
                                           , getSlaveAddress()
                                           , getTimeout()
                                           , getMaxRetryCount());

   }

   public String getDisplayConnectionString () {
      // HTML markup with localized labels from ResourceTool; only port name and slave address are
      // shown.
      return String.format("<html><b>Modbus-RTU</b><br><b>%s:</b> %s&nbsp; " + "<b>%s:</b> %d"
                                     , ResourceTool.getResource("Device.ComPort")
                                     , getCommportName()
                                     , ResourceTool.getResource("Device.DeviceAdress")
                                     , getSlaveAddress());

   }

   public void setConnectionString (String connectionString) {

      // Captured before any setter runs, so the final event compares the complete old string with
      // the caller's input.
      String oldConnectionString = getConnectionString();

      // The pipe is escaped because split takes a regular expression. Fewer than three fields
      // throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
      // NumberFormatException with earlier fields already changed. For COM1|9600|2 the timeout
      // becomes 5000 and the retry count 3.
      String[] splits = connectionString.split("\\|");
      setCommportName(splits[0]);
      setBaudrate(Integer.parseInt(splits[1]));
      setSlaveAddress(Short.parseShort(splits[2]));
      if (splits.length > 3) {
         setTimeout(Integer.parseInt(splits[3]));
      } else {
         setTimeout(5000);
      }
      if (splits.length > 4) {
         setMaxRetryCount(Integer.parseInt(splits[4]));
      } else {
         setMaxRetryCount(3);
      }

      // One more event follows the per-field ones, and its new value is the raw input. That can
      // differ from getConnectionString, for example COM1|9600|2 against COM1|9600|2|5000|3.
      m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldConnectionString
                                               , connectionString);

   }

   public void close () throws IOException {

   }

   /**
    * Column 0 sorts by the COM port name, column 1 by the slave address padded to four digits.
    */
   public String getSortKey (int index) {
      String result;
      switch (index) {
         case 0:
            result = getCommportName();
            break;
         case 1:
            // A slave address of 7 gives 0007, so text order matches numeric order for addresses
            // up to 9999; column 0 returns the port name as is, null included.
            result = String.format("%04d", getSlaveAddress());
            break;
         default:
            result = "";
      }
      return result;
   }

   public Set<Integer> getSupportedBaudrates () {
      // Returns the shared static set itself, not a copy.
      return BAUDRATES;
   }

   public List<String> getAvailableCommports () {

      // If listing the ports throws IOException, the empty immutable list is returned.
      List<String> result = Collections.emptyList();
      try {
         result = Arrays.asList(SerialPortLocal.getPortList());
      } catch (IOException e1) {
      }
      return result;

   }

   @Override
   public void propertyChange (PropertyChangeEvent evt) {

      // Property name, old value and new value pass through unchanged; only the source becomes
      // this object.
      PropertyChangeEvent evt2 = new PropertyChangeEvent(this
                                                       , evt.getPropertyName()
                                                       , evt.getOldValue()
                                                       , evt.getNewValue());

      if ("ConnectionState".equals(evt.getPropertyName())) {
         // The cached state is updated before re-firing, so listeners calling getConnectionState
         // during the event see the new value; the cast expects a ConnectionState under that name.
         m_ConnectionState = (ConnectionState)evt.getNewValue();
      }
      m_PropertyChangeSupport.firePropertyChange(evt2);
   }
}
