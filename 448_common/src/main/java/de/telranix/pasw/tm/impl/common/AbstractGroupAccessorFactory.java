/*
 * Builds accessors of type A for time-management configurations, either for a whole config group
 * or for a single config paired with its group info. Inputs with a non-empty id are cached by that
 * id in one of two Guava caches. On a cache miss, the proxy factory receives the id, a callback
 * that reloads the data from the DB readers, and a freshly built accessor. The CacheEvictor
 * listens to the file system, invalidates entries by id and forwards events to accessors
 * registered as listeners. afterTimeManagementCreated must run before any create call, because it
 * sets the calc factory and the readers.
 */
package de.telranix.pasw.tm.impl.common;

import com.google.common.base.Strings;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.internalapi.IGroupConfigAccessorFactory;
import de.telranix.pasw.tm.core.internalapi.IProxyAccessorFactory;
import de.telranix.pasw.tm.core.internalapi.ITMCalcFactory;
import de.telranix.pasw.tm.core.internalapi.db.IConfigDBReader;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.fs.ITimeManagementFileSystem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.impl.base.AbstractTMLookupProvider;
import de.telranix.pasw.tm.impl.base.exception.TMRuntimeException;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableRegardlessGroupAwareConfig;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public abstract class AbstractGroupAccessorFactory<
    A,
    B extends IBaseTimeManagementConfig,
    C,
    D extends ITMCalcFactory<C, B, E>,
    E extends IGroupInfo>
    extends AbstractTMLookupProvider
    implements IGroupConfigAccessorFactory<A, B, E> {

  /**
   * Orders configs by start date, with ties broken by id, so calcs reach the accessor creator in
   * start-date order; two configs with equal start dates and ids "a" and "b" come out "a" first.
   */
  private static final Comparator<IBaseTimeManagementConfig> STARTDATE_COMPARATOR
      = Comparator.comparing((IBaseTimeManagementConfig cfg) -> cfg.getStartDate())
      .thenComparing((IBaseTimeManagementConfig cfg) -> cfg.getId());

  /**
   * Set only in afterTimeManagementCreated; create calls that reach it before then throw.
   */
  private D m_CalcFactory;

  private final Class<D> m_ItiCalcFactoryClass;
  /**
   * Turns a flat list of calcs into the accessor; every build path ends here.
   */
  private final Function<List<C>, A> m_AccessorCreator;
  private final IProxyAccessorFactory<A> m_ProxyAccessorFactory;
  /**
   * Matched against event property names by the CacheEvictor to pick which cache to invalidate.
   */
  private final String m_GroupIdPropertyName;
  private final String m_ConfigIdPropertyName;
  protected ITimeManagementFileSystem m_TimeManagementFileSystem;

  /**
   * Keyed by config group id.
   */
  private final Cache<String, A> m_ConfigGroupBasedCache;
  /**
   * Keyed by config id alone; the group id is not part of the key.
   */
  private final Cache<String, A> m_GroupAwareConfigBasedCache;
  private CacheEvictor<A> m_CacheEvictor;
  private ITmDBReader<IConfigGroup<B, E>> m_ConfigGroupDBReader;
  private IConfigDBReader<B> m_ConfigDBReader;
  private ITmDBReader<E> m_GroupInfoReader;

  public AbstractGroupAccessorFactory(Class<D> itiCalcFactoryClass,
      Function<List<C>, A> accessorCreator,
      IProxyAccessorFactory<A> proxyAccessorFactory,
      String groupIdPropertyName,
      String configIdPropertyName) {
    m_ItiCalcFactoryClass = itiCalcFactoryClass;
    m_AccessorCreator = accessorCreator;
    m_ProxyAccessorFactory = proxyAccessorFactory;
    m_GroupIdPropertyName = groupIdPropertyName;
    m_ConfigIdPropertyName = configIdPropertyName;
    // Neither cache has a size or expiry limit, so entries stay until the evictor invalidates
    // them; recordStats only adds hit and miss counters.
    m_ConfigGroupBasedCache = CacheBuilder.newBuilder().recordStats().build();
    m_GroupAwareConfigBasedCache = CacheBuilder.newBuilder().recordStats().build();
    m_CacheEvictor = new CacheEvictor<>(
        m_ConfigGroupBasedCache,
        m_GroupAwareConfigBasedCache,
        m_GroupIdPropertyName,
        m_ConfigIdPropertyName);
  }

  public static Comparator<IBaseTimeManagementConfig> getStartdateComparator() {
    return STARTDATE_COMPARATOR;
  }

  @Override
  public A create(IConfigGroup<B, E> configGroup) {
    // A group with a null or empty id has no cache key, so a new accessor is built on every call.
    if (Strings.isNullOrEmpty(configGroup.getId())) {
      return createByConfigGroup(configGroup);
    } else {
      return getFromCache(configGroup);
    }
  }

  private A getFromCache(IConfigGroup<B, E> configGroup) {
    try {
      // The loader runs only on a miss; it also registers the new accessor with the evictor when
      // that accessor is a PropertyChangeListener, so later invalidations of this id reach it.
      return m_ConfigGroupBasedCache.get(
          configGroup.getId(),
          new TMAccessorCacheLoader<>(configGroup, m_CacheEvictor::addConfigGroupListener,
              this::createProxyByConfigGroup));
    } catch (ExecutionException ex) {
      throw new TMRuntimeException(ex);
    }
  }

  /**
   * The proxy factory gets the group id, a reload-by-id callback and an accessor already built
   * from the given group.
   */
  private A createProxyByConfigGroup(IConfigGroup<B, E> configGroup) {
    return m_ProxyAccessorFactory.create(
        configGroup.getId(),
        this::loadGroupFromDBAndCreateAccessor,
        createByConfigGroup(configGroup));
  }

  /**
   * Yields null when the group is absent or the read fails; an IOException is logged, not
   * rethrown.
   */
  private A loadGroupFromDBAndCreateAccessor(String id) {
    try {
      return m_ConfigGroupDBReader.read(id)
          .map(this::createByConfigGroup)
          .orElse(null);
    } catch (IOException ex) {
      logReaderException(id, ex);
    }
    return null;
  }

  private void logReaderException(String id, IOException ex) {
    Logger.getLogger(AbstractGroupAccessorFactory.class.getName())
        .log(Level.SEVERE, String.format("Couldn't create updated TM accessor for id %s", id), ex);
  }

  private A createByConfigGroup(IConfigGroup<B, E> configGroup) {
    List<B> configs = configGroup.getConfigs();
    // Each config is sorted, paired with the group's info, and turned into a list of calcs, and
    // the lists are flattened in order; configs with start dates 1 and 2 yielding two and one
    // calcs give three calcs, the first config's two leading.
    List<C> calcs =  configs.stream()
            .sorted(STARTDATE_COMPARATOR)
            .map(getGroupAwareConfigCreator(configGroup.getGroupInfo()))
            .map(m_CalcFactory::create)
            .flatMap(List::stream)
            .collect(Collectors.toList());
    return m_AccessorCreator.apply(calcs);
  }

  /**
   * Every config in one call is paired with the same group info in an immutable wrapper.
   */
  private Function<B, IGroupAwareConfig<B, E>> getGroupAwareConfigCreator(E groupInfo) {
    return timeInstantConfigA -> ImmutableRegardlessGroupAwareConfig.<B, E>builder()
        .config(timeInstantConfigA)
        .groupInfo(groupInfo)
        .build();
  }

  @Override
  public A create(IGroupAwareConfig<B, E> groupAwareConfig) {
    if (Strings.isNullOrEmpty(groupAwareConfig.getConfig().getId())) {
      return createByGroupAwareConfig(groupAwareConfig);
    } else {
      return getFromCache(groupAwareConfig);
    }
  }

  private A getFromCache(IGroupAwareConfig<B, E> groupAwareConfig) {
    try {
      return m_GroupAwareConfigBasedCache.get(
          groupAwareConfig.getConfig().getId(),
          new TMAccessorCacheLoader<>(
              groupAwareConfig,
              m_CacheEvictor::addGroupAwareConfigListener,
              this::createProxyByGroupAwareConfig));
    } catch (ExecutionException ex) {
      throw new TMRuntimeException(ex);
    }
  }

  /**
   * Both ids are passed so the reload callback can read the group info and the config.
   */
  private A createProxyByGroupAwareConfig(IGroupAwareConfig<B, E> groupAwareConfig) {
    return m_ProxyAccessorFactory.create(
        groupAwareConfig.getGroupInfo().getId(),
        groupAwareConfig.getConfig().getId(),
        this::loadConfigFromDBAndCreateAccessor,
        createByGroupAwareConfig(groupAwareConfig));
  }

  /**
   * Group info is read first; if it is missing or unreadable, the config is not read and null is
   * returned. A missing config also gives null.
   */
  private A loadConfigFromDBAndCreateAccessor(String groupId, String configId) {
    Optional<E> groupInfoOpt = loadGroupInfo(groupId);
    if (groupInfoOpt.isPresent()) {
      return loadConfig(groupId, configId)
          .map(getGroupAwareConfigCreator(groupInfoOpt.get()))
          .map(this::createByGroupAwareConfig)
          .orElse(null);
    } else {
      // no group info, no config...
      return null;
    }
  }

  /**
   * An IOException is logged under the config id and becomes an empty Optional.
   */
  private Optional<B> loadConfig(String groupId, String configId) {
    try {
      return m_ConfigDBReader.read(groupId, configId);
    } catch (IOException ex) {
      logReaderException(configId, ex);
    }
    return Optional.empty();
  }

  private Optional<E> loadGroupInfo(String groupId) {
    try {
      return m_GroupInfoReader.read(groupId);
    } catch (IOException ex) {
      logReaderException(groupId, ex);
    }
    return Optional.empty();
  }

  /**
   * Unlike the group path, no sorting is done: the calc factory builds the calcs from this one
   * config directly.
   */
  private A createByGroupAwareConfig(IGroupAwareConfig<B, E> groupAwareConfig) {
    return m_AccessorCreator.apply(m_CalcFactory.create(groupAwareConfig));
  }

  @Override
  public void afterTimeManagementCreated(ITimeManagement tm) {
    // Throws IllegalStateException naming the class when the calc factory is not in the lookup.
    m_CalcFactory = tm.lookup(m_ItiCalcFactoryClass)
        .orElseThrow(
            () -> new IllegalStateException(String.format("%s MISSING in Lookup",
                m_ItiCalcFactoryClass.getName())));
    m_TimeManagementFileSystem = tm.lookup(ITimeManagementFileSystem.class)
        .orElseThrow(
            () -> new IllegalStateException(String.format("%s MISSING in Lookup",
                ITimeManagementFileSystem.class.getName())));
    // From here on, file-system property changes reach the evictor and so the caches.
    m_TimeManagementFileSystem.addPropertyChangeListener(m_CacheEvictor);
    // Readers are fetched once, after the file system field is set, so subclass hooks may use it.
    m_ConfigGroupDBReader = getConfigGroupDBReader();
    m_ConfigDBReader = getConfigDBReader();
    m_GroupInfoReader = getGroupInfoDBReader();
  }

  /**
   * Subclass hooks, each called once from afterTimeManagementCreated.
   */
  protected abstract ITmDBReader<E> getGroupInfoDBReader();

  protected abstract IConfigDBReader<B> getConfigDBReader();

  protected abstract ITmDBReader<IConfigGroup<B, E>> getConfigGroupDBReader();

}
