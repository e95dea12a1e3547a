/*
 * Keeps a list of project-change listeners and, on fireEvent, calls each one in registration order
 * with a new EventProjectChanged whose source is this object.
 */
package de.telranix.tools.janlib.events;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProjectChangedSource {

    private List m_Listeners = new ArrayList();

    public synchronized void addEventListener(IProjectChangedListener listener)   {
      m_Listeners.add(listener);
    }
    
    public synchronized void removeEventListener(IProjectChangedListener listener)   {
      m_Listeners.remove(listener);
    }

    public synchronized void removeAllListeners()   {
      m_Listeners.clear();
    }
    
    /**
     * Listeners run while this object's lock is held, so a listener must not add or remove
     * listeners from inside handle, as that breaks the iteration.
     */
    public synchronized void fireEvent() {
      EventProjectChanged event = new EventProjectChanged(this);
      Iterator i = m_Listeners.iterator();
      while(i.hasNext())  {
        ((IProjectChangedListener) i.next()).handle(event);
      }
    }
    
}
