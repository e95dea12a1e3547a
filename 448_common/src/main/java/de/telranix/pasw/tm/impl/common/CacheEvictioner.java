package de.telranix.pasw.tm.impl.common;

import com.google.common.cache.Cache;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * PropertyChangeListener that evicts cache entries on certain property changes.
 *
 * @param <A> Type of cache value
 */
final class CacheEvictioner<A> implements PropertyChangeListener {

  private final Cache<String, A> m_ConfigGroupBasedCache;
  private final Cache<String, A> m_GroupAwareConfigBasedCache;
  private final String m_GroupIDPropertyName;
  private final String m_ConfigIDPropertyName;
  private final PropertyChangeSupport m_ConfigGroupChangeSupport;
  private final PropertyChangeSupport m_GroupAwareConfigChangeSupport;

  /**
   * Construct a new CacheEvictioner. The names of the property that signalises the
   * group or config ID changes are needed for differential association of the property
   * changes to the respective cache so that the cache invalidation is issued adequately.
   *
   * @param configGroupBasedCache Contains information of the groups.
   * Invalidation occurs when one key changes.
   *
   * @param groupAwareConfigBasedCache Contains information of the configs.
   * Invalidation occurs when one key changes.
   *
   * @param aGroupIDPropertyName Designation of the group property, the cache is
   * associated with, e.g {@code TimeInstantConfigGroup#PROP_ID}
   *
   * @param aConfigIDPropertyName Designation of the config property, the cache is
   * associated with, e.g {@code GroupAwareTimeInstantConfig#PROP_ID}
   */
  public CacheEvictioner(Cache<String, A> configGroupBasedCache, Cache<String, A> groupAwareConfigBasedCache, String aGroupIDPropertyName, String aConfigIDPropertyName) {
    m_ConfigGroupBasedCache = configGroupBasedCache;
    m_GroupAwareConfigBasedCache = groupAwareConfigBasedCache;
    m_GroupIDPropertyName = aGroupIDPropertyName;
    m_ConfigIDPropertyName = aConfigIDPropertyName;
    // Two separate supports keep group listeners and config listeners apart, so each hears only
    // its own kind of change. This evictioner is the event source.
    m_ConfigGroupChangeSupport = new PropertyChangeSupport(this);
    m_GroupAwareConfigChangeSupport = new PropertyChangeSupport(this);
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // The event's new value must be non-null. Its string form is the cache key to invalidate.
    handleChange(evt.getPropertyName(), evt.getNewValue().toString());
  }

  private void handleChange(String propertyName, String id) {
    // The message is built in a supplier, so formatting runs only when FINE logging is enabled.
    Logger.getLogger(CacheEvictioner.class.getName()).log(Level.FINE, () -> String.format("handleChange: %s ; %s", propertyName, id));
    // Property names other than the two configured ones are ignored: nothing is invalidated and
    // nothing is forwarded. If both names are equal, only the group branch runs.
    if (propertyName.equals(m_GroupIDPropertyName)) {
      m_ConfigGroupBasedCache.invalidate(id);
      // Invalidation comes first, so a listener that reloads this id misses the cache and gets
      // fresh data. The old value is null, so the event fires even when the same id repeats.
      m_ConfigGroupChangeSupport.firePropertyChange(m_GroupIDPropertyName, null, id);
    } else if (propertyName.equals(m_ConfigIDPropertyName)) {
      m_GroupAwareConfigBasedCache.invalidate(id);
      m_GroupAwareConfigChangeSupport.firePropertyChange(m_ConfigIDPropertyName, null, id);
    }
  }

  /**
   * Add a listener to be notified on config group changes of the given cache
   */
  public void addConfigGroupListener(PropertyChangeListener changeListener) {
    m_ConfigGroupChangeSupport.addPropertyChangeListener(changeListener);
  }

  /**
   * Add a listener to be notified on group aware config changes of the given cache
   */
  public void addGroupAwareConfigListener(PropertyChangeListener changeListener) {
    m_GroupAwareConfigChangeSupport.addPropertyChangeListener(changeListener);
  }

}
