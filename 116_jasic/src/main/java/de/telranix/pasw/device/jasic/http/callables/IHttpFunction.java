package de.telranix.pasw.device.jasic.http.callables;

import java.io.IOException;

/**
 * Interface for an implementation of a http access command. This is mostly implemented by lambdas. This interface is used in the method "executeHttpCmd" in the
 * "BaseCallable".
 *
 * @param <T> result type of the command
 */
public interface IHttpFunction<T>
{
  /**
   * May run more than once under retry, so it must be repeatable.
   */
  T executeHttp() throws IOException;
}
