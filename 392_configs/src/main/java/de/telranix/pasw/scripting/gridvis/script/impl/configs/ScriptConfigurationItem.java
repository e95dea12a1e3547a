package de.telranix.pasw.scripting.gridvis.script.impl.configs;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.premo.edition.EPremoFeature;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * Basic implementation of the {@link IScriptConfigurationItem}.
 */
public class ScriptConfigurationItem extends AbstractConfigurationItem implements IScriptConfigurationItem {

    /**
     * The premo feature gate provider.
     */
    private static final IPremoFeatureToggleProvider PREMO_TOGGLE_PROVIDER = Lookup
            .getDefault()
            .lookup(IPremoFeatureToggleProvider.class);

    /**
     * Unique name of this configuration item.
     */
    private static final String UNIQUE_NAME = "ScriptConfigurationItem";

    /**
     * The selected script in the config item.
     */
    private final Element<GridVisScriptElement> m_Script;

    /**
     * The project this configuration is belonging to.
     */
    private final Project m_Project;

    /**
     * The filtered scripts.
     */
    private Set<GridVisScriptElement> m_AllScripts;

    /**
     * Constructor. 
     * 
     * @param project The project which is providing the plugin manager.
     */
    public ScriptConfigurationItem(final Project project) {
        m_Project = project;
        // load and save use this element's name as the key for the stored script key.
        m_Script = new Element<>("SCRIPT");
        putElementAndAddPCListener(m_Script);
    }

    /**
     * {@inheritDoc }.
     */
    @Override
    public String getDisplayName() {
        return Bundle.Export_ScriptSelection();
    }

    /**
     * {@inheritDoc }.
     */
    @Override
    public boolean validate() {
        // A stored key that matches no available script leaves the value unset on load, so
        // validation fails.
        return m_Script.getValue() != null;
    }

    /**
     * {@inheritDoc }.
     */
    @Override
    protected void buildSummary() {

    }

    /**
     * {@inheritDoc }.
     */
    @Override
    public Element<GridVisScriptElement> getScript() {
        return m_Script;
    }

    /**
     * {@inheritDoc }.
     */
    @Override
    public Set<GridVisScriptElement> getScripts() {
        // The lock guards the lazy build. The filtered set is built once per item, so toggle or
        // licence changes made later are not picked up.
        synchronized (this) {
            if (m_AllScripts == null) {
                final ISharedPluginManager pluginManager = m_Project.getLookup()
                    .lookup(ISharedPluginManager.class);

                // The feature toggle is checked first, so scripts switched off by system property
                // never reach the licence check.
                final List<? extends IGridVisScript> allGridVisScripts = pluginManager.getLookup()
                    .lookupAll(IGridVisScript.class).stream()
                    .filter(ScriptConfigurationItem::isScriptFeatureToggled)
                    .filter(this::isScriptLicensed)
                    .collect(Collectors.toList());

                // Duplicates are only logged. The wrapper's equality is by key, so the set keeps
                // one script per unique name.
                assertUniqueness(allGridVisScripts);

                m_AllScripts = allGridVisScripts.stream()
                    .map(GridVisScriptElementWrapper::new)
                    .collect(Collectors.toSet());
            }
        }
        return m_AllScripts;
    }

    /**
     * Check if the provided script is licensed to run by the user.
     *
     * @param script The script to check.
     *
     * @return True if the provided script is licensed for the user.
     */
    private boolean isScriptLicensed(final IGridVisScript script) {
        // With premo active, the project's feature validator decides by unique name, and the
        // edition map below is ignored.
        if (PREMO_TOGGLE_PROVIDER.isPremoActive()) {
            final IProjectPremoManager premoManager = m_Project.getLookup()
                .lookup(IProjectPremoManager.class);

            return premoManager.getFeatureValidator(EPremoFeature.IGridVisScript)
                         .validate(script.getUniqueName());
        } else {
            final ImmutableMap<String, Edition> map = ImmutableMap.<String, Edition>builder()
                .put("pqdevices-PQDevices", Edition.SERVICE)
                .put("pqheatmap-PQHeatmap", Edition.SERVICE)
                .put("pqmatrix-PQMatrix", Edition.SERVICE)
                .put("pqtable-PQTable", Edition.SERVICE)
                .put("comtrade-comtrade", Edition.SERVICE)
                .put("enre-Enre", Edition.SERVICE)
                .put("hore-Hore", Edition.SERVICE)
                .put("let-Let", Edition.SERVICE)
                .put("mscons-mscons", Edition.SERVICE)
                .put("aure-AuRe", Edition.SERVICE)
                .put("zsg-Zsg", Edition.SERVICE)
                .build();
            // Unlisted scripts need only BASIC. The listed unique names need SERVICE.
            return LicenseManager.isEditionLicensed(map.getOrDefault(script.getUniqueName(), Edition.BASIC));
        }
    }

