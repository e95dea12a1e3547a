package de.telranix.pasw.project.base.devicesyncapi;

import java.util.Optional;

/**
 * Interface to a factory for thread pool providers.
 *
 */
public interface IThreadPoolProviderFactory<T>
{

  /**
   * Retrieve the common executor provider.
   *
   * @return the common IExecutorProvider.
   */
  IExecutorProvider getThreadPoolCommon();

  /**
   *
   * @param key the key to look up a provider for
   *
   * @return the requested IExecutorProvider.
   */
  Optional<IExecutorProvider> getThreadPoolProviderForKey(T key);

}
