/*
 * Creates the project's synchronization thread pool lazily on the first request and returns that
 * same pool on every later call. Building the pool is delegated to the project-based tools. The
 * thread limit and project name are looked up only to log the creation.
 */
package de.telranix.pasw.project.server.devices;

import de.telranix.pasw.project.base.devicesync.ExecutorProviderTools;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

/**
 * Support class to create the threadpool from current project configuration with
 * the right number of threads.
 * 
 */
public class ExecutorProvider implements IExecutorProvider {

  final Project m_Project;
  private ThreadPoolExecutor m_Pool;
  
  public ExecutorProvider(Project project) {
    m_Project = project;
  }


  @Override
  public synchronized ThreadPoolExecutor getThreadPool() {
    if (m_Pool == null) {
      m_Pool = createThreadPool();
    }
    return m_Pool;
  }
  
 

  private ThreadPoolExecutor createThreadPool() {
    ThreadPoolExecutor executor = ExecutorProviderTools.createThreadPool(m_Project);
    final int maxThreads = ExecutorProviderTools.getMaxThreads   ( m_Project );
    final String projName = ExecutorProviderTools.getProjNameForExecutor( m_Project );
    Logger.getLogger( ExecutorProvider.class.getName() ).log( Level.INFO , "{0} constructed sync pool with {1} threads." , new Object[] { projName , maxThreads } );
    return executor;
  }

  
}
