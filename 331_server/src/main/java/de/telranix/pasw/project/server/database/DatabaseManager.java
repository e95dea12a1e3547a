/*
 * Tracks, for one project, how loading its system database turned out, and exposes that as an
 * IDatabaseStateInfo. A static factory builds managers through a shared helper keyed by Lookup,
 * and the constructor adds a private state object to the base class content. The base class
 * reports the outcome through its callback hooks. Each hook overwrites the state field and, on
 * failure, keeps the cause behind weak references for the state object's getters.
 */
package de.telranix.pasw.project.server.database;

import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.base.database.BaseDatabaseManager;
import de.telranix.pasw.project.server.IDatabaseStateInfo;
import de.telranix.pasw.project.server.ServerNameUtil;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * One databasemanager per project handles the system database and provides
 * a one instance per project access to IDatabaseStateInfo.
 */
public class DatabaseManager extends BaseDatabaseManager {

  private static final One2OneInstanceHelper<Lookup, IDatabaseManager> HELPER = new One2OneInstanceHelper<Lookup, IDatabaseManager>();

  private final IDatabaseStateImpl m_DbState = new IDatabaseStateImpl();
  
  private DatabaseManager( IProject project ) {
    super( project );
    // Adding the state object here is what lets callers find the IDatabaseStateInfo through this
    // manager's content.
    getContent().add( m_DbState );
  }
  
  /**
   * Synchronized on the class, so concurrent callers reach the helper one at a time. The Callable
   * is what the helper invokes to build an instance, and it reads the project from the same
   * Lookup.
   */
  public synchronized static IDatabaseManager oneInstancePerProject( final Lookup lookup ) {
    return HELPER.get( lookup , new Callable<IDatabaseManager>() {
      @Override
      public IDatabaseManager call() throws Exception {
        IProject project = lookup.lookup( IProject.class );
        return new DatabaseManager( project );
      }
    });
  }

  @Override
  protected void onDatabaseNotFound() {
    m_DbState.m_State = IDatabaseStateInfo.State.NotFound;
  }
  @Override
  protected void onDatabaseFailure(DatabaseTestResult tResult, IDatabase database) {
    m_DbState.m_State = IDatabaseStateInfo.State.LoadFailure;
    // Weak references let the database and the test result be garbage collected. Once a reference
    // is cleared, the matching getter returns null.
    m_DbState.m_Database = new WeakReference<>( database );
    m_DbState.m_Result = new WeakReference<>( tResult );
  }
  @Override
  protected void onDatabaseLoadFailed(Exception e) {
    m_DbState.m_State = IDatabaseStateInfo.State.LoadFailure;
    m_DbState.m_Ex = new WeakReference<>( e );
    // Besides recording the exception, this reports it through the platform exception handler.
    Exceptions.printStackTrace( e );
  }
  
  @Override
  protected void onDatabaseReady() {
    // The base handling runs first, so the state turns Ready only after it has returned.
    super.onDatabaseReady(); 
    m_DbState.m_State = IDatabaseStateInfo.State.Ready;
  }

  @Override
  protected ServerTypeEnum getServerType() {
    return ServerTypeEnum.GridVisServer;
  }

  @Override
  protected String getServerName() {
    return ServerNameUtil.getServerNameWithFallback();
  }

  
  private static class IDatabaseStateImpl implements IDatabaseStateInfo {

    /**
     * Stays NotLoaded until one of the callbacks replaces it.
     */
    IDatabaseStateInfo.State m_State = State.NotLoaded;
    /**
     * Empty weak references make the getters return null until a failure is recorded.
     */
    Reference<Exception> m_Ex = new WeakReference<>(null);
    Reference<DatabaseTestResult> m_Result = new WeakReference<>(null);
    Reference<IDatabase> m_Database = new WeakReference<>(null);
    
  
    public IDatabaseStateImpl() {
    }

    @Override
    public Exception getDatabaseLoadFailure() {
      return m_Ex.get();
    }

    @Override
    public DatabaseTestResult getDatabaseTestResult() {
      return m_Result.get();
    }

    @Override
    public IDatabase getDatabase() {
      return m_Database.get();
    }
    
    @Override
    public State getState() {
      return m_State;
    }
    
    @Override
    public String toString() {
      return "IDatabaseStateImpl{" + "m_State=" + m_State + ", m_Ex=" + m_Ex.get() + ", m_Result=" + m_Result.get() + ", m_Database=" + m_Database.get() + '}';
    }  
  }  
}
