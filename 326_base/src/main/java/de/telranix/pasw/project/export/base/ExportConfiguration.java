/*
 * Holds an export's settings: a script selection item, the script's own configuration items and
 * the name of a timeplan. When the selected script changes, the listener builds a fresh instance
 * of that script's class and re-injects the configuration items the script creates.
 * executeGridVisScript takes the project-wide lock for this configuration's key and then runs the
 * script on a project executor thread, which releases the key when it finishes. The listener
 * writes m_GridVisScript and the worker reads it, so a script must have been selected before
 * execution; otherwise the worker's call fails, is logged, and the key is still released.
 */
package de.telranix.pasw.project.export.base;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.io.PrefixedLoader;
import de.telranix.pasw.configuration.io.PrefixedSaver;
import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configuration.spi.IConfigurationSchedulable;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.export.base.exceptions.OverlappingLockException;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.configs.ScriptConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class ExportConfiguration extends AbstractConfiguration implements IGridVisScriptConfiguration, IConfigurationSchedulable {

    /**
     * The timeplan name is stored under this key through the prefixed loader and saver, next to
     * the values the superclass loads and saves.
     */
    private static final String KEY_SCHEDULE = "SCHEDULE";
    /**
     * Kept in a field because WeakListeners holds it only weakly, so this strong reference keeps
     * it alive as long as the configuration exists.
     */
    private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();
    private final ScriptConfigurationItem m_ScriptConfigurationItem;
    private final IDataProvider m_DataProvider;
    private final Project m_Project;
    /**
     * Key used with the project-wide lock, so two runs with the same key cannot overlap.
     */
    private final String m_Key;
    private final ProjectExportExecutionLock m_Lock;
    /**
     * Null until the first script change has been handled.
     */
    private IGridVisScript m_GridVisScript;
    private String m_TimeplanName;

    public ExportConfiguration(Project project, String key) {
        m_Project = project;
        m_Key = key;
        m_Lock = project.getLookup().lookup(ProjectExportExecutionLock.class);
        m_DataProvider = MasterDataProvider.oneInstancePerProject(project);
        m_ScriptConfigurationItem = new ScriptConfigurationItem(project);

        Element<IScriptConfigurationItem.GridVisScriptElement> script = m_ScriptConfigurationItem.getScript();
        // The weak wrapper stops the script element from keeping this configuration reachable once
        // nothing else refers to it.
        script.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl, script));
    }

    @Override
    public void init() {
        super.init();
        // Must follow super.init() so the script item is added to the initialized configuration.
        injectConfigItems();
    }

    private void injectConfigItems() {
        injectConfigurationItem(IScriptConfigurationItem.class, m_ScriptConfigurationItem);
    }

    @Override
    public void load(IConfigLoader loader) {
        PrefixedLoader prefixLoader = new PrefixedLoader(loader);
        // The timeplan name becomes null when nothing was saved under the key.
        m_TimeplanName = prefixLoader.getValue(KEY_SCHEDULE, null);
        super.load(loader);
    }

    @Override
    public void save(IConfigSaver saver) {
        PrefixedSaver prefixedSaver = new PrefixedSaver(saver);
        prefixedSaver.putValue(KEY_SCHEDULE, m_TimeplanName);
        super.save(saver);
    }

    public void executeGridVisScript() throws OverlappingLockException {
        IProjectExecutorPool pool = m_Project.getLookup().lookup(IProjectExecutorPool.class);
        IProjectExecutorService executor = pool.getExecutor(null);
        // Taken before submitting the work, so an overlapping run throws OverlappingLockException
        // and nothing is queued; the worker's finally block is the only place that releases the
        // key.
        m_Lock.acquire(m_Key);
        executor.execute(new ExecuteWorker());
    }

    private class ExecuteWorker implements Runnable {

        @Override
        public void run() {
            try {
                m_GridVisScript.execute(ExportConfiguration.this);
            } catch (Exception ex) {
                getLogger().log(Level.SEVERE, "Exception caught in execute ExportConfiguration.", ex);
            } finally {
                // Runs even when the script throws, so a failed run never blocks later runs with
                // the same key.
                m_Lock.release(m_Key);
            }
        }
    }

    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        public PropertyChangeListenerImpl() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            // Every earlier item, including those of the previous script, is removed before
            // re-injecting, so items from two scripts never mix.
            for (IConfigurationItem item : m_Lookup.<IConfigurationItem>lookupAll(IConfigurationItem.class)) {
                m_Content.remove(item);
            }
            m_ConfigItemList.clear();
            // The finally block pairs each startBulkChange with endBulkChange even when
            // instantiation fails.
            startBulkChange();
            try {
                injectConfigItems();
                // A new instance of the selected script's class is created rather than reusing the
                // selected object; the class needs a public no-argument constructor.
                m_GridVisScript = m_ScriptConfigurationItem.getScript().getValue().getGridVisScript().getClass().newInstance();

                for (IConfigurationItem configItem : m_GridVisScript.createConfigurationItems(m_DataProvider)) {
                    // Each item is registered under its concrete class.
                    injectConfigurationItem(configItem.getClass(), configItem);
                }
            } catch (InstantiationException | IllegalAccessException ex) {
                Logger.getLogger(PropertyChangeListenerImpl.class.getName()).log(Level.SEVERE, "Internal error, IGridVisScript implementations must have empty public constructor", ex);
            } finally {
                endBulkChange();
            }
        }
    }

    private Logger getLogger() {
        return Logger.getLogger(ExportConfiguration.class
                .getName());
    }

    public void setTimeplanName(String timeplanName) {
        this.m_TimeplanName = timeplanName;
    }

    public String getTimeplanName() {
        return m_TimeplanName;
    }
}
