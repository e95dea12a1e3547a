/*
 * Runs text commands against a device over Modbus RTU. Each request is wrapped in a task and
 * submitted to a single-thread executor, so requests run one at a time on the same two shared
 * buffers. exec sends a command and then asks the device for its last error. execBytes collects
 * raw reply bytes, while execList, execStrings and execString split a text reply into lines. Every
 * public call blocks on the task's Future and turns failures into IOException, moving the
 * connection state to ConnectionFailed. The connection state is held here and announced to
 * listeners as ConnectionState, and the port link is opened lazily through getModbusRTU.
 */
package de.telranix.pasw.device.umg510.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.modbus.rtu.CommportNotAvailException;
import de.telranix.pasw.device.modbus.rtu.ModbusRTU;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommandExecutor extends BaseService implements ICommandExecutor {

   private static final Log LOG = LogFactory.getLog(CommandExecutor.class);

   private ModbusRTU                 m_ModbusRTU;
   /**
    * Single worker thread: tasks from every exec variant queue here and run one after another, so
    * the shared send and receive buffers are used by one task at a time.
    */
   private final ExecutorService     m_Executor           = Executors.newSingleThreadExecutor();

   private PropertyChangeSupport     m_PropertyChangeSupport;

   /**
    * Direct buffers of 200 and 250 bytes, handed to every task this instance creates instead of
    * being allocated per call.
    */
   private final ByteBuffer          m_SendBuffer         = ByteBuffer.allocateDirect(200);
   private final ByteBuffer          m_RecvBuffer         = ByteBuffer.allocateDirect(250);
   /**
    * Starts as ConnectionUnknown and changes only through setConnectionState, so each real change
    * fires one event.
    */
   private ConnectionState           m_ConnectionState;

   private IConnectionTypeModbusRTU  m_ConnectionType;

   public CommandExecutor () {
      this(null);
   }

   public CommandExecutor (IDevice device) {

      super(device);
      m_PropertyChangeSupport = new PropertyChangeSupport(this);
      m_ConnectionState = ConnectionState.ConnectionUnknown;
      // The device's connection type must implement IConnectionTypeModbusRTU, otherwise this cast
      // throws ClassCastException; port, slave address, timeout and retry count are all read
      // through it later.
      m_ConnectionType = (IConnectionTypeModbusRTU)device.getConnectionType();

   }

   @Override
   public IDevice getDevice() {

      return super.getDevice();
   }

   String getPortname () {

      return m_ConnectionType.getCommportName();
   }

   /**
    * Führt ein Kommando auf dem {@link IDevice Gerät} aus.
    * 
    * @param command Der Befehl selbst
    */
   @Override
   public void exec (String command) throws IOException, CommandException {

      // A fresh lock per call: it is held while the task is submitted, and the task locks the same
      // object at the start of call, so the task's device work cannot begin until this thread
      // unlocks after submit returns.
      Lock l = new ReentrantLock();
      ErrorExecutor errorExecutor = new ErrorExecutor(this, command, m_SendBuffer, m_RecvBuffer, l);
      Future<CommandException> f;
      l.lock();
      try {
         f = m_Executor.submit(errorExecutor);
      } finally {
         l.unlock();
      }

      String errorMessage = null;
      CommandException exception = null;
      try {
         // The task returns a CommandException even on success; only a positive error number
         // counts as a device error, so a reply of 0 or one without a comma lets exec return
         // normally.
         exception = f.get();
         if (exception.getErrorNumber() > 0) {

            errorMessage =
               String.format("Error[%s] %d: %s\n" + "    Tried to send '%s'\n" + "    Error message from device: %s"
                                                   , m_ConnectionType.getCommportName()
                                                   , exception.getErrorNumber()
                                                   , exception.getMessage()
                                                   , command
                                                   , exception.getDeviceMessage());
            LOG.error(errorMessage, exception);
            // The CommandException catch below passes this on unchanged, before the generic
            // Exception catch could wrap it in an IOException or mark the connection failed.
            throw exception;
         }
      } catch (ExecutionException e) {
         // A failure inside the task arrives wrapped, such as an IOException after the retry limit
         // or a NumberFormatException while parsing the error reply; its cause's message becomes
         // the IOException message.
         LOG.error(e.getMessage(), e);
         setConnectionState(ConnectionState.ConnectionFailed);
         IOException ioException = new IOException(e.getCause().getMessage());
         ioException.initCause(e);
         throw ioException;
      } catch (InterruptedException e) {
         setConnectionState(ConnectionState.ConnectionFailed);
         LOG.error(e.getMessage(), e);
         // The interrupted get cleared the thread's interrupt flag; it is set again before the
         // interruption is reported as InterruptedIOException.
         Thread.currentThread().interrupt();
         IOException ioException = new InterruptedIOException(e.getMessage());
         ioException.initCause(e);
         throw ioException;
      } catch (CommandException e) {
         throw e;
      } catch (Exception e) {
         LOG.error(e.getMessage(), e);
         setConnectionState(ConnectionState.ConnectionFailed);
         // For any other exception, an IOException cause is rethrown directly, and anything else
         // becomes an IOException without message or cause.
         if (e.getCause() instanceof IOException) {
            throw (IOException)e.getCause();
         }
         throw new IOException();

      }
   }

   /**
    * Liest Bytes aus dem Gerät aus.
    * 
    * @param command Der Befehl selbst
    * @param byteCount Anzahl der zu lesenden Bytes
    * @return Byte-Array das die gelesenen Bytes enthält
    */
   @Override
   public byte[] execBytes (String command, int byteCount) throws IOException {

      byte[] result = new byte[0];
      // Direct buffer of exactly byteCount bytes, filled by the task; direct buffers normally have
      // no accessible array, so the copy loop below is the usual path.
      ByteBuffer buffer = ByteBuffer.allocateDirect(byteCount);
      Lock l = new ReentrantLock();

      l.lock();
      Future<?> future;
      try {
         BytesExecutor be = new BytesExecutor(this, command, m_SendBuffer, m_RecvBuffer, buffer, l);
         future = m_Executor.submit(be);
      } finally {
         l.unlock();
      }

      try {
         future.get();
      } catch (ExecutionException e) {
         LOG.error(e.getMessage(), e);
         setConnectionState(ConnectionState.ConnectionFailed);
         IOException ioException = new IOException(e.getCause().getMessage());
         ioException.initCause(e);
         throw ioException;
      } catch (Exception e) {
         LOG.error(e.getMessage(), e);
         setConnectionState(ConnectionState.ConnectionFailed);
         IOException ioException = new IOException();
         ioException.initCause(e);
         throw ioException;
      }

      // flip switches the buffer from writing to reading, limiting it to the bytes the task wrote;
      // the loop then copies byteCount bytes one at a time.
      buffer.flip();
      if (buffer.hasArray()) {
         result = buffer.array();
      } else {
         result = new byte[byteCount];
         for (int i = 0; i < result.length; i++) {

            result[i] = buffer.get();
         }
      }

      return result;

   }

   /**
    * Liest Bytes aus dem Gerät in den übergebenen Puffer aus.
    * 
    * @param command der auszuführende Befehl
    * @param buffer der Puffer für die ausgelesenen Bytes
    * @throws IOException
    */
   @Override
   public void execBytes (String command, ByteBuffer buffer) throws IOException {

      // Same flow as the other execBytes, but the reply lands in the caller's buffer, and its
      // position and limit stay as the task leaves them, with no flip here.
      Lock l = new ReentrantLock();

      l.lock();
      Future<?> future;
      try {
         BytesExecutor be = new BytesExecutor(this, command, m_SendBuffer, m_RecvBuffer, buffer, l);
         future = m_Executor.submit(be);
      } finally {
         l.unlock();
      }

      try {
         future.get();
      } catch (ExecutionException e) {
         LOG.error(e.getMessage(), e);
         e.printStackTrace();
         setConnectionState(ConnectionState.ConnectionFailed);
         IOException ioException = new IOException(e.getCause().getMessage());
         ioException.initCause(e);
         throw ioException;
      } catch (Exception e) {
         LOG.error(e.getMessage(), e);
         setConnectionState(ConnectionState.ConnectionFailed);
         IOException ioException = new IOException();
         ioException.initCause(e);
         throw ioException;
      }

   }

   @Override
   public String[] execList (String command) throws IOException {

      String[] result = new String[0];
      Lock l = new ReentrantLock();
      l.lock();
      Future<String[]> f;
      try {
         StringsExecutor se = new StringsExecutor(this, command, m_SendBuffer, m_RecvBuffer, l);
         f = m_Executor.submit(se);
      } finally {
         l.unlock();
      }

      try {
         List<String> lines = Arrays.asList(f.get());
         // The result holds every reply line except the last; for lines a, b and c the result is a
         // and b.
         result = new String[lines.size() - 1];
         for (int i = 0; i < result.length; i++) {
            result[i] = lines.get(i);
         }
      } catch (ExecutionException e) {
         LOG.error(e.getMessage(), e);
         setConnectionState(ConnectionState.ConnectionFailed);
         IOException ioException = new IOException(e.getCause().getMessage());
         ioException.initCause(e);
         throw ioException;
      } catch (Exception e) {
         LOG.error(e.getMessage(), e);
         setConnectionState(ConnectionState.ConnectionFailed);
         IOException ioException = new IOException(e.getMessage());
         ioException.initCause(e);
         throw ioException;
      }

      return result;

   }

   @Override
   public String execString (String command) throws IOException {
      // Returns only the first line of the split reply.
      return execStrings(command, 1)[0];
   }

   @Override
   public String[] execStrings (String command, int expectedCount) throws IOException {

      String[] result = new String[0];
      Lock l = new ReentrantLock();
      l.lock();
      Future<String[]> f;
      try {
         StringsExecutor se = new StringsExecutor(this, command, m_SendBuffer, m_RecvBuffer, l);
         f = m_Executor.submit(se);
      } finally {
         l.unlock();
      }

      try {
         result = f.get();
      } catch (ExecutionException e) {
         LOG.error(e.getMessage(), e);
         setConnectionState(ConnectionState.ConnectionFailed);
         IOException ioException = new IOException(e.getCause().getMessage());
         // Unlike the other methods, the IOException's cause here is the task's own exception, not
         // the ExecutionException wrapper.
         ioException.initCause(e.getCause());
         throw ioException;
      } catch (Exception e) {
         LOG.error(e.getMessage(), e);
         setConnectionState(ConnectionState.ConnectionFailed);
         IOException ioException = new IOException(e.getMessage());
         ioException.initCause(e.getCause());
         throw ioException;
      }

      return result;
   }

   @Override
   public boolean isConnectable () {
      // True only when the state is Connected; once the first test holds, the second cannot change
      // the result.
      return ConnectionState.Connected.equals(getConnectionState())
             & !ConnectionState.NotConnectable.equals(getConnectionState());
   }

   /**
    * Fires before storing the new value, so listeners calling getConnectionState during the event
    * still see the old state; repeated reports of the same state, such as ConnectionFailed, fire
    * only once.
    */
   private void setConnectionState (ConnectionState connectionState) {

      if (!connectionState.equals(m_ConnectionState)) {
         m_PropertyChangeSupport.firePropertyChange("ConnectionState", m_ConnectionState, connectionState);
         m_ConnectionState = connectionState;
      }
   }

   public ConnectionState getConnectionState () {

      return m_ConnectionState;
   }

   public void addPropertyChangeListener (PropertyChangeListener listener) {

      m_PropertyChangeSupport.addPropertyChangeListener(listener);
   }

   public void addPropertyChangeListener (String propertyName, PropertyChangeListener listener) {

      m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
   }

   public void removePropertyChangeListener (PropertyChangeListener listener) {

      m_PropertyChangeSupport.removePropertyChangeListener(listener);
   }

   public void removePropertyChangeListener (String propertyName, PropertyChangeListener listener) {

      m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
   }

   /**
    * The ModbusRTU is obtained once and kept. When it is not connected, the state goes to
    * ConnectionTest, the link is reconnected and 'gerr rst' is sent through execString before the
    * state becomes Connected. If reconnect throws, the state stays ConnectionTest.
    */
   private void createModbusRTU () throws IOException, CommportNotAvailException {
      LOG.info("Create ModbusRTU");

      if (m_ModbusRTU == null) {
         m_ModbusRTU = ModbusRTU.getRTU(m_ConnectionType);
      }
      if (m_ModbusRTU.isConnected()) {
         setConnectionState(ConnectionState.Connected);
      } else {
         setConnectionState(ConnectionState.ConnectionTest);
         m_ModbusRTU.reconnect();
         execString("gerr rst");
         setConnectionState(ConnectionState.Connected);
      }
   }

   ModbusRTU getModbusRTU () throws IOException, CommportNotAvailException {

      CommportNotAvailException ex = null;
      // Any state other than Connected, including ConnectionFailed and Disconnected, leads to
      // createModbusRTU, so the next command after a failure tries to reconnect.
      if (!ConnectionState.Connected.equals(getConnectionState())) {
         createModbusRTU();
      }
      return m_ModbusRTU;
   }

   String getCommport () {
      return m_ConnectionType.getCommportName();
   }

   short getSlaveAddress () {
      return m_ConnectionType.getSlaveAddress();
   }

   public int getTimeOut () {
      return m_ConnectionType.getTimeout();
   }

   public int getMaxRetryCount () {
      return m_ConnectionType.getMaxRetryCount();
   }

   public void close () throws IOException {
      LOG.info("Close connection");
      if (m_ModbusRTU != null) {
         m_ModbusRTU.close();
         // Only Connected becomes Disconnected; a ConnectionFailed or ConnectionTest state is kept
         // after close.
         if (ConnectionState.Connected.equals(getConnectionState())) {
            setConnectionState(ConnectionState.Disconnected);
         }
      }
   }

}