    /**
     * Check if the feature of the given script is not set to disabled.
     * 
     * @param script The script to check.
     * @return True if script feature is enabled. 
     */
    private static boolean isScriptFeatureToggled(final IGridVisScript script) {
        // Defaults to enabled. Boolean.valueOf is true only for "true" in any case, so any other
        // value disables it, e.g. -Dpasw-feature-gridvisscript-let-Let=false.
        return Boolean.valueOf(System.getProperty("pasw-feature-gridvisscript-" + script.getUniqueName(), "true"));
    }

    /**
     * Check all scripts for unique names.
     * 
     * @param allGridVisScripts The scripts to check.
     */
    private void assertUniqueness(final Collection<? extends IGridVisScript> allGridVisScripts) {
        // groupingBy never yields an empty list, so a size other than 1 means two or more scripts
        // share a name.
        final Map<String, List<IGridVisScript>> scriptsByName = allGridVisScripts.stream()
                .map(x -> (IGridVisScript) x)
                .collect(Collectors.groupingBy(x -> x.getUniqueName()));

        final List<String> noneUniqueScripts = scriptsByName.entrySet().stream()
                .filter(e -> e.getValue().size() != 1)
                .map(e -> {
                    // Class name and class loader are listed per script to tell apart copies
                    // loaded by different modules.
                    return "Unique:'"+e.getKey()+"'=>Classes: [\n   " +
                            e.getValue().stream()
                                    .map(c -> c+"::"+c.getClass().getName()+"@"+readableClassLoader(c.getClass().getClassLoader()))
                                    .collect(Collectors.joining("\n    CL ")) +
                            "]\n";
                })
                .collect(Collectors.toList());

        // Only logged at SEVERE. Loading continues with the duplicates collapsed.
        if (!noneUniqueScripts.isEmpty()) {
            Logger.getLogger(ScriptConfigurationItem.class.getName()).log(Level.SEVERE,
                    "None unqiue name of gridvis scripts detected. Violations found for:\n" +
                            noneUniqueScripts.stream().collect(Collectors.joining("\n")));
        }
    }

    /**
     * {@inheritDoc }.
     */
    @Override
    public void load(final IConfigLoader loader) {
        // A null or unknown key matches nothing, and the current selection is kept. Keys are
        // unique in the set, so at most one element matches.
        final String key = loader.getValue(m_Script.getName());

        getScripts().stream()
                .filter(elem -> elem.getKey().equals(key))
                .forEach(m_Script::setValue);

    }

    /**
     * {@inheritDoc }.
     */
    @Override
    public void save(final IConfigSaver saver) {
        // Needs a selected script. With no value this throws before anything is written.
        saver.putValue(m_Script.getName(), m_Script.getValue().getKey());
    }

    /**
     * {@inheritDoc }.
     */
    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    /**
     * Turns given classloader into a readable string for output.
     * 
     * @param classLoader The classloader.
     * @return the string of the first classloader in the parent chain whose class name starts with "de.",
     *     or "null" if there is none
     */
    private String readableClassLoader(final ClassLoader classLoader) {
        ClassLoader runner = classLoader;
        // Walks up the parent chain to the first loader whose class name starts with "de.". If
        // none is found, the result is the string "null".
        while (runner != null && !runner.getClass().getName().startsWith("de.")) {
            runner = runner.getParent();
        }
        return String.valueOf(runner);
    }

    /**
     * Wrapper class around the {@link IGridVisScript} implementation pairing 
     * the {@link GridVisScriptElement} interface to the target.
     */
    private static class GridVisScriptElementWrapper implements GridVisScriptElement {

        /**
         * The identifying key.
         */
        private final String m_Key;

        /**
         * The linked script.
         */
        private final IGridVisScript m_GridVisScript;

        /**
         * Constructor of the wrapper class. The unique name of the given script
         * is used as the key.
         * 
         * @param script The script to wrap.
         */
        public GridVisScriptElementWrapper(final IGridVisScript script) {
            m_GridVisScript = script;
            // The key is fixed at construction and is the only field used by equals and hashCode.
            m_Key = m_GridVisScript.getUniqueName();
        }

        /**
         * {@inheritDoc }.
         */
        @Override
        public String toString() {
            // Shows the display name, not the key.
            return m_GridVisScript.getDisplayName();
        }

        /**
         * @return the wrapped script.
         */
        public IGridVisScript getGridVisScript() {
            return m_GridVisScript;
        }

        /**
         * {@inheritDoc }.
         */
        @Override
        public String getKey() {
            return m_Key;
        }

        /**
         * @return the description of the wrapped script.
         */
        public String getDescription() {
            return m_GridVisScript.getDescription();
        }

        /**
         * {@inheritDoc }.
         */
        @Override
        public int hashCode() {
            // Uses the key only, to stay consistent with equals: 23 * 5 + key hash, i.e. 115 +
            // key.hashCode(), or 115 for a null key.
            int hash = 5;
            hash = 23 * hash + Objects.hashCode(m_Key);
            return hash;
        }

        /**
         * {@inheritDoc }.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == null) {
                return false;
            }
            // Compares exact classes, so a subclass instance is never equal.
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
