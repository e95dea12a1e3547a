/*
 * Lets the user switch the database index mode between Performance and Storage.
 * createConfigurationItems offers the two modes as options. execute converts the chosen option
 * back to a DbIndexMode and passes it to the IIndexModeChanger received through setDbIndexChanger.
 * The script is offered only when the global index-change check is active and the database type
 * matches one of two EDatabaseInstance names.
 */
package de.telranix.pasw.db.impl.scripts;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemOptions;
import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.database.performance.DatabaseIndexChangerSupportChecker;
import de.telranix.pasw.database.performance.DbIndexMode;
import de.telranix.pasw.database.performance.IIndexModeChanger;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDbIndexChangerRequestor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDatabaseActionScript.class)
public class ChangeDbIndexMode implements IDatabaseActionScript, IDbIndexChangerRequestor {

    private static final String UNIQUE_NAME = "ChangeDbIndexMode";
    /**
     * Stays null until setDbIndexChanger is called; in that case execute logs a warning and
     * returns.
     */
    private IIndexModeChanger m_IndexModeChanger = null;

    /**
     * Keys are the enum constant names and values are their display names. The TreeMap orders the
     * keys alphabetically, so "Performance" comes before "Storage", and the map is wrapped so it
     * cannot be modified.
     */
    private static final Map<String, String> DB_SCHEMATA;

    static {
        Map<String, String> options = new TreeMap<>();
        options.put(DbIndexMode.Performance.name(), DbIndexMode.Performance.getDisplayName());
        options.put(DbIndexMode.Storage.name(), DbIndexMode.Storage.getDisplayName());
        DB_SCHEMATA = Collections.unmodifiableMap(options);
    }

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider provider) {
        // Called before building the options, which gives the provider the chance to call
        // setDbIndexChanger.
        provider.provide(this);

        ConfigurationItemOptions optionsCfg = new ConfigurationItemOptions(DB_SCHEMATA, Bundle.ChangeDbIndexMode_SelectOptions_Text());

        return Arrays.asList(optionsCfg);
    }

    @Override
    public void execute(IDatabaseActionConfiguration conf) throws Exception {

        if (m_IndexModeChanger == null) {
            Logger.getLogger(ChangeDbIndexMode.class.getName()).log(Level.WARNING, "Can not change database schema - IndexModeChanger Object is expected, but missing!");
            return;
        }

        // While a change is already running, execute returns without doing anything and without
        // logging.
        if (!m_IndexModeChanger.isRunning()) {

            ConfigurationItemOptions cfgOptions = conf.getConfigurationItem(ConfigurationItemOptions.class
            );
            List<String> selectedOptions = cfgOptions.getSelectedOptions();

            // A null or empty selection leaves the mode unchanged; when several options are
            // selected, only the first is used.
            if (selectedOptions != null && !selectedOptions.isEmpty()) {
                String selectedOption = selectedOptions.get(0);
                // This works because the option keys are enum names; for example, "Storage"
                // becomes DbIndexMode.Storage.
                DbIndexMode dbIndexMode = DbIndexMode.valueOf(selectedOption);
                m_IndexModeChanger.setDatabaseIndexMode(dbIndexMode);
            }
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.ChangeDbIndexMode_DisplayName();
    }

    @Override
    public String getUniqueName() {
        return UNIQUE_NAME;
    }

    @Override
    public String getDescription() {
        return Bundle.ChangeDbIndexMode_Description();
    }

    @Override
    public int getSortIndex() {
        return 20;
    }

    @Override
    public boolean supportsDatabaseType(String type) {
        // Both conditions must hold: the global check must be active and the type string must
        // equal one of the two instance names exactly.
        return DatabaseIndexChangerSupportChecker.isDbIndexSchemaChangeActive()
                && (Objects.equals(type, EDatabaseInstance.MySQL.getName())
                || Objects.equals(type, EDatabaseInstance.MSSQLServer.getName()));
    }

    @Override
    public void setDbIndexChanger(IIndexModeChanger idxChanger) {
        this.m_IndexModeChanger = idxChanger;
    }
}
