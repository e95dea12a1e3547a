/*
 * Moves the simple cost report's settings between the user configuration and a parameter map owned
 * by the caller. load fills the map with the currency, the HT and NT prices of each energy kind as
 * locale-formatted strings, and on/off flags for each energy kind and phase type. save reads the
 * same map keys, parses the price strings back with the same format and writes everything to the
 * configuration. Entries missing from the configuration fall back to fixed defaults.
 */
package de.telranix.pasw.reporting.simple.costs;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.device.Types;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.EnumSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.Configuration;

public class ConfigurationLoader {

    public static final String CONFIG_CURRENCY = "SimpleCosts.Currency";
    /**
     * Each name is the map key of that energy kind's flag and the prefix of its HT and NT price
     * keys, in the map and in the configuration alike.
     */
    private static final String[] VALUE_STRINGS = {
        "ActiveEnergyConsumed",
        "ActiveEnergySupplied",
        "ReactiveEnergy",
        "ApparentEnergy"
    };
    /**
     * Filled with the kind and the tariff suffix; for example ActiveEnergyConsumed and HT give
     * SimpleCosts.ActiveEnergyConsumedHT.
     */
    private static final String CONFIG_PRICE_FORMAT = "SimpleCosts.%s%s";
    private static final String CONFIG_TYPE_FORMAT = "SimpleCosts.%s";
    private static final double DEFAULT_PRICE_HT = 0.2;
    private static final double DEFAULT_PRICE_NT = 0.19;
    /**
     * The caller's map is written by load and read by save, and CostCallable reads the same key
     * names, so renaming a key means changing all three.
     */
    private final Map<String, Object> m_Map;
    private final Configuration m_Configuration;

    public ConfigurationLoader(Map<String, Object> map) {
        m_Map = map;
        m_Configuration = Global.getUserConfiguration();
    }

    public void load() {
        // Falls back to the euro sign when no currency is stored.
        m_Map.put("Currency", m_Configuration.getString(CONFIG_CURRENCY, "\u20AC"));
        NumberFormat format = getFormat();
        for (String value : VALUE_STRINGS) {
            String configHT = String.format(CONFIG_PRICE_FORMAT, value, "HT");
            String configNT = String.format(CONFIG_PRICE_FORMAT, value, "NT");
            String config = String.format(CONFIG_TYPE_FORMAT, value);
            Double doubleHT = m_Configuration.getDouble(configHT, DEFAULT_PRICE_HT);
            // Prices enter the map as strings with 2 to 4 fraction digits; for example the default
            // 0.2 becomes "0.20" in an English locale and "0,20" in a German one.
            m_Map.put(value + "HT", format.format(doubleHT));
            Double doubleNT = m_Configuration.getDouble(configNT, DEFAULT_PRICE_NT);
            m_Map.put(value + "NT", format.format(doubleNT));
            // Only the first kind, ActiveEnergyConsumed, is switched on when no setting exists.
            boolean defaultValue = VALUE_STRINGS[0].equals(value);
            boolean activeEnergy = m_Configuration.getBoolean(config, defaultValue);
            m_Map.put(value, activeEnergy);
        }
        // Each phase type's enum name serves as both the map key and the configuration suffix;
        // only SUM13 is switched on by default.
        for (Types t : EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.SUM13, Types.SUM14)) {
            String config = String.format(CONFIG_TYPE_FORMAT, t.name());
            boolean defaultValue = Types.SUM13.equals(t);
            boolean activeEnergy = m_Configuration.getBoolean(config, defaultValue);
            m_Map.put(t.name(), activeEnergy);
        }
    }

    /**
     * Expects the map to hold each price key that load writes, because toString is called on those
     * entries. Flags and the currency are copied as they are.
     */
    public void save() {
        m_Configuration.setProperty(CONFIG_CURRENCY, m_Map.get("Currency"));
        NumberFormat format = getFormat();
        for (String value : VALUE_STRINGS) {
            String configHT = String.format(CONFIG_PRICE_FORMAT, value, "HT");
            String configNT = String.format(CONFIG_PRICE_FORMAT, value, "NT");
            String config = String.format(CONFIG_TYPE_FORMAT, value);
            double doubleHT = m_Configuration.getDouble(configHT, DEFAULT_PRICE_HT);
            double doubleNT = m_Configuration.getDouble(configNT, DEFAULT_PRICE_NT);
            // If HT fails to parse, both prices keep their stored values. If only NT fails, HT keeps
            // its parsed value and NT its stored value.
            try {
                doubleHT = format.parse(m_Map.get(value + "HT").toString()).doubleValue();
                doubleNT = format.parse(m_Map.get(value + "NT").toString()).doubleValue();
            } catch (ParseException ex) {
                Logger.getLogger(ConfigurationLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
            m_Configuration.setProperty(configHT, doubleHT);
            m_Configuration.setProperty(configNT, doubleNT);
            m_Configuration.setProperty(config, m_Map.get(value));
        }
        for (Types t : EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.SUM13, Types.SUM14)) {
            String config = String.format(CONFIG_TYPE_FORMAT, t.name());
            m_Configuration.setProperty(config, m_Map.get(t.name()));
        }
    }

    /**
     * A new default-locale format is built on each call, so load and save use the same separators
     * as long as the locale stays the same between the two calls.
     */
    private NumberFormat getFormat() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(4);
        return format;
    }
}
