/*
 * Holds one database connection setting. The setters write host, database name, password, port and
 * user into an EnumMap keyed by ConfigurationItems, and the engine type is kept in a separate
 * field. equalConfig compares the stored entries against another map, treating null values as
 * empty strings. isDefaultDB tests only the type string.
 */
package de.telranix.pasw.project.ui.wizard;

import de.telranix.pasw.database.ConfigurationItems;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

public class ConfigFile {

    /**
     * Starts empty, so isDefaultDB returns false until setType is called.
     */
    private String type = "";
    /**
     * An EnumMap iterates in enum declaration order and rejects null keys, but it allows null
     * values.
     */
    final Map<ConfigurationItems, String> configItems = new EnumMap<>(ConfigurationItems.class);

    public ConfigFile() {
    }

    /**
     *
     * @return The config map
     */
    public Map<ConfigurationItems, String> getConfigItems() {
        // Returns the live map, not a copy, so changes made by callers show up in this object.
        return configItems;
    }

    /**
     *
     * @return {@code true} if the config file is the default database config
     */
    public boolean isDefaultDB() {
        // Case-insensitive, so "TelranixDB" also counts. A null type set through setType gives
        // false.
        return "janitzadb".equalsIgnoreCase(type);
    }

    public void setHost(String host) {
        configItems.put(ConfigurationItems.Host, host);
    }

    public void setName(String name) {
        configItems.put(ConfigurationItems.Database, name);
    }

    public void setPass(String pass) {
        configItems.put(ConfigurationItems.Password, pass);
    }

    public void setPort(String port) {
        configItems.put(ConfigurationItems.Port, port);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        configItems.put(ConfigurationItems.User, user);
    }
    /**
     *
     * @return The sql engine type
     */
    public String getType() {
        return type;
    }

    /**
     * Only the keys set on this object are checked, and extra keys in config are ignored, so the
     * comparison is one-sided. Example: stored {Host:"a"} against config {Host:"a", Port:"5432"}
     * gives true, but against {Port:"5432"} it gives false.
     */
    public boolean equalConfig(final Map<ConfigurationItems, String> config) {
        boolean result = true;
        if (config == null) {
            // A null map never matches. An empty stored map against any non-null config gives
            // true.
            return false;
        }
        final Iterator<ConfigurationItems> configItemsIterator = configItems.keySet().iterator();
        while (configItemsIterator.hasNext()) {
            final ConfigurationItems item = configItemsIterator.next();
            // A key that is present with a null value passes this check; only a missing key fails.
            if (!config.containsKey(item)) {
                result = false;
                break;
            } else {
                String value = config.get(item);
                if (value == null) {
                    // Null and "" count as equal, so Host→null in config matches Host→"" stored
                    // here.
                    value = "";
                }
                String svalue = configItems.get(item);
                if (svalue == null) {
                    svalue = "";
                }
                if (!svalue.equals(value)) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }
}
