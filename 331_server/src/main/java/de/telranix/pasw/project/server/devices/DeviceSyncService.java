/*
 * Schedules device synchronization jobs for one project on a thread pool and keeps a bounded,
 * timestamped text log of them. addDevice passes non-deleted devices to synchronize, which logs
 * the request and runs a SynchronizeWorker asynchronously on the pool from the executor provider.
 * While it reads out the device, the worker tags its thread with the device, the project name in
 * the MDC and a descriptive thread name, and undoes these afterwards. The nested ThreadPoolInfo
 * walks every project held by the static helper and writes each service's pool statistics as XML
 * for error reports.
 */
package de.telranix.pasw.project.server.devices;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceSyncService;
import de.telranix.pasw.device.cluster.log.api.DeviceLog;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.log.MDC;
import de.telranix.pasw.project.base.devicesync.AbstractDeviceSyncWorker;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.collections.Buffer;
import org.apache.commons.collections.BufferUtils;
import org.apache.commons.collections.buffer.CircularFifoBuffer;
import org.apache.commons.lang.StringUtils;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Synchronizes devices with the system database in the background,
 * using its own thread pool per project.
 */
public class DeviceSyncService implements IDeviceSyncService {


  /**
   * Capacity of the log buffer. Once it is full, each new line evicts the oldest, so getLog
   * returns at most the latest 1000 lines.
   */
  public static final int MAX_LOG_LINES = 1000;
  private static final One2OneInstanceHelper<Project, IDeviceSyncService> HELPER = new One2OneInstanceHelper<>();
  private static final String POOL_NAME = "DeviceSync";
  /**
   * Wrapped as a synchronized buffer because log is called from several pool threads.
   */
  private final Buffer m_LogBuffer = BufferUtils.synchronizedBuffer( new CircularFifoBuffer(MAX_LOG_LINES) );
  /**
   * SimpleDateFormat is not thread-safe, so log formats dates under a lock on this instance.
   */
  private final SimpleDateFormat m_SimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS:", Locale.getDefault() ); //2001-07-04T12:08:56.235:
  
  private Project m_Project;
  /* Pool is one instance per project */
  private final IExecutorProvider m_ExecutorProvider;

  /**
   * Only for junit tests
   */
  private DeviceSyncService() {
    // In this constructor m_Project stays null and the formatter keeps the default time zone. The
    // pool has exactly one thread and an unbounded queue.
    Logger.getLogger( DeviceSyncService.class.getName() ).log( Level.SEVERE , "Intern constructor only for JUnit." );
    ThreadPoolExecutor pool = new ThreadPoolExecutor( 1 , 1 , 0L , TimeUnit.MILLISECONDS , new LinkedBlockingQueue<Runnable>() ) {
      @Override
      protected void afterExecute( Runnable r , Throwable t ) {
        super.afterExecute( r , t );
        // Passes each finished task, and any Throwable it threw, to the shared executor tool hook.
        ExecutorTools.afterExecute( r , t );
      }
    };
    m_ExecutorProvider = () -> pool;
  }
  
  private DeviceSyncService(Project project) {
    m_Project = project;
    m_ExecutorProvider = new ExecutorProvider(m_Project);
    // UTC makes log timestamps independent of the host's time zone.
    m_SimpleDateFormat.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
  }
  
  public static IDeviceSyncService oneInstancePerProject(final Project project) {
    return HELPER.get( project, ()-> new DeviceSyncService(project) );
  }

  private String getPoolDescr() {
    ThreadPoolExecutor executor = m_ExecutorProvider.getThreadPool();
    // Pending is total scheduled minus completed tasks, e.g. 10 scheduled and 7 completed gives
    // ~3. It is approximate because ThreadPoolExecutor reports these counts only approximately.
    return String.format("Project Executor for %s, threads current:%d (max:%d);jobs: queue: %d active:%d finished: %d(~ %d pending)",
            POOL_NAME,
            executor.getPoolSize(),
            executor.getLargestPoolSize(),
            executor.getQueue().size(),
            executor.getActiveCount(),
            executor.getCompletedTaskCount(),
            executor.getTaskCount() - executor.getCompletedTaskCount()
    );    
  }
  
  @Override
  public CompletableFuture<Boolean> addDevice(DeviceInformation devInfo) {
    CompletableFuture<Boolean> result;
    // Deleted devices are not synchronized, and the caller receives null instead of a future, so
    // callers must check for null.
    if( !devInfo.isDeleted() ) {
      result = synchronize(devInfo);  
    } else {
      result = null;
    }
    return result;
  }
  
  @Override
  public void setMaximumSyncThreads(int nThread) {
    // ThreadPoolExecutor rejects a value below 1, or below the core size, with an
    // IllegalArgumentException.
    m_ExecutorProvider.getThreadPool().setMaximumPoolSize(nThread);
  }
  
  private CompletableFuture<Boolean> synchronize(DeviceInformation deviceInfo) {
    log(String.format("Sync scheduled for '%s'\n", deviceInfo.getDisplayName()));
    // If the worker throws, the returned future completes exceptionally rather than the exception
    // reaching the caller.
    return CompletableFuture.supplyAsync(new SynchronizeWorker(m_Project, deviceInfo), m_ExecutorProvider.getThreadPool());
  }
  
