/*
 * Builds the shared part of a database object: a lookup that merges the caller's lookup, an own
 * instance content and one lookup from each provider that the factories in the global lookup hand
 * out. Subclasses publish objects through getLookupContent and call notifyConfigurationWasSet once
 * their configuration is in place. They implement the four Intern hooks, which the final open,
 * close, connect and disconnect methods wrap with FINE call-stack logging and with updates of the
 * open and connected flags. It also keeps the last device list and resolved device infos by device
 * id for subclasses.
 */
package de.telranix.pasw.database.base;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseLookupProviderFactory;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tools.ChangeableProxyLookup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * Basic class that supports the handling of {@link IDatabase} interfaces.<br>
 * The whole base is implemented from here on with protected methods to implement functions for subclasses.
 */
public abstract class AbstractBaseDatabase implements IDatabase {

  /**
   * Holds only the providers that a factory returned as non-null, so that
   * notifyConfigurationWasSet can reach them later.
   */
  private final ArrayList<IDatabaseLookupProviderFactory.IDatabaseLookupProvider> m_IDatabaseLookupProviders;
  private final ChangeableProxyLookup m_Lookup;
  private final InstanceContent m_LookupContent;
  /**
   * Starts as an empty immutable list, so getLastDeviceList has a list to return before
   * setLastDeviceList is first called.
   */
  private final AtomicReference<List<DeviceInformation>> m_LastDeviceList = new AtomicReference<>(Collections.emptyList());
  /**
   * Keyed by device id. A second registration for the same id replaces the first, and
   * ConcurrentHashMap rejects a null key, so a null id throws NullPointerException.
   */
  private final Map<Integer, DeviceInformation> m_LastSetupedDevices = new ConcurrentHashMap<>();

  private final AtomicBoolean m_IsConnected = new AtomicBoolean(false);
  private final AtomicBoolean m_IsOpen = new AtomicBoolean(false);

  /**
   * Leaves the lookup, the content and the provider list null. On such an instance getLookup
   * returns null and notifyConfigurationWasSet must not be called.
   */
  AbstractBaseDatabase() {
    m_IDatabaseLookupProviders = null;
    m_Lookup = null;
    m_LookupContent = null;
  }

  public AbstractBaseDatabase(final Lookup l) {
    m_Lookup = new ChangeableProxyLookup(l);
    m_LookupContent = new InstanceContent();

    // The factories come from the global default lookup, not from the lookup passed in.
    final Collection<? extends IDatabaseLookupProviderFactory> factories = Lookup.getDefault().lookupAll(IDatabaseLookupProviderFactory.class);
    m_IDatabaseLookupProviders = new ArrayList<>(factories.size());
    // Two more slots than factories, for the given lookup and the own instance content.
    final ArrayList<Lookup> lookups = new ArrayList<>(factories.size() + 2);

    // Put all ress from here to the lookups
    lookups.add(l);
    // Objects added through getLookupContent become visible in getLookup through this lookup.
    lookups.add(new AbstractLookup(m_LookupContent));

    for (IDatabaseLookupProviderFactory factory : factories) {
      // The provider receives this object while it is still being constructed, so the fields of
      // the subclass are not yet set at this point.
      final IDatabaseLookupProviderFactory.IDatabaseLookupProvider prov = factory.create(this);
      if (prov != null) {
        final Lookup lookup = prov.create();
        // ProxyLookup.lookup answers from the first delegate that holds a match. The given lookup
        // therefore wins over the own content, and both win over the provider lookups, which
        // follow factory order.
        lookups.add(lookup);
        m_IDatabaseLookupProviders.add(prov);
      }
    }

    // Now set the changable proxy lookup with full fat.
    m_Lookup.changeLookups(new ProxyLookup(lookups.toArray(new Lookup[lookups.size()])));

  }

  @Override
  public Lookup getLookup() {
    return m_Lookup;
  }

  protected InstanceContent getLookupContent() {
    return m_LookupContent;
  }

