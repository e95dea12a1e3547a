/*
 * Wraps one shared thread pool provider as a factory: the common executor request always returns
 * that provider, and lookups by key never yield a dedicated provider.
 */
package de.telranix.pasw.project.base.devicesync;

import de.telranix.pasw.project.base.devicesyncapi.IExecutorProvider;
import de.telranix.pasw.project.base.devicesyncapi.IThreadPoolExecutorProvider;
import de.telranix.pasw.project.base.devicesyncapi.IThreadPoolProviderFactory;

import java.util.Optional;

/**
 * @param <T> key type for {@link IThreadPoolProviderFactory#getThreadPoolProviderForKey}.
 *
 */
public class ThreadPoolProviderFactoryCommon<T> implements IThreadPoolProviderFactory<T>
{
  private final IThreadPoolExecutorProvider m_ThreadPoolProvider;

  public ThreadPoolProviderFactoryCommon(IThreadPoolExecutorProvider threadPoolProvider)
  {
    m_ThreadPoolProvider = threadPoolProvider;
  }

  @Override
  public IExecutorProvider getThreadPoolCommon()
  {
    return m_ThreadPoolProvider;
  }

  @Override
  public Optional<IExecutorProvider> getThreadPoolProviderForKey(T key)
  {
    // The key is ignored, so callers always get an empty Optional and must fall back to
    // getThreadPoolCommon.
    return Optional.empty();
  }

}
