/*
 * Holds a project configuration's chosen script in a single "SCRIPT" element and offers as choices
 * every script registered with the project's shared plugin manager. getScripts builds that choice
 * set lazily, once, wrapping each IGridVisScript so that elements compare by unique name. load
 * looks the stored key up in that set, and save writes the selected element's key back. A
 * selection is therefore kept by key rather than by object. validate only checks that some script
 * has been chosen.
 */
package de.telranix.pasw.scripting.gridvis.script.api.configs;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

import org.netbeans.api.project.Project;

public class ScriptConfigurationItem extends AbstractConfigurationItem implements IScriptConfigurationItem {

    private static final String UNIQUE_NAME = "ScriptConfigurationItem";
    private final Element<GridVisScriptElement> m_Script;
    private final Project m_Project;
    private Set<GridVisScriptElement> m_AllScripts;

    public ScriptConfigurationItem(Project project) {
        m_Project = project;
        // The element's name "SCRIPT" is also the key under which load and save store the
        // selection.
        m_Script = new Element("SCRIPT");
        putElementAndAddPCListener(m_Script);
    }

    public String getDisplayName() {
        return Bundle.Export_ScriptSelection();
    }

    public boolean validate() {
        // save reads the selected value's key, so it needs this check to hold first.
        return m_Script.getValue() != null;
    }

    @Override
    protected void buildSummary() {

    }

    @Override
    public Element<GridVisScriptElement> getScript() {
        return m_Script;
    }

    @Override
    public Set<GridVisScriptElement> getScripts() {
        // The null check runs under the lock on this, so racing first calls build the set only
        // once.
        synchronized (this) {
            if (m_AllScripts == null) {
                // Scripts are taken from the shared plugin manager found in the project's lookup.
                ISharedPluginManager pluginManager = m_Project.getLookup().lookup(ISharedPluginManager.class);
                Collection<? extends IGridVisScript> allGridVisScripts
                        = pluginManager.getLookup().lookupAll(IGridVisScript.class);
                // Wrappers are equal by key, so two scripts with the same unique name collapse
                // into one entry of this hash set.
                m_AllScripts = Sets.newHashSet(Iterables.transform(allGridVisScripts,
                        new Function<IGridVisScript, GridVisScriptElement>() {
                    @Override
                    public GridVisScriptElement apply(IGridVisScript dbScript) {
                        return new GridVisScriptElementWrapper(dbScript);
                    }
                }));
            }
        }
        return m_AllScripts;
    }

    public void load(IConfigLoader loader) {
        String key = loader.getValue(m_Script.getName());
        // The loop does not stop at a match, and when no key matches (for example, a missing
        // stored value gives a null key), the current selection stays unchanged.
        for (GridVisScriptElement elem : getScripts()) {
            if (elem.getKey().equals(key)) {
                m_Script.setValue(elem);
            }
        }
    }

    public void save(IConfigSaver saver) {
        // Stores only the key, under the element name, so load can find the same script again
        // later.
        saver.putValue(m_Script.getName(), m_Script.getValue().getKey());
    }

    public String getName() {
        return UNIQUE_NAME;
    }

    /**
     * Adapts an IGridVisScript to GridVisScriptElement. toString returns the display name, so
     * lists show the script's display name.
     */
    private static class GridVisScriptElementWrapper implements GridVisScriptElement {

        private final String m_Key;
        private final IGridVisScript m_GridVisScript;

        public GridVisScriptElementWrapper(IGridVisScript script) {
            m_GridVisScript = script;
            // The unique name is read once here and serves as the key for identity.
            m_Key = m_GridVisScript.getUniqueName();
        }

        @Override
        public String toString() {
            return m_GridVisScript.getDisplayName();
        }

        @Override
        public IGridVisScript getGridVisScript() {
            return m_GridVisScript;
        }

        @Override
        public String getKey() {
            return m_Key;
        }

        @Override
        public String getDescription() {
            return m_GridVisScript.getDescription();
        }

        @Override
        public int hashCode() {
            // Only the key feeds the hash, which matches equals. A null key hashes to 23 * 5 + 0 =
            // 115.
            int hash = 5;
            hash = 23 * hash + Objects.hashCode(this.m_Key);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            // Requires the exact same class, so subclasses never compare equal.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final GridVisScriptElementWrapper other = (GridVisScriptElementWrapper) obj;
            if (!Objects.equals(this.m_Key, other.m_Key)) {
                return false;
            }
            return true;
        }

    }
}
