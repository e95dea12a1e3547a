package de.telranix.pasw.project.server.devices;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Provides access to the threadpool used for device synchronization.
 * 
 */
public interface IExecutorProvider {

  /**
   * Called on every schedule and resize; the shown implementations return the same pool each time.
   */
  ThreadPoolExecutor getThreadPool();
  
}
