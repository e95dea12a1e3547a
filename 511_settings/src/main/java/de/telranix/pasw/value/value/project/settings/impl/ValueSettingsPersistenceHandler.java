/*
 * Persists each project's value settings into a plugin configuration of the project database and
 * loads them back into the matching ValueSettingsProvider. One handler exists per project. The
 * nested state driver calls init during subsystem loading, which opens the configuration and does
 * a first load. A reload saves pending entries and then reloads everything, while closing the
 * project only saves. Each setting is stored under a SHA-256 hash of the value id, with slot 0
 * holding the id and slot 1 the JSON; entries in an older one-slot format are converted as they
 * are read.
 */
package de.telranix.pasw.value.value.project.settings.impl;

import org.netbeans.spi.project.ProjectServiceProvider;

import com.google.common.hash.Hashing;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectCloseHandler;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

public class ValueSettingsPersistenceHandler implements IReloadHandler, IProjectCloseHandler {

    /**
     * Hands out one handler per Project, so the reload, close and state-driver paths all share the
     * same plugin configuration field.
     */
    private static final One2OneInstanceHelper<Project, ValueSettingsPersistenceHandler> HELPER = new One2OneInstanceHelper<>();
    private static final String PLUGIN_CONFIG_NAME = "ValueSettings:5.1.0";

    private final Project m_Project;
    private final IValuePersistence m_ValueRegistry;

    /**
     * Assigned only by init; save and load use it, so they depend on init having run first.
     */
    private IPluginConfiguration m_PluginConfig;

    protected ValueSettingsPersistenceHandler(Project project) {
        m_Project = project;
        m_ValueRegistry = Lookup.getDefault().lookup(IValuePersistence.class);
    }

    @ProjectServiceProvider(service = {IReloadHandler.class, IProjectCloseHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ValueSettingsPersistenceHandler oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> {
            return new ValueSettingsPersistenceHandler(project);
        });
    }

    @Override
    public int getPeriod() {
        return 2;
    }

    @Override
    public void reload() {
        try {
            ValueSettingsProvider provider = ValueSettingsProvider.oneInstancePerProject(m_Project);
            save(provider);
            load(provider);
        } catch (StorageException ex) {
            Logger.getLogger(ValueSettingsPersistenceHandler.class.getName()).log(Level.SEVERE, "Error persisting value settings", ex);
        }
    }

    void save(ValueSettingsProvider prov) throws StorageException {
        // An entry whose setting is empty clears both stored slots rather than writing JSON.
        Set<Map.Entry<IValue, Optional<ValueSetting>>> toPersist = prov.getEntriesToPersist();
        for (Map.Entry<IValue, Optional<ValueSetting>> entry : toPersist) {
            saveUsingNewFormat(entry.getKey(), entry.getValue());
        }
    }

    void load(ValueSettingsProvider prov) throws StorageException {
        Map<IValue, ValueSetting> toLoad = new HashMap<>();
        Collection<String> keys = m_PluginConfig.getKeys();
        for (String key : keys) {
            // A key in the current format has exactly two device slots, 0 with the value id and 1
            // with the JSON; any other count is treated as a legacy entry whose key is the value
            // id and whose plain configuration is the JSON.
            Map<Integer, String> newConfiguration = m_PluginConfig.getDevicesWithConfiguration(key);
            Map.Entry<IValue, ValueSetting> toLoadEntry;
            if (newConfiguration.size() == 2) {
                toLoadEntry = loadEntry(newConfiguration.get(0), newConfiguration.get(1));
            } else {
                String oldConfig = m_PluginConfig.getConfiguration(key);
                toLoadEntry = loadEntry(key, oldConfig);
                if (toLoadEntry != null) {
                    // Migrates the legacy entry: it is rewritten under the hashed key, then its
                    // old key is written as null.
                    saveUsingNewFormat(toLoadEntry.getKey(), Optional.ofNullable(toLoadEntry.getValue()));
                    m_PluginConfig.writeConfiguration(key, null);
                }
            }
            // loadEntry returns null when the value id cannot be resolved; such keys are skipped
            // and, if legacy, left unconverted.
            if (toLoadEntry != null) {
                toLoad.put(toLoadEntry.getKey(), toLoadEntry.getValue());
            }
        }
        prov.setPersistedEntries(toLoad);
    }

    /**
     * Resolves the id to an IValue and parses the JSON into a fresh ValueSetting. Only
     * UnmarshalException is caught; a JSON or prefix-name error thrown by loadValues passes to the
     * caller.
     */
    private Map.Entry<IValue, ValueSetting> loadEntry(String key, String config) {
        try {
            IValue value = m_ValueRegistry.getByValueId(key);
            ValueSetting valueSetting = new ValueSetting();
            valueSetting.loadValues(config);
            return new AbstractMap.SimpleEntry<>(ValueSettingsProvider.reduceIValue(value), valueSetting);
        } catch (UnmarshalException ex) {
            Logger.getLogger(ValueSettingsPersistenceHandler.class.getName()).log(Level.WARNING, "Loading jaxb ivalue failed", ex);
            return null;
        }
    }

    private void saveUsingNewFormat(IValue oldKey, Optional<ValueSetting> oldValue) throws StorageException {
        String key = m_ValueRegistry.getValueId(oldKey);
        // The hash is derived from the id alone, so the same value always lands in the same slot
        // pair; the readable id is kept in slot 0 because the hash cannot be turned back into it.
        String hashedKey = Hashing.sha256().hashBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
        if (oldValue.isPresent()) {
            m_PluginConfig.writeConfiguration(hashedKey, 0, m_ValueRegistry.getValueId(oldKey));
            m_PluginConfig.writeConfiguration(hashedKey, 1, oldValue.get().saveValues());
        } else {
            m_PluginConfig.writeConfiguration(hashedKey, 0, null);
            m_PluginConfig.writeConfiguration(hashedKey, 1, null);
        }
    }

    @Override
    public int getPosition() {
        return 100000;
    }

    @Override
    public void projectClosed() {
        try {
            ValueSettingsProvider provider = ValueSettingsProvider.oneInstancePerProject(m_Project);
            save(provider);
        } catch (StorageException ex) {
            Logger.getLogger(ValueSettingsPersistenceHandler.class.getName()).log(Level.SEVERE, "Error saving value settings", ex);
        }
    }

    private void init() {
        IDatabaseManager manager = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = manager.getLookup().lookup(IDatabase.class);
        m_PluginConfig = db.getPluginConfiguration(PLUGIN_CONFIG_NAME);
        try {
            ValueSettingsProvider provider = ValueSettingsProvider.oneInstancePerProject(m_Project);
            load(provider);
        } catch (StorageException ex) {
            Logger.getLogger(ValueSettingsPersistenceHandler.class.getName()).log(Level.SEVERE, "Error init value settings", ex);
        }
    }

    @ServiceProvider(service = IStateDriver.class, path = "IProject/state")
    public static class ConfigLoadDriver implements IStateDriver {

        @Override
        public ProjectState getSourceState() {
            return DatabaseProjectState.LoadingSubsystemsOnce;
        }

        @Override
        public StateDriverResponse driveState(IProject project) {
            ValueSettingsPersistenceHandler.oneInstancePerProject(project).init();
            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }

    }
}