  /**
   * Invokes the method {@link IDatabaseLookupProviderFactory.IDatabaseLookupProvider#afterSetConfiguration()} on all registered providers.<br>
   * This should be done by subclasses in their constructor after the call of super().
   */
  protected void notifyConfigurationWasSet() {
    // If a provider throws, the exception is logged and the loop continues with the next provider.
    m_IDatabaseLookupProviders.forEach((prov) -> {
      try {
        prov.afterSetConfiguration();
      } catch (Exception ex) {
        // A failing provider must not stop the others, so the error is only logged.
        Logger.getLogger(AbstractBaseDatabase.class.getName()).log(Level.WARNING, "Error in afterSetConfiguration()", ex);
      }
    });
  }

  protected Lookup createLookupForDeviceInfo() {
    // Returns a fixed lookup holding the Project found in getLookup, or Lookup.EMPTY when there is
    // none.
    return Optional.ofNullable(getLookup().lookup(Project.class)).map(project -> Lookups.fixed(project)).orElseGet(() -> Lookup.EMPTY);
  }

  protected void setLastDeviceList(List<DeviceInformation> devList) {
    m_LastDeviceList.set(devList);
  }

  protected List<DeviceInformation> getLastDeviceList() {
    return m_LastDeviceList.get();
  }

  protected Optional<DeviceInformation> getResolvedSetupedDeviceInformation(final Integer devId) {
    return Optional.ofNullable(m_LastSetupedDevices.get(devId));
  }

  protected void registerResolvedSetupedDeviceInformation(final DeviceInformation devInfo) {
    m_LastSetupedDevices.put(devInfo.getDeviceId(), devInfo);
  }

  protected abstract void closeIntern() throws StorageException;

  @Override
  public final void close() throws StorageException {
    final Logger logger = Logger.getLogger(AbstractBaseDatabase.class.getName());

    if (logger.isLoggable(Level.FINE)) {
      // The Exception is created only to record the caller's stack trace, and only when FINE
      // logging is enabled.
      logger.log(Level.FINE, "==== Database gets closed!", new Exception("No real exception. Only documenting the call stack!"));
    }

    try {
      closeIntern();

    } finally {
      // The flag is cleared in finally, so isOpen reports false even when closeIntern throws.
      m_IsOpen.set(false);
    }
  }

  protected abstract void openIntern() throws StorageException;

  @Override
  public final void open() throws StorageException {
    final Logger logger = Logger.getLogger(AbstractBaseDatabase.class.getName());

    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.FINE, "==== Database gets opened!", new Exception("No real exception. Only documenting the call stack!"));
    }

    openIntern();
    // Reached only if openIntern returns normally; when it throws, the open flag keeps its
    // previous value.
    m_IsOpen.set(true);
  }

  @Override
  public final boolean isOpen() {
    return m_IsOpen.get();
  }

  protected abstract void disconnectIntern() throws StorageException;

  @Override
  public final void disconnect() throws StorageException {
    final Logger logger = Logger.getLogger(AbstractBaseDatabase.class.getName());

    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.FINE, "==== Database gets disconnected!", new Exception("No real exception. Only documenting the call stack!"));
    }
    
    try {
      disconnectIntern();

    } finally {
      // Cleared in finally, so isConnected reports false even when disconnectIntern fails.
      m_IsConnected.set(false);
    }
  }

  protected abstract void connectIntern() throws StorageException;

  @Override
  public final void connect() throws StorageException {
    final Logger logger = Logger.getLogger(AbstractBaseDatabase.class.getName());

    if (logger.isLoggable(Level.FINE)) {
      // The identity hash tells apart several instances of the same subclass in the log.
      logger.log(Level.FINE, "==== Database gets connected! (" + System.identityHashCode(this) + ") " + getClass().getSimpleName(), new Exception("No real exception. Only documenting the call stack!"));
    }

    connectIntern();
    // Set only after connectIntern succeeds.
    m_IsConnected.set(true);
  }

  @Override
  public final boolean isConnected() {
    return m_IsConnected.get();
  }

}
