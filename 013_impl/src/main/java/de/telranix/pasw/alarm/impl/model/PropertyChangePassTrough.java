/*
 * Defers property change events: propertyChange only queues each event. publish drains the queue
 * in arrival order, refiring each event through the given PropertyChangeSupport.
 */
package de.telranix.pasw.alarm.impl.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.concurrent.ConcurrentLinkedQueue;

class PropertyChangePassTrough implements PropertyChangeListener {

	private final ConcurrentLinkedQueue<PropertyChangeEvent> m_Queue = new ConcurrentLinkedQueue<PropertyChangeEvent>();
	private final PropertyChangeSupport m_PCS;

  public PropertyChangePassTrough(PropertyChangeSupport pcs) {
    m_PCS = pcs;
  }

	@Override
	public final void propertyChange(PropertyChangeEvent evt) {
    boolean inserted = m_Queue.offer(evt);
		if (!inserted) {
			// impossible with ConcurrentLinkedQueue.
			throw new IllegalStateException("Impossible with ConcurrentLinkedQueue. Changed?");
		}
	}

  public void propertyChangeDefered(PropertyChangeEvent evt) {
  }
  
  public void publish() {
    PropertyChangeEvent pce = null;
    // firePropertyChange drops events whose old and new values are equal and non-null. Events
    // queued while the loop is draining are fired in this same loop.
    while ((pce = m_Queue.poll()) != null) {
      m_PCS.firePropertyChange(pce.getPropertyName(), pce.getOldValue(), pce.getNewValue());
      propertyChangeDefered(pce);
    }
  }
	
}
