package de.telranix.pasw.device.impl.modbus.modbusservice;

import de.telranix.pasw.device.cluster.log.api.IDeviceLogProvider;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.servicesupplier.IModbusConnector;
import de.telranix.pasw.device.core.modbus.servicesupplier.IThreadNameProvider;
import de.telranix.pasw.device.impl.modbus.executables.ReadCoilStatusExecutable;
import de.telranix.pasw.device.impl.modbus.executables.ReadHoldingRegisterExecutable;
import de.telranix.pasw.device.impl.modbus.executables.ReadInputRegisterExecutable;
import de.telranix.pasw.device.impl.modbus.executables.ReadInputStatusExecutable;
import de.telranix.pasw.device.impl.modbus.executables.ReadWriteModbusExecutable;
import de.telranix.pasw.device.impl.modbus.executables.WriteMultipleRegisterExecutable;
import de.telranix.pasw.device.impl.modbus.executables.WriteSingleRegisterExecutable;
import de.telranix.pasw.device.impl.modbus.threads.ModbusExecutorPool;
import de.telranix.pasw.device.impl.modbus.threads.ModbusExecutorWrapper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.openide.util.Lookup;
import org.slf4j.MDC;

/**
 * Baseclass for modbus communication that provides a threadpool and serializes calls to the underlying Modbus.<br>
 * <br>
 * This base class encapsulates the confinement to an IDevice and has some behavior implemented that is common for all Modbus-services<br>
 */
public abstract class BaseImplModbusService extends AbstractModbusService {
  /**the holder for the threadpools for all executors*/
  private static final ModbusExecutorPool EXECUTORS = ModbusExecutorPool.getInstance();
  /**the threadpool for the actions of this modbusservice*/
  private final ModbusExecutorWrapper m_Executor;
  /**the lock for actions that are done on this ModbusService */ 
  private final Lock m_ExecuteLock = new ReentrantLock();
  /** Object on which the invalidate {@link #invalidate()} method should be synchronized*/
  private final Object                    m_InvalidateMethodLock    = new Object();
  /**
   * The lookup may return null when no log provider is registered, so every use goes through
   * ifPresent.
   */
  private final Optional<IDeviceLogProvider> m_OptDeviceLogProvider;
  private String m_executorID;

  /**
   * Constructor
   * @param informationLink informationLink to the device that uses this service
   * @param modbusConnector the modbus connector that produces a modbus used for the actual modbus communication
   * @param threadnameProvider provider for threadNames (used for defining a threadpool for a modbus-line)
   */
  public BaseImplModbusService(IDevice informationLink, IModbusConnector modbusConnector, IThreadNameProvider threadnameProvider) {
    super(informationLink, modbusConnector);
    
    // Devices that map to the same line ID get the same executor ID and so share one pool.
    // Example: prefix "P" and line ID "L" give "P-L".
    m_executorID = LineQueuingTools.getExecutorID(informationLink, threadnameProvider.getThreadNameBase()); 
    
    /*gets or creates the executor for the line that is defined by the device.
     * this call also incs the refCnt
     */
    String executorID = m_executorID;
    // This raises the reference count of the shared pool. invalidate() gives it up again through
    // removeForLine with the pool's id.
    m_Executor = EXECUTORS.getOrCreatePoolForLineSyncedAndIncRefCount(executorID);
    
    //ClusterLog not ensured available - so wrap with optional
    m_OptDeviceLogProvider = Optional.ofNullable(Lookup.getDefault().lookup(IDeviceLogProvider.class));
  }

  private Lock getExecuteLock() {
	return m_ExecuteLock;
  }
  
  @Override
  public void closeService() {
	super.closeService();
	// The connection is closed only once the service is no longer valid.
	if(!isValid()){
	  close();  
	}
  }

  @Override
  public void invalidate()
  {
    // The lock together with the isValid() check lets the pool be removed at most once, even under
    // repeated or concurrent invalidate() calls.
    synchronized ( m_InvalidateMethodLock)  {
      if ( isValid()) {
        super.invalidate();
        EXECUTORS.removeForLine(m_Executor.getIdString());
      }
    }
  }
  
  protected ExecutorService getExecutorService(){
    return m_Executor.getExecutorService();
  }

  public void readData(short address, ByteBuffer buffer, Integer maxretry) throws IOException{
    Callable<Void> executable = new ReadHoldingRegisterExecutable(this, address, buffer, m_ExecuteLock, maxretry);
    executeModbusAction(executable);
  }

  public void sendData(short address, ByteBuffer buffer, Integer maxretry) throws IOException{
    sendData(address, buffer, 0, maxretry);
  }
  
  public void sendData(short address, ByteBuffer outBuffer, int extraTimeout, Integer maxretry) throws IOException{
    Callable<Void> executable = new WriteMultipleRegisterExecutable(this, address, outBuffer, extraTimeout, m_ExecuteLock, maxretry);
    executeModbusAction(executable);
  }

  public void sendDataSingleRegister(short address, short value, Integer maxretry) throws IOException{
    sendDataSingleRegister(address, value, 0, maxretry);
  }
  
