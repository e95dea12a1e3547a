package de.telranix.pasw.device.umg507.storage;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class for recorded data holders
 *
 */
public abstract class BaseData
{

  /**
   * Starts true and is only ever set to false; nothing here resets it. AtomicBoolean makes a
   * change on one thread visible to the others.
   */
  private AtomicBoolean m_DataConsitent = new AtomicBoolean(true);

  /**
   * Returns internal data consistent flag
   *
   * @return <code>false</code> If the data sets to save where inconsistent, <code>true</code> else.
   */
  public boolean isDataConsitent()
  {
    return m_DataConsitent.get();
  }

  protected void markDataAsInconsitent()
  {
    m_DataConsitent.set(false);
  }

  /**
   * Logged at WARNING under the logger of the concrete subclass.
   */
  protected void markDataAsInconsitent(Exception e)
  {
    markDataAsInconsitent();
    Logger.getLogger(getClass().getName()).log(Level.WARNING,
            "Skipping inconsitent recorded values", e);
  }


}