  private void log(String logMessage) {
    String time;
    synchronized( m_SimpleDateFormat ) {
      time = m_SimpleDateFormat.format( new Date() );
    }
    m_LogBuffer.add(String.format("%s:%s" , time, logMessage));
    Logger.getLogger( DeviceSyncService.class.getName() ).log( Level.INFO , logMessage );
  }

  public String getLog() {
    return StringUtils.join( m_LogBuffer , "\n" );
  }
  
  private class SynchronizeWorker extends AbstractDeviceSyncWorker implements Supplier<Boolean> {
    private final String m_ProjectName;
    
    private SynchronizeWorker(Project project, DeviceInformation devInfo) {
      super(project, devInfo);
      m_ProjectName = ProjectUtils.getInformation( DeviceSyncService.this.m_Project ).getName();
    }
    
    @Override
    protected void logStatusMessage(String text, Object... params) {
      DeviceSyncService.this.log( String.format( text, params ));
    }

    @Override
    public Boolean get() {
      
      boolean erg = false;
      IDevice device = getDeviceInfo().getDevice();
      
      // Marks the pool thread for the device's log. The finally block undoes this, together with
      // the MDC entry.
      DeviceLog.markThread(device);
      
      // Write project name into MDC
      MDC.put("p", m_ProjectName);
      // Strips everything from the first colon. A name left by an earlier run, such as
      // worker:[Was:sync:5:A], therefore becomes worker again before the new suffix is added.
      String orgThreadName = Thread.currentThread().getName().replaceAll(":.*", "");
      String idendifier = "sync:" + getDeviceInfo().getDeviceId() + ":" + device.getDeviceInformation().getDisplayName();

      try
      {
        Thread.currentThread().setName(orgThreadName + ":" + idendifier);
        // erg starts false, so the result equals the value readOutDevice returns.
        erg |= readOutDevice();
      }
      catch( Exception ex )
      {
        // Supplier.get cannot throw checked exceptions, so failures are wrapped, which completes
        // the future exceptionally.
        throw new RuntimeException( ex );
      }
      finally
      {
        // Leaves a [Was:...] marker on the idle thread showing its last job. The next run strips
        // it by the colon rule above.
        Thread.currentThread().setName(orgThreadName + ":[Was:" + idendifier + "]");
        DeviceLog.cleanupThread(device);
        MDC.remove("p");
      }
      return erg;
    }
  }  

  /**
   * Creates the xml info for the error xml
   */
  public static class ThreadPoolInfo implements IErrorInfoProvider {

    @Override
    public List<IErrorInfo> create() {

      XMLErrorInfo errorInfo = new XMLErrorInfo() {

        @Override
        protected void createXmlData( Document doc ) {
          createContent( doc );
        }

        @Override
        public String getFilename() {
          return "pools_devicesync_server.xml";
        }

        @Override
        public boolean isText() {
          return true;
        }

        @Override
        public Lookup getLookup() {
          return null;
        }
      };
      return Arrays.asList((IErrorInfo)errorInfo);
    }

    private void createContent( Document doc ) throws DOMException {

      Element root = doc.createElement( "poolinfo" );
      doc.appendChild( root );

      XMLErrorInfo.addPair( doc , root , "poolImpl" , DeviceSyncService.class.getName() );

      Element pools = doc.createElement( "pools" );
      root.appendChild( pools );

      // Each project the shared helper holds a key for gets its own poolservice element.
      Set<Project> projects = HELPER.getKeys();

      for( Project project : projects ) {

        Element poolservice = doc.createElement( "poolservice" );
        pools.appendChild( poolservice );

        XMLErrorInfo.addPair( doc , poolservice , "project" , project.getProjectDirectory().getName() );

        try {
          // A null result is turned into an exception so that the catch below records it in this
          // project's element.
          DeviceSyncService poolInst = (DeviceSyncService) HELPER.get( project );
          if( poolInst == null ) {
            throw new IllegalStateException( "poolInst vanished, project closed or not yet used" );
          }

          XMLErrorInfo.addPair( doc , poolservice , "class" , poolInst.getClass().getName() );

          docEntryForService( doc , poolservice , "deviceSync" , poolInst );

        }
        catch( Exception e ) {
          // Errors are written into the current poolservice element, so one failing project does
          // not stop the loop.
          XMLErrorInfo.addException( doc , poolservice , e );
        }
      }
    }

    private void docEntryForService( Document doc , Element poolservice , String poolName , DeviceSyncService devSync ) {

      Element node = XMLErrorInfo.addPair( doc , poolservice , "pool" , "" );

      // The name pair goes on poolservice beside the pool element, while class and toString go
      // inside the pool node.
      XMLErrorInfo.addPair( doc , poolservice , "name" , poolName );
      XMLErrorInfo.addPair( doc , node , "class" , devSync.getClass().getName() );

      try {
        String toString = devSync.getPoolDescr();
        XMLErrorInfo.addPair( doc , node , "toString" , toString );
      }
      catch( Exception e ) {
        // On failure, an empty toString pair is created and the exception is attached to it
        // instead.
        XMLErrorInfo.addException( doc , XMLErrorInfo.addPair( doc , node , "toString" , "" ) , e );
      }
    }
  }
}
