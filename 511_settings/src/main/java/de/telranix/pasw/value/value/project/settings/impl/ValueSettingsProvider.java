/*
 * Keeps per-project display settings for values (color, SI scaling, decimal places), keyed by a
 * value stripped of its device, source and time-base tags so that all such variants share one
 * setting. Each setter fetches or creates the entry in a Guava loading cache and mutates it. It
 * then either queues the entry for persistence or, when nothing is defined any more, invalidates
 * it, and the removal listener turns that into a queued deletion. getEntriesToPersist drains the
 * queue under a lock, setPersistedEntries puts stored settings back into the cache, and per-value
 * listener supports are fired after every change and pruned by reload.
 */
package de.telranix.pasw.value.value.project.settings.impl;

import org.netbeans.spi.project.ProjectServiceProvider;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.value.project.settings.IValueSetting;
import de.telranix.pasw.value.value.project.settings.IValueSettingChangeListener;
import de.telranix.pasw.value.value.project.settings.IValueSettingsProvider;

import java.awt.Color;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.apache.commons.lang3.event.EventListenerSupport;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class ValueSettingsProvider implements IValueSettingsProvider, IReloadHandler {

  private static final One2OneInstanceHelper<Project, ValueSettingsProvider> HELPER = new One2OneInstanceHelper<>();

  /**
   * Guarded by synchronizing on the map itself; keys are reduced values, and entries are created
   * lazily by getEventSupportForIValue.
   */
  protected final HashMap<IValue, ValueSettingsProvider.EventListenerSupportWrapper> m_ListenerPerValue = new HashMap<>();

  private final ReentrantLock m_PersistenceLock = new ReentrantLock();

  /**
   * Pending persistence work: Optional.of(setting) means store it and Optional.empty() means
   * delete it; written only through withinLock and drained by getEntriesToPersist.
   */
  private final Map<IValue, Optional<ValueSetting>> m_CacheToPersist = new ConcurrentHashMap<>();

  /**
   * The loader creates a blank setting on first access, so a setter always has an entry to modify;
   * removals are routed to m_CacheToPersist by CacheRemovalListener.
   */
  protected final LoadingCache<IValue, ValueSetting> m_Settings = CacheBuilder.newBuilder()
      .removalListener(new ValueSettingsProvider.CacheRemovalListener())
      .build(new CacheLoader<IValue, ValueSetting>() {
        @Override
        public ValueSetting load(IValue key) {
          // These checks require keys to pass through reduceIValue before reaching the cache; they
          // run only when assertions are enabled.
          assert !key.lookup(IDeviceTag.class).isPresent() : "IDeviceTag should be excluded !!!";
          assert !key.lookup(ISourceTag.class).isPresent() : "ISourceTag should be excluded !!!";
          assert !key.lookup(ITimeBaseTag.class).isPresent() : "ITimeBaseTag should be excluded !!!";
          return new ValueSetting();
        }
      });

  /**
   * The project argument is not stored; instances are obtained through oneInstancePerProject.
   */
  protected ValueSettingsProvider( Project project ) {
    // for extending the ValueSettingsProvider
  }

  @ProjectServiceProvider(service = {IValueSettingsProvider.class, IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
  public static ValueSettingsProvider oneInstancePerProject( Project project ) {
    return HELPER.get(project, () -> new ValueSettingsProvider(project));
  }

  @Override
  public void removeIValueSettingChangeListener( IValue iVal, IValueSettingChangeListener cl ) {
    synchronized (m_ListenerPerValue) {
      // Removing on a value that has no support yet creates an empty one under the reduced key;
      // reload prunes it later.
      getEventSupportForIValue(iVal).get().removeListener(cl);
    }
  }

  @Override
  public void addIValueSettingChangeListener( IValue iVal, IValueSettingChangeListener cl ) {
    synchronized (m_ListenerPerValue) {
      getEventSupportForIValue(iVal).get().addListener(cl);
    }
  }

  @Override
  public int getPosition() {
    return 80000;
  }

  @Override
  public void reload() {
    synchronized (m_ListenerPerValue) {
      // Keys are collected first and removed afterwards, because removing from the HashMap while
      // streaming its entry set would fail with a ConcurrentModificationException; only supports
      // with zero listeners are dropped.
      List<IValue> collect = m_ListenerPerValue.entrySet().stream()
          .filter(e -> 0 == e.getValue().get().getListeners().length)
          .map(f -> f.getKey())
          .collect(Collectors.toList());
      collect.forEach(m_ListenerPerValue::remove);
    }
    m_Settings.cleanUp();
  }

  @Override
  public int getPeriod() {
    return 10;
  }

  private void notifyChange( IValue iVal ) {
    Optional<EventListenerSupportWrapper> get;
    synchronized (m_ListenerPerValue) {
      // The wrapper is fetched under the monitor but fired outside it, so arbitrary listener code
      // never runs while the map is locked.
      get = Optional.ofNullable(m_ListenerPerValue.get(iVal));
    }
    get.ifPresent(x -> x.get().fire().onChange());
  }

  @Override
  public void setColor( IValue iVal, Optional<Color> color ) {
    // Reducing first makes, for example, the same measurement tagged with device A and with device
    // B resolve to one cache key and one setting.
    IValue wrappedIValue = reduceIValue(iVal);
    ValueSetting sett = m_Settings.getUnchecked(wrappedIValue);
    sett.setColor(color);
    checkAndNotify(sett, wrappedIValue);
  }

  @Override
  public void setScaling( IValue iVal, Optional<EnumSet<SiPrefix>> scale ) {
    IValue wrappedIValue = reduceIValue(iVal);
    ValueSetting sett = m_Settings.getUnchecked(wrappedIValue);
    sett.setScaling(scale);
    checkAndNotify(sett, wrappedIValue);
  }

  @Override
  public void setDecimalPoint( IValue iVal, OptionalInt i ) {
    IValue wrappedIValue = reduceIValue(iVal);
    ValueSetting sett = m_Settings.getUnchecked(wrappedIValue);
    sett.setDecimalPoint(i);
    checkAndNotify(sett, wrappedIValue);
  }

  private void checkAndNotify( ValueSetting sett, IValue iVal ) {
    // Clearing the last defined field, e.g. setColor(empty) on a setting that only had a color,
    // invalidates the entry, and the EXPLICIT removal queues Optional.empty(); otherwise the live
    // setting instance is queued, so later edits to it are visible to the persister.
    if (sett.isCompletelyUndefined()) {
      // the removal listener marks the entry as removed for persistence
      m_Settings.invalidate(iVal);
    } else {
      withinLock(() -> m_CacheToPersist.put(iVal, Optional.of(sett)));
    }
    // Listeners are notified in both branches, including after a deletion.
    notifyChange(iVal);
  }

  @Override
  public Optional<IValueSetting> getByValue( IValue iVal ) {
    IValue wrappedIValue = reduceIValue(iVal);
    // getIfPresent never creates an entry, so a value without settings yields an empty Optional
    // rather than a blank setting.
    return Optional.ofNullable(m_Settings.getIfPresent(wrappedIValue));
  }

  @Override
  public void addWeakListener( IValue iVal, IValueSettingChangeListener cl ) {
    ValueSettingsProvider.EventListenerSupportWrapper eventSupportForIVal;
    synchronized (m_ListenerPerValue) {
      eventSupportForIVal = getEventSupportForIValue(iVal);
    }
    // The wrapper is the event source for the weak listener, so once cl is garbage collected the
    // listener detaches itself by calling the wrapper's removeIValueSettingChangeListener method.
    IValueSettingChangeListener l = WeakListeners.create(IValueSettingChangeListener.class, cl, eventSupportForIVal);
    eventSupportForIVal.get().addListener(l);
  }

  private ValueSettingsProvider.EventListenerSupportWrapper getEventSupportForIValue( IValue iVal ) {
    ValueSettingsProvider.EventListenerSupportWrapper eventSupportForIVal = m_ListenerPerValue.computeIfAbsent(reduceIValue(iVal),
        f -> {
          // The supports create proxies of the listener interface, so they use the class loader
          // from the default lookup rather than this class's own loader.
          ClassLoader proxyCompatibleClassLoader = Lookup.getDefault().lookup(ClassLoader.class);
          return new EventListenerSupportWrapper(new EventListenerSupport<>(IValueSettingChangeListener.class,
              proxyCompatibleClassLoader));
        });
    return eventSupportForIVal;
  }

  public static class EventListenerSupportWrapper {
    private final EventListenerSupport<IValueSettingChangeListener> m_PS;

    public EventListenerSupportWrapper( EventListenerSupport<IValueSettingChangeListener> support ) {
      m_PS = support;
    }

    public EventListenerSupport<IValueSettingChangeListener> get() {
      return m_PS;
    }

    /**
     * Exists so that the weak listeners created in addWeakListener can find a remove method on
     * their source.
     */
    public void removeIValueSettingChangeListener( IValueSettingChangeListener i ) {
      m_PS.removeListener(i);
    }
  }

  Set<Map.Entry<IValue, Optional<ValueSetting>>> getEntriesToPersist() {
    m_PersistenceLock.lock();
    try {
      // The snapshot and the clear happen under the same lock that writers take, so a put cannot
      // land between copying and clearing and be lost.
      Set<Map.Entry<IValue, Optional<ValueSetting>>> collect = m_CacheToPersist.entrySet().stream()
          .collect(Collectors.toSet());
      m_CacheToPersist.clear();
      return collect;
    } finally {
      m_PersistenceLock.unlock();
    }
  }

  void setPersistedEntries( Map<IValue, ValueSetting> entries ) {
    // This bypasses m_CacheToPersist, so restored settings are not queued again, and replacing
    // existing entries causes REPLACED removals, which the removal listener ignores.
    m_Settings.putAll(entries);
  }

  /**
   * Execute the given runnable within a lock. Do not fire events within the run method!
   */
  private void withinLock( Runnable run ) {
    m_PersistenceLock.lock();
    try {
      run.run();
    } finally {
      m_PersistenceLock.unlock();
    }
  }

  /**
   * COLLECTED and EXPIRED queue the last value for saving and EXPLICIT queues a deletion; every
   * other cause, such as REPLACED or SIZE, matches no case and queues nothing.
   */
  private class CacheRemovalListener implements RemovalListener<IValue, ValueSetting> {
    @Override
    public void onRemoval( RemovalNotification<IValue, ValueSetting> notification ) {
      IValue key = notification.getKey();
      ValueSetting value = notification.getValue();
      switch (notification.getCause()) {
      case COLLECTED:
      case EXPIRED:
        withinLock(() -> m_CacheToPersist.put(key, Optional.of(value)));
        break;
      case EXPLICIT:
        withinLock(() -> m_CacheToPersist.put(key, Optional.empty()));
        break;
      }
    }
  };

  /**
   * Removes the device, source and time base tags from the IValue.
   */
  static IValue reduceIValue( IValue val ) {
    // Results are memoized in a cache with no size limit, keyed by the original value's equality.
    return REDUCED_IVAL_CACHE.getUnchecked(val);
  }

  private static final LoadingCache<IValue, IValue> REDUCED_IVAL_CACHE = CacheBuilder.newBuilder()
      .build(new CacheLoader<IValue, IValue>() {
        @Override
        public IValue load( IValue val ) {
          return ValueBuilder.of(val)
              .remove(IDeviceTag.class)
              .remove(ISourceTag.class)
              .remove(ITimeBaseTag.class)
              .build();
        }
      });

}
