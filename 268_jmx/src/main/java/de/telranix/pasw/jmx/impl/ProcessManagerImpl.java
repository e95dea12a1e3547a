/*
 * Management bean whose flush and shutdown operations run only after activate has received the
 * matching password; otherwise they throw IllegalAccessError. The flag belongs to each instance
 * and, once set, stays set, since no method clears it.
 */
package de.telranix.pasw.jmx.impl;

import de.telranix.pasw.jmx.IProcessManagerMBean;

import java.util.logging.Handler;
import java.util.logging.Logger;

import org.openide.LifecycleManager;
import org.openide.util.Lookup;

public class ProcessManagerImpl implements IProcessManagerMBean
{
  private boolean m_Activated = false;

  @Override
  public void activate(String pw)
  {
    // Any other value, including null, leaves the flag as it was rather than clearing it.
    if ("<ACTIVATION_PASSWORD>".equals(pw))
    {
      m_Activated = true;
    }
  }

  @Override
  public void flushNetBeansLog()
  {
    assureActivation();
    System.out.flush();
    System.err.flush();
    for (Handler logHandler : Logger.getLogger("").getHandlers())
    {
      logHandler.flush();
    }
  }

  @Override
  public void shutdown()
  {
    assureActivation();
    LifecycleManager manager = Lookup.getDefault().lookup(LifecycleManager.class);
    manager.exit();
  }

  @Override
  public boolean isActivated()
  {
    return m_Activated;
  }

  private void assureActivation()
  {
    if (m_Activated == false)
    {
      throw new IllegalAccessError("The privileged methods must be activated first.");
    }
  }

}
