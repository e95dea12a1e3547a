package de.telranix.pasw.device.jasic.configfiles;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Tools for using the gridvis config files
 */
public final class ConfigFileTools {
    private static final String SYSTEM_CONFIG = "/sys/config/system.jas";

    private static final String USER_CONFIG = "/sys/config/init.jas";

    private static final String PASSWD_CONFIG = "/sys/root/passwd.jas";

    private static final String AVGINTERVALS_CONFIG = "/sys/config/avg.jas";

    private static final String FIREWALL_CONFIG = "/sys/config/firewall.jas";

    private static final String GRIDVISJAS_CONFIG = "/sys/config/gridvis.jas";

    private static final Set<ConfigFile> CONFIGFILES;
    static {
        // Only four of the six paths go in. system.jas and init.jas are read as config text
        // through ConfigTextLoader, and getConfigFiles documents that they are not returned, so
        // they must stay out of this set.
        final Set<ConfigFile> configFiles = new HashSet<>(4);
        configFiles.add(new ConfigFile(PASSWD_CONFIG, false));
        configFiles.add(new ConfigFile(AVGINTERVALS_CONFIG, false));
        configFiles.add(new ConfigFile(FIREWALL_CONFIG, false));
        // Only the gridvis file is built with the second constructor argument set to true. What
        // that flag means is up to ConfigFile.
        configFiles.add(new ConfigFile(GRIDVISJAS_CONFIG, true));
        CONFIGFILES = configFiles;
    }

    private ConfigFileTools() {

    }

    /**
     * Get flash config files
     * <p>
     * Note: <code>init.jas</code> and <code>system.jas</code> are not returned
     * 
     * @return All flash config files
     */
    public static Set<ConfigFile> getConfigFiles() {
        // Callers get a read-only view of the one shared static set, and any add or remove on it
        // throws UnsupportedOperationException. The set can therefore only change in the static
        // block above.
        return Collections.unmodifiableSet(CONFIGFILES);
    }

    /**
     * Get filename for password config jas-file
     * 
     * @return filename
     */
    public static String getFileNamePasswordConfig() {
        return PASSWD_CONFIG;
    }

    /**
     * Get filename for avg interval config jas-file
     * 
     * @return filename
     */
    public static String getFileNameAvgIntervalConfig() {
        return AVGINTERVALS_CONFIG;
    }

    /**
     * Get filename for firewall jas
     * 
     * @return filename
     */
    public static String getFileNameFirewallConfig() {
        return FIREWALL_CONFIG;
    }

    /**
     * Get filename for gridvis jas
     * 
     * @return filename
     */
    public static String getFileNameGridVisJas() {
        return GRIDVISJAS_CONFIG;
    }

    /**
     * Get filename for device and ethernet configuration jas-file
     * 
     * @return filename
     */
    public static String getFileNameInitJas() {
        return USER_CONFIG;
    }

    /**
     * Get filename for System jas-file
     * 
     * @return filename
     */
    public static String getFileNameSystemJas() {
        return SYSTEM_CONFIG;
    }
}