  public void sendDataSingleRegister(short address, short value, int extraTimeout, Integer maxretry) throws IOException{
    Callable<Void> executable = new WriteSingleRegisterExecutable(this, address, value, extraTimeout, m_ExecuteLock, maxretry);
    executeModbusAction(executable);
  }
  
  public void readwriteData(short writeAddress, ByteBuffer sendBuffer, short readAddress, ByteBuffer recvBuffer, Integer maxretry) throws IOException {
    readwriteData(writeAddress, sendBuffer, readAddress, recvBuffer, 0, maxretry);
  }
  
  public void readwriteData(short writeAddress, ByteBuffer sendBuffer, short readAddress, ByteBuffer recvBuffer, int extraTimeout, Integer maxretry) throws IOException {
    Callable<Void> executable = new ReadWriteModbusExecutable(this, writeAddress, sendBuffer, readAddress, recvBuffer, extraTimeout, m_ExecuteLock, maxretry);
    executeModbusAction(executable);
  }
  
  public void readInputRegisters(short address, ByteBuffer buffer, Integer maxretry) throws IOException {
    ReadInputRegisterExecutable executable = new ReadInputRegisterExecutable(this, address, buffer, getExecuteLock(), maxretry);
    executeModbusAction(executable);
  }

  public void readCoilStatus(short address, short nrdatapoints, ByteBuffer buffer, Integer maxretry) throws IOException {
    ReadCoilStatusExecutable executable = new ReadCoilStatusExecutable(this, address, nrdatapoints, buffer, getExecuteLock(), maxretry);
    executeModbusAction(executable);
  }

  public void readInputStatus(short address, short nrdatapoints, ByteBuffer buffer, Integer maxretry) throws IOException {
    ReadInputStatusExecutable executable = new ReadInputStatusExecutable(this, address, nrdatapoints, buffer, getExecuteLock(), maxretry);
    executeModbusAction(executable);
  }
  
  protected void executeModbusAction(Callable<Void> executable) throws IOException {
	// The lock is held only while the task is submitted, not while waiting for its result. The
	// same lock is also passed to every executable.
	m_ExecuteLock.lock();
	// The thread mark is always undone in the outer finally, whether the action succeeds or fails.
	m_OptDeviceLogProvider.ifPresent(dlp -> dlp.markThread(getDevice()));
	
	// Both MDC entries are removed when this block exits, also when an exception is thrown.
	try(MDC.MDCCloseable justToClose = MDC.putCloseable("modbusIntent", executable.toString());
			MDC.MDCCloseable justToClose2 = MDC.putCloseable("executorID", m_executorID)) {
		Future<Void> resultFuture;
		try{
	      /*the Callable<Void> which is then executed in another thread must set information-context again*/
		  Map<String,String> copyOfContextMap = MDC.getCopyOfContextMap();
	      resultFuture = getExecutorService().submit(
	    	() -> { 
	    		if(copyOfContextMap!=null){
	    			MDC.setContextMap(copyOfContextMap);
	    		}
	    		try (MDC.MDCCloseable closeableInner = MDC.putCloseable("modbusIntent", executable.toString())) {
	    			makeSureConnected();
	    			executable.call();
			    } finally {
			    	MDC.clear(); //does not delete own parents map! - it just deletes it for the thread which is the executor-thread in this case
			    }  
	    		return null;
	    	}
	      );  
	    } finally {
	      m_ExecuteLock.unlock();
	    }
	    
	    try {
	    	// Blocks the caller with no timeout until the task on the pool thread has finished.
	    	resultFuture.get();
	    	/*no error has happened*/
	    	setConnectionState(ConnectionState.Connected);
	    } catch (ExecutionException exece) {
	    	setConnectionState(ConnectionState.ConnectionFailed);
	    	IOException ex;
	    	// When there is no cause, the whole ExecutionException is wrapped instead.
	    	if (exece.getCause() == null) {
	    		ex = new IOException(exece);
	    	} else {
	    		// The message comes from the real cause, while the ExecutionException is kept as
	    		// the cause for its stack trace.
	    		ex = new IOException(exece.getCause().getLocalizedMessage(), exece);
	    	}
	    	closeAndThrow(ex);
	    } catch (Exception exc) {
	    	if (exc instanceof InterruptedException) {
	    		resultFuture.cancel(true);
	    		Thread.currentThread().interrupt();
	    	}
	    	setConnectionState(ConnectionState.ConnectionFailed);
	    	IOException ex = new IOException(exc);
	    	closeAndThrow(ex);
	    }
	} finally {
		m_OptDeviceLogProvider.ifPresent(dlp -> dlp.cleanupThread(getDevice()));
	}
  }
  
  
  /**
   * A failure in close() must not hide the original error. It is attached as suppressed, and ex is
   * always thrown.
   */
  private void closeAndThrow(IOException ex) throws IOException {
	try {
	  this.close();
	} catch (Exception e) {
	  ex.addSuppressed(e);
	}
	throw ex;
  }
}
