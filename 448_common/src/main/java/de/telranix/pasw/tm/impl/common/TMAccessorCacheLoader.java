/*
 * Serves as the Callable for Guava's Cache.get. It builds a value from the stored input with the
 * loader. If the value is a PropertyChangeListener, it hands the value to the observer so change
 * events can reach it.
 */
package de.telranix.pasw.tm.impl.common;

import java.beans.PropertyChangeListener;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TMAccessorCacheLoader<A, B> implements Callable<B> {

  private final A m_Input;
  private final Consumer<PropertyChangeListener> m_Observer;
  private final Function<A, B> m_Loader;

  public TMAccessorCacheLoader(A input,
      Consumer<PropertyChangeListener> observer,
      Function<A, B> loader) {
    m_Input = input;
    m_Observer = observer;
    m_Loader = loader;
  }

  @Override
  public B call() throws Exception {
    Logger logger = Logger.getLogger(TMAccessorCacheLoader.class.getName());
    if (logger.isLoggable(Level.FINE)) {
      // The new Exception only carries the call stack of each load into the FINE log.
      logger.log(Level.FINE,
          String.format("Loading Accessor for key %s", m_Input.toString()),
          new Exception());
    }
    B instance = m_Loader.apply(m_Input);
    // Registration happens only here, so an instance is registered once for each time it is
    // loaded.
    if (instance instanceof PropertyChangeListener) {
      m_Observer.accept((PropertyChangeListener) instance);
    }
    return instance;
  }
}
