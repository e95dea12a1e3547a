package de.telranix.pasw.project.base.devicesyncapi;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Like {@link IExecutorProvider} but provides access to
 * {@link java.util.concurrent.ThreadPoolExecutor}
 */
public interface IThreadPoolExecutorProvider extends IExecutorProvider
{

  /**
   * Retrieve a ThreadPoolExecutor.
   *
   * @return the requested ThreadPoolExecutor. This should be immediately usable.
   */
  ThreadPoolExecutor getThreadPool();

}
