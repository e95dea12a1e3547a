/*
 * Stores the per-project scaling choice for each value kind in a named plugin configuration of the
 * project database, and reads the choices back. A state driver calls init once while the project
 * loads its subsystems; init binds the configuration and loads the stored entries into the
 * provider. On each reload the pending changes are written first and then every stored entry is
 * read back. On project close only the pending changes are written. The provider is the shared
 * state: save drains its pending set, and load pushes a whole map into its cache.
 */
package de.telranix.pasw.topology.project.impl;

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
import de.telranix.pasw.topology.project.api.ScalingType;
import de.telranix.pasw.topology.project.api.ValueKind;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

@SuppressWarnings("AccessingNonPublicFieldOfAnotherObject")
public class ValueGroupScalingPersistenceHandler implements IReloadHandler, IProjectCloseHandler {

    /**
     * Keeps one handler per project, so both registered services and the state driver reach the
     * same instance and the same configuration handle.
     */
    private static final One2OneInstanceHelper<Project, ValueGroupScalingPersistenceHandler> HELPER = new One2OneInstanceHelper();

    private static final String PLUGIN_CONFIG_NAME = "ValueGroupScaling:Topology";

    private final Project m_Project;

    /**
     * Bound by init; save and load both use it, so they depend on init having run for this
     * project.
     */
    private IPluginConfiguration m_PluginConfig;

    protected ValueGroupScalingPersistenceHandler(Project project) {
        m_Project = project;
    }

    @ProjectServiceProvider(service = {IReloadHandler.class, IProjectCloseHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ValueGroupScalingPersistenceHandler oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new ValueGroupScalingPersistenceHandler(project));
    }

    @Override
    public int getPeriod() {
        return 2;
    }

    @Override
    public void reload() {
        try {
            // Saving before loading puts the pending changes in the configuration before it is
            // read back, so a reload does not replace newer choices with older stored values.
            ValueGroupScalingProvider provider = ValueGroupScalingProvider.oneInstancePerProject(m_Project);
            save(provider);
            load(provider);
        } catch (StorageException ex) {
            Logger.getLogger(ValueGroupScalingPersistenceHandler.class.getName()).log(Level.SEVERE, "Error persisting value group scalings", ex);
        }
    }

    private void save(ValueGroupScalingProvider provider) throws StorageException {
        Set<Map.Entry<ValueKind, ScalingTypeWrapper>> toPersist = provider.getEntriesToPersist();
        for (Map.Entry<ValueKind, ScalingTypeWrapper> entry : toPersist) {
            String key = entry.getKey().name();
            // The kind's enum name is the key and the type's enum name is the value, e.g.
            // POWERVALUE set to KW is written as POWERVALUE=KW; a cleared choice is an empty
            // wrapper and is written with a null value.
            String val = entry.getValue().getScalingType().map(Enum::name).orElse(null);
            m_PluginConfig.writeConfiguration(key, val);
        }
    }

    private void load(ValueGroupScalingProvider provider) throws StorageException {
        Map<ValueKind, ScalingTypeWrapper> toLoad = new HashMap<>();
        Collection<String> keys = m_PluginConfig.getKeys();
        for (String key : keys) {
            String config = m_PluginConfig.getConfiguration(key);
            // Keys and values are parsed back as the enum constant names that save wrote; valueOf
            // throws IllegalArgumentException for a name that matches no constant, and this method
            // does not catch it.
            ValueKind value = ValueKind.valueOf(key);
            ScalingType type = ScalingType.valueOf(config);
            toLoad.put(value, ScalingTypeWrapper.of(type));
        }
        // putAll adds or replaces cache entries, so kinds that are absent from the configuration
        // keep their current cache state.
        provider.setPersistedEntries(toLoad);
    }

    @Override
    public int getPosition() {
        return 100000;
    }

    @Override
    public void projectClosed() {
        try {
            ValueGroupScalingProvider provider = ValueGroupScalingProvider.oneInstancePerProject(m_Project);
            save(provider);
        } catch (StorageException ex) {
            Logger.getLogger(ValueGroupScalingPersistenceHandler.class.getName()).log(Level.SEVERE, "Error saving value settings", ex);
        }
    }

    /**
     * The configuration has to be bound before load runs; the lookups expect the project to have a
     * database manager that holds a database.
     */
    private void init() {
        IDatabaseManager manager = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = manager.getLookup().lookup(IDatabase.class);
        m_PluginConfig = db.getPluginConfiguration(PLUGIN_CONFIG_NAME);
        try {
            ValueGroupScalingProvider provider = ValueGroupScalingProvider.oneInstancePerProject(m_Project);
            load(provider);
        } catch (StorageException ex) {
            Logger.getLogger(ValueGroupScalingPersistenceHandler.class.getName()).log(Level.SEVERE, "Error init value settings", ex);
        }
    }

    /**
     * Runs in the LoadingSubsystemsOnce project state, binding and loading the stored scalings of
     * the project it is given, then reports OK.
     */
    public static class ConfigLoadDriver implements IStateDriver {

        @Override
        public ProjectState getSourceState() {
            return DatabaseProjectState.LoadingSubsystemsOnce;
        }

        @Override
        public StateDriverResponse driveState(IProject project) {
            ValueGroupScalingPersistenceHandler.oneInstancePerProject(project).init();
            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }

    }

}
