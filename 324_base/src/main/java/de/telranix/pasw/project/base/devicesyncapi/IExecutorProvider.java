package de.telranix.pasw.project.base.devicesyncapi;

import java.util.concurrent.Executor;

/**
 * Provider for an instance of {@link java.util.concurrent.Executor}.
 */
@FunctionalInterface
public interface IExecutorProvider
{

  /**
   * Retrieve an Executor.
   *
   * @return the requested Executor. This should be immediately usable.
   */
  Executor getExecutor();

}
