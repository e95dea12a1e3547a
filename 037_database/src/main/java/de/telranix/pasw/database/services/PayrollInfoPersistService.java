/*
 * Keeps one device's payroll item settings in a single-key cache that expires five minutes after
 * each write. The settings are loaded from plugin configuration as Java properties text and
 * written back on flush. The add and change methods build a new immutable map from the cached one
 * under the lock and put it back into the cache, so edits live only in memory until flush runs. An
 * entry that is not flushed within five minutes of its last write is reloaded from storage on the
 * next access.
 */
package de.telranix.pasw.database.services;

import com.google.common.base.Strings;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.payrollrelevantinformations.IPayrollInformationItem;
import de.telranix.pasw.device.core.service.api.services.payrollrelevantinformations.IPayrollInformationPersistService;
import de.telranix.pasw.device.core.service.api.services.payrollrelevantinformations.PayrollInfoItemImpl;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PayrollInfoPersistService extends BaseInjectableService implements IPayrollInformationPersistService {
  private static final String CONFIG_NAME = "payroll_relevant_info";
  private final Object m_ConfigLoadLock = new Object();
  private final IPluginConfiguration m_PluginConfiguration;
  private final DeviceInformation m_DevInfo;
  /**
   * Holds only the CONFIG_NAME key; its value is the whole settings map, replaced as a unit on
   * every edit.
   */
  private final LoadingCache<String, Map<IPayrollInformationItem, String>> m_Cache;

  public PayrollInfoPersistService(final IPluginConfiguration pluginConfiguration, final DeviceInformation devInfo) {
    this.m_PluginConfiguration = pluginConfiguration;
    this.m_DevInfo = devInfo;
    // A miss or an expired entry calls getConfiguration, which is also the key passed to plugin
    // storage.
    this.m_Cache = CacheBuilder.newBuilder().expireAfterWrite(5, TimeUnit.MINUTES).build(new CacheLoader<String, Map<IPayrollInformationItem, String>>() {
      public Map<IPayrollInformationItem, String> load (final String key) {
        return PayrollInfoPersistService.this.getConfiguration(key);
      }
    });
  }

  @Override
  public void addItemSettings (final IPayrollInformationItem item, final String settings) {
    synchronized (this.m_ConfigLoadLock) {
      final Map<IPayrollInformationItem, String> settingsMap = this.ensureConfigLoaded();

      // ImmutableMap.Builder.build rejects duplicate keys, so adding an item that is already
      // present throws IllegalArgumentException and leaves the cache unchanged.
      final ImmutableMap<IPayrollInformationItem, String> newContent = ImmutableMap.<IPayrollInformationItem, String>builder().putAll(settingsMap).put(item, settings).build();
      this.m_Cache.put(CONFIG_NAME, newContent);
    }
  }

  @Override
  public void changeItemSettings (final IPayrollInformationItem item, final String settings) {
    synchronized (this.m_ConfigLoadLock) {
      final Map<IPayrollInformationItem, String> settingsMap = this.ensureConfigLoaded();

      final ImmutableMap.Builder<IPayrollInformationItem, String> newContentBuilder = ImmutableMap.builder();
      // Drops the existing entry for the item first so that the later put cannot collide; the
      // other entries keep their order and the changed item moves to the end.
      settingsMap.entrySet().stream().filter(actualEntry -> !item.equals(actualEntry.getKey())).forEachOrdered(newContentBuilder::put);
      newContentBuilder.put(item, settings);

      this.m_Cache.put(CONFIG_NAME, newContentBuilder.build());
    }
  }

  @Override
  public void flush () throws StorageException {
    // Nothing is written when device info is null, though the settings are still loaded.
    final Map<IPayrollInformationItem, String> settingsMap = this.ensureConfigLoaded();
    if (this.m_DevInfo != null) {
      this.m_PluginConfiguration.writeConfiguration(CONFIG_NAME, this.m_DevInfo.getDeviceId(), this.convertSettingsMapToConfigString(settingsMap));
    }
  }

  /**
   * Entries with a null or empty value are left out, so clearing a setting to "" removes it from
   * storage. An empty map yields "" without calling store.
   */
  private synchronized String convertSettingsMapToConfigString (final Map<IPayrollInformationItem, String> settingsMap) {
    final Properties props = new Properties();
    IPayrollInformationItem item;
    String key;
    String value;
    String result = "";
    if (!settingsMap.isEmpty()) {
      final Iterator<IPayrollInformationItem> i = settingsMap.keySet().iterator();
      while (i.hasNext()) {
        item = i.next();
        key = item.getIDString();
        value = settingsMap.get(item);
        if (!Strings.isNullOrEmpty(value)) {
          props.setProperty(key, value);
        }
      }
      final StringWriter sw = new StringWriter();
      try {
        // Properties.store writes a date comment line before the entries; if it fails, the warning
        // is logged and whatever is already in the buffer is still returned.
        props.store(sw, null);
      }
      catch (IOException ex) {
        Logger.getLogger(PayrollInfoPersistService.class.getName()).log(Level.WARNING, "error storing settings", ex);
      }
      result = sw.getBuffer().toString();
    }
    return result;
  }

  @Override
  public String getItemSettings (final IPayrollInformationItem item) {
    // Returns null when the item has no setting.
    return this.ensureConfigLoaded().get(item);
  }

  @Override
  public Map<IPayrollInformationItem, String> getSettings () {
    return Collections.unmodifiableMap(this.ensureConfigLoaded());
  }

  private Map<IPayrollInformationItem, String> ensureConfigLoaded () {
    synchronized (this.m_ConfigLoadLock) {
      // getUnchecked wraps the loader's IllegalStateException in an unchecked cache exception.
      return this.m_Cache.getUnchecked(CONFIG_NAME);
    }
  }

  private Map<IPayrollInformationItem, String> getConfiguration (final String key) {
    String config = "";
    // Without device info, config stays "" and yields an empty map.
    if (this.m_DevInfo != null) {
      try {
        config = this.m_PluginConfiguration.getConfiguration(key, this.m_DevInfo.getDeviceId());
      }
      catch (StorageException ex) {
        Logger.getLogger(PayrollInfoPersistService.class.getName()).log(Level.WARNING, "error loading settings", ex);
        throw new IllegalStateException("error loading settings", ex);
      }
    }
    // A cache loader must not return null, so a null configuration becomes an empty map; a storage
    // error is rethrown so that nothing is cached.
    return config != null
            ? this.fillSettingsMapfromConfiguration(config)
            : new HashMap<>();
  }

  private Map<IPayrollInformationItem, String> fillSettingsMapfromConfiguration (final String config) {
    final Properties props = new Properties();
    // Strips the header line that Properties.list prints, so text produced by list can be parsed
    // like store output.
    final String filteredConfigString = config.replace("-- listing properties --", "");
    try (final StringReader reader = new StringReader(filteredConfigString)) {
      props.load(reader);
    }
    catch (IOException ex) {
      Logger.getLogger(PayrollInfoPersistService.class.getName()).log(Level.WARNING, "error loading settings", ex);
    }
    if (!props.isEmpty()) {
      String key;
      String value;
      final ImmutableMap.Builder<IPayrollInformationItem, String> mapBuilder = ImmutableMap.builder();
      final Enumeration<Object> e = props.keys();
      while (e.hasMoreElements()) {
        key = (String)e.nextElement();
        value = (String)props.get(key);
        // Properties keys are unique, so the builder never sees a duplicate here.
        mapBuilder.put(new PayrollInfoItemImpl(key), value);
      }
      return mapBuilder.build();
    }
    else {
      // The empty map is immutable; the mutators copy it into a new map instead of changing it.
      return Collections.emptyMap();
    }
  }
}
