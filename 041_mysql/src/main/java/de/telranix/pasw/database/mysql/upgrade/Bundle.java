package de.telranix.pasw.database.mysql.upgrade;

import org.openide.util.NbBundle;

/**
 * Looks up localized texts by key in this package's resource bundle. Each key must exist in the
 * bundle's properties file.
 */
class Bundle {

    private void Bundle() {

    }

    /**
     * Get value for Description
     *
     * @return the value
     */
    static String AbstractUpdate25To26_Description() {
        return NbBundle.getMessage(Bundle.class, "AbstractUpdate25To26.Description");
    }

    /**
     * Get value for Description
     *
     * @return the value
     */
    static String AbstractUpdate26To27_Description() {
        return NbBundle.getMessage(Bundle.class, "AbstractUpdate26To27.Description");
    }

    /**
     * Get specific description of this upgrade
     * @return description
     */
    static String UpgradeValueTypeMapping_Description() {
        return NbBundle.getMessage(Bundle.class, "UpgradeValueTypeMapping.Description");
    }

}
