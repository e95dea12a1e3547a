package de.telranix.pasw.db.project.impl.configuration;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScriptConfigurationItem;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.premo.edition.EPremoFeature;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;

import java.util.Collection;
import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * Script selection item. It offers shared-plugin scripts that support the project's database type
 * and are licensed and feature-toggled.
 */
public class DatabaseActionScriptConfigurationItem extends AbstractConfigurationItem
        implements IDatabaseActionScriptConfigurationItem {

    private static final String UNIQUE_NAME = "DatabaseActionScriptConfigurationItem";

    private final Element<ScriptElement> m_Script;
    private final Project m_Project;
    private Set<ScriptElement> m_AllScripts;

    public DatabaseActionScriptConfigurationItem(Project project) {
        m_Project = project;
        // The element name doubles as the key used by load and save.
        m_Script = new Element<>("SCRIPT");
        putElementAndAddPCListener(m_Script);
    }

    /**
     * {@inheritDoc}
     *
     * @return "Script selection"
     */
    @Override
    public String getDisplayName() {
        return Bundle.ScriptSelection();
    }

    /**
     * {@inheritDoc}
     *
     * Returns true if a script has been chosen.
     */
    @Override
    public boolean validate() {
        return m_Script.getValue() != null;
    }

    @Override
    public Element<IDatabaseActionScriptConfigurationItem.ScriptElement> getScript() {
        return m_Script;
    }

    public Set<IDatabaseActionScriptConfigurationItem.ScriptElement> getScripts() {
        /*
         * A set of ScriptElementWrappers sorted by sort index and key
         * for the listing of scripts in the user interface.
         *
         * Synchronized, because it is not threadsafe.
         */
        synchronized (this) {
            // The list is computed once per item. Later plugin or license changes are not
            // reflected.
            if (this.m_AllScripts == null) {
                // Collect all IDatabaseActionScript implementations from the shared
                // plugin lookup and keep those supporting the database type which
                // are licensed and feature-toggled.
                ISharedPluginManager pluginManager = (ISharedPluginManager) m_Project.getLookup().lookup(ISharedPluginManager.class);
                final Collection<? extends IDatabaseActionScript> allGridVisScripts = pluginManager.getLookup().lookupAll(IDatabaseActionScript.class);

                IDatabaseManager dbMgr = (IDatabaseManager) m_Project.getLookup().lookup(IDatabaseManager.class);
                IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
                // The database name serves as the type passed to supportsDatabaseType.
                String dbType = db.getName();

                // equals uses only the key, so scripts sharing a unique name collapse into one
                // entry.
                Set<ScriptElementWrapper> unsorted = allGridVisScripts.stream()
                        .filter(dbScript -> dbScript.supportsDatabaseType(dbType))
                        .filter(this::isScriptLicensed)
                        .filter(DatabaseActionScriptConfigurationItem::isScriptFeatureToggled)
                        .map(ScriptElementWrapper::new).collect(Collectors.toSet());
                // The TreeSet orders by sort index, then key. Because the key breaks ties, compare
                // returns zero only for equal elements.
                m_AllScripts = new TreeSet<>(unsorted);
            }
        }

        // Returns the cached set itself, shared by all callers.
        return m_AllScripts;
    }

    /**
     * Resolved once at class load. It must be registered in the default lookup, or
     * isScriptLicensed fails.
     */
    private static final IPremoFeatureToggleProvider PREMO_TOGGLE_PROVIDER = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);

    /**
     * Make sure that we only offer scripts in the GUI combo box which are
     * allowed by the active premo features or, without premo, by the
     * licensed edition.
     *
     * @param script {@link IDatabaseActionScript}
     * @return {@code true} if the script is licensed, {@code false otherwise}
     */
    private boolean isScriptLicensed(IDatabaseActionScript script) {
        if (PREMO_TOGGLE_PROVIDER.isPremoActive()) {
            IProjectPremoManager premoManager = (IProjectPremoManager) m_Project.getLookup().lookup(IProjectPremoManager.class);
            return premoManager.getFeatureValidator(EPremoFeature.IDatabaseActionScript).validate(script.getUniqueName());
        }
        else {
            // Without premo, scripts listed in the map need the given edition and all others need
            // BASIC. For example, "UniqueNameOfDatabaseActionScript" requires SERVICE.
            ImmutableMap<String, Edition> map
                    = new ImmutableMap.Builder<String, Edition>().put("UniqueNameOfDatabaseActionScript", Edition.SERVICE).build();
            return LicenseManager.isEditionLicensed(map.getOrDefault(script.getUniqueName(), Edition.BASIC));
        }
    }

    /**
     * Returns true if the given script is toggled,
     * false otherwise.
     *
     * @param script The script to check for.
     * @return True if the script is toggled, false otherwise.
     */
    private static boolean isScriptFeatureToggled(IDatabaseActionScript script) {
        // Setting pasw-feature-databaseactionscript-<uniqueName> to anything but "true"
        // (case-insensitive) hides the script. An unset property keeps it.
        return Boolean.valueOf(System.getProperty("pasw-feature-databaseactionscript-" + script.getUniqueName(), "true"));
    }

    @Override
    public void load(IConfigLoader loader) {
        // If the stored key is missing or matches no offered script, the current selection stays
        // unchanged.
        String key = loader.getValue(m_Script.getName());
        getScripts().stream().filter(elem -> elem.getKey().equals(key)).forEach(elem -> m_Script.setValue(elem));
    }

    @Override
    public void save(IConfigSaver saver) {
        // Requires a chosen script, since the value is dereferenced without a check.
        saver.putValue(m_Script.getName(), m_Script.getValue().getKey());
    }

    /**
     * The internal name for this config item.
     *
     * @return The internal name for this config item.
     */
    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    /**
     * Builds the summary for this configuration item.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void buildSummary() {
        // The Optional guards the unset value. Newlines become <br> because the summary details
        // are HTML.
        Optional.ofNullable(getScript()).map(Element::getValue).ifPresent(value -> {
            setTitle(Bundle.Topic_ChosenScript(value.getScript().getDisplayName()));
            appendLineToDetails(value.getDescription().replaceAll("\n", "<br>"));
        });
    }

    /**
     * Wraps a script as a script element, keyed by the script's unique name.
     */
    private static class ScriptElementWrapper implements ScriptElement,
            Comparable<ScriptElementWrapper> {

        private final String m_Key;
        private final IDatabaseActionScript m_Script;
        private final int m_SortIndex;

        // sort by provided sort index and use key as tiebreaker instead of
        // sorting by key as the first criteria
        private static final Comparator<ScriptElementWrapper> COMPARATOR
                = Comparator.comparing(ScriptElementWrapper::getSortIndex).thenComparing(ScriptElementWrapper::getKey);

        public ScriptElementWrapper(IDatabaseActionScript script) {
            m_Script = script;
            m_Key = script.getUniqueName();
            m_SortIndex = script.getSortIndex();
        }

        /**
         * This needs to return the display name, otherwise the combobox won't
         * show it :/
         *
         * @return The display name of the script
         */
        @Override
        public String toString() {
            return m_Script.getDisplayName();
        }

        @Override
        public IDatabaseActionScript getScript() {
            return m_Script;
        }
        
        @Override
        public String getKey() {
            return m_Key;
        }
        
        @Override
        public String getDescription() {
            return m_Script.getDescription();
        }
        
        public int getSortIndex() {
            return m_SortIndex;
        }

        @Override
        public int hashCode() {
            // Hashes only the key, matching equals.
            int hash = 5;
            hash = 23 * hash + Objects.hashCode(this.m_Key);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final ScriptElementWrapper other = (ScriptElementWrapper) obj;
            if (!Objects.equals(this.m_Key, other.m_Key)) {
                return false;
            }
            return true;
        }

        @Override
        public int compareTo(ScriptElementWrapper o) {
            return COMPARATOR.compare(this, o);
        }
    }
}
