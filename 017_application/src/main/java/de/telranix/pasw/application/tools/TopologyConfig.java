package de.telranix.pasw.application.tools;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.configuration.Configuration;

/**
 * Utility class to hold the topology configuration.
 * <p>
 * This utility class manage the topology settings in the user configuration,
 * falling back to built-in default values.
 */
public final class TopologyConfig {

    /**
     * Configuration key: The scaling for power and energy values.
     */
    public static final String CONFIGURATION_SCALINGTYPE        = "Topology.Scaling.ScalingType";
    /**
     * Separate scaling keys for energy and power values, alongside the general key.
     */
    public static final String CONFIGURATION_SCALINGTYPE_ENERGY = "Topology.Scaling.ScalingTypeEnergy";
    public static final String CONFIGURATION_SCALINGTYPE_POWER  = "Topology.Scaling.ScalingTypePower";


    /**
     * The configurations map.
     */
    private static final Map<String, String> DEFAULT_MAP;

    static {
        // All three scaling keys default to NONE, stored by constant name.
        DEFAULT_MAP = new HashMap<String, String>();
        // default configurations:
        DEFAULT_MAP.put(CONFIGURATION_SCALINGTYPE       , ScalingType.NONE.name());
        DEFAULT_MAP.put(CONFIGURATION_SCALINGTYPE_ENERGY, ScalingType.NONE.name());
        DEFAULT_MAP.put(CONFIGURATION_SCALINGTYPE_POWER , ScalingType.NONE.name());
    }

    /**
     * The value kinds.
     */
    public enum ValueKind {
        /**
         * Chooses which unit scalings getScalingTypes() offers.
         */
        GENERAL,
        POWERVALUE,
        ENERGYVALUE,
        ;
    }

    /**
     * The scaling types.
     */
    public enum ScalingType {
        NONE,
        AUTO,
        KW,
        MW,
        GW,
        KWH,
        MWH,
        GWH;

        /**
         * The display text is localized and changes with the locale. Values are stored and looked
         * up by name(), never by toString().
         */
        @Override
        public String toString() {
            return ResourceTool.getResource("TopologyPanel.ScalingType." + name());
        }
    }

    /**
     * Returns the default configuration value for the given key.
     *
     * @param key
     *            the key of the default configuration
     * @return the string representation
     */
    public static String getDefaultConfiguration(String key) {
        // Returns null for a key that has no default.
        return DEFAULT_MAP.get(key);
    }

    /**
     * Returns the configuration value for the given property.
     *
     * @param property
     *            the property key
     * @return the first property value to which the key maps
     */
    public static String getConfigValue(String property) {
        final Configuration config = Global.getUserConfiguration();
        return getConfigValue(config, property);
    }

    /**
     * Returns the configuration value for the given property.
     *
     * @param config
     *            the configuration
     * @param property
     *            the property key
     * @return the first property value to which the key maps
     */
    public static String getConfigValue(Configuration config, String property) {
        // Returns the stored string as is. Nothing checks that it names a ScalingType constant.
        return config.getString(property, getDefaultConfiguration(property));
    }

    /**
     * Set the configuration value to the given property.
     *
     * @param property
     *            the property key
     * @param value
     *            the property value
     */
    public static void setConfigValue(String property, String value) {
        // Writes into the shared user configuration and overwrites any existing value.
        Global.getUserConfiguration().setProperty(property, value);
    }

    /**
     * Returns the set of {@linkplain ScalingType} for the given {@linkplain ValueKind}.
     *
     * @param valueKind {@linkplain ValueKind}
     * @return a {@linkplain Set} of {@linkplain ScalingType}
     */
    public static Set<ScalingType> getScalingTypes(ValueKind valueKind) {
        // Builds a new mutable set on each call, so callers may change it. It iterates in
        // declaration order, for example POWERVALUE gives NONE, AUTO, KW, MW, GW.
        final Set<ScalingType> scalingTypes = EnumSet.of(ScalingType.NONE, ScalingType.AUTO);

        // GENERAL gets only NONE and AUTO. A null valueKind throws NullPointerException at the
        // switch.
        switch (valueKind) {
        case ENERGYVALUE:
            scalingTypes.add(ScalingType.KWH);
            scalingTypes.add(ScalingType.MWH);
            scalingTypes.add(ScalingType.GWH);
            break;
        case POWERVALUE:
            scalingTypes.add(ScalingType.KW);
            scalingTypes.add(ScalingType.MW);
            scalingTypes.add(ScalingType.GW);
            break;
        default:
            break;
        }

        return scalingTypes;
    }

    /**
     * Private constructor is a utility class.
     */
    private TopologyConfig() {
    }
}
