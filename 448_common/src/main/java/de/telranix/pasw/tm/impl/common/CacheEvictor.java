/*
 * Receives property change events and uses the event's new value as an id. The property name
 * decides whether the group cache or the config cache drops that id. After invalidating, it
 * re-fires the event to the accessors registered for that kind. Cache loaders add those accessors
 * as listeners when they create them.
 */
package de.telranix.pasw.tm.impl.common;

import com.google.common.cache.Cache;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Listens to either IGroupInfo or TimeInstantConfig changes and evicts matching entries in
 * cache
 */
final class CacheEvictor<A> implements PropertyChangeListener {

  private final Cache<String, A> m_ConfigGroupBasedCache;
  private final Cache<String, A> m_GroupAwareConfigBasedCache;

  private final String m_GroupIDPropertyName;
  private final String m_ConfigIDPropertyName;

  /**
   * Kept separate so group listeners never get config events and vice versa; each listener still
   * gets every event of its kind, not only those for its own id.
   */
  private final PropertyChangeSupport m_ConfigGroupChangeSupport;
  private final PropertyChangeSupport m_GroupAwareConfigChangeSupport;

  public CacheEvictor(
      Cache<String, A> configGroupBasedCache,
      Cache<String, A> groupAwareConfigBasedCache,
      String groupIDPropertyName,
      String configIDPropertyName) {
    m_ConfigGroupBasedCache = configGroupBasedCache;
    m_GroupAwareConfigBasedCache = groupAwareConfigBasedCache;
    m_GroupIDPropertyName = groupIDPropertyName;
    m_ConfigIDPropertyName = configIDPropertyName;
    m_ConfigGroupChangeSupport = new PropertyChangeSupport(this);
    m_GroupAwareConfigChangeSupport = new PropertyChangeSupport(this);
  }

  @Override
  public void propertyChange(PropertyChangeEvent pce) {
    // The new value's toString is the cache key, so events must carry a non-null new value.
    handleChange(pce.getPropertyName(), pce.getNewValue().toString());
  }

  private void handleChange(String propertyName, final String id) {
    Logger.getLogger(CacheEvictor.class.getName())
        .log(Level.FINE, () -> String.format("handleChange: %s ; %s", propertyName, id));
    // Events with any other property name are ignored.
    if (propertyName.equals(m_GroupIDPropertyName)) {
      // Invalidating before firing means a listener that calls create for this id finds no entry
      // and loads afresh.
      m_ConfigGroupBasedCache.invalidate(id);
      // The old value is null so the event is never suppressed as unchanged.
      m_ConfigGroupChangeSupport.firePropertyChange(m_GroupIDPropertyName, null, id);
    } else if (propertyName.equals(m_ConfigIDPropertyName)) {
      m_GroupAwareConfigBasedCache.invalidate(id);
      m_GroupAwareConfigChangeSupport.firePropertyChange(m_ConfigIDPropertyName, null, id);
    }
  }

  public void addConfigGroupListener(PropertyChangeListener changeListener) {
    m_ConfigGroupChangeSupport.addPropertyChangeListener(changeListener);
  }

  public void addGroupAwareConfigListener(PropertyChangeListener changeListener) {
    m_GroupAwareConfigChangeSupport.addPropertyChangeListener(changeListener);
  }

}
