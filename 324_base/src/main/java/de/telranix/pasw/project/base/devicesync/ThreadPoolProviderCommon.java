package de.telranix.pasw.project.base.devicesync;

import de.telranix.pasw.project.base.devicesyncapi.IThreadPoolExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Provider for a thread pool.
 * <br>
 * Provides the used thread pool as generic thread pool instance and as instance of ThreadPoolExecutor.
 */
public class ThreadPoolProviderCommon implements IThreadPoolExecutorProvider
{
  private final ThreadPoolExecutor m_ThreadPool;

  public ThreadPoolProviderCommon(ThreadPoolExecutor threadPool)
  {
    m_ThreadPool = threadPool;
  }

  /**
   * Both views return the same pool instance, so shutting down or reconfiguring through either one
   * affects the other.
   */
  @Override
  public Executor getExecutor()
  {
    return getThreadPool();
  }

  @Override
  public ThreadPoolExecutor getThreadPool()
  {
    return m_ThreadPool;
  }

}
