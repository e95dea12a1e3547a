package de.telranix.pasw.db.impl.common.security;

import org.openide.util.NbBundle;

/**
 * Static accessors for localized permission descriptions, looked up with NbBundle in the Bundle
 * resource of this package.
 */
class Bundle {

    /**
     * {@link DatabaseActionPermission#CREATE this permission} description.
     *
     * @return Permission description.
     */
    static String CREATE() {
        // NbBundle throws MissingResourceException for an absent key; the enums call these while
        // initializing their constants, so a missing key makes the enum class fail to load.
        return NbBundle.getMessage(Bundle.class, "CREATE");
    }

    /**
     * {@link DatabaseActionPermission#DELETE this permission} description.
     *
     * @return Permission description.
     */
    static String DELETE() {
        return NbBundle.getMessage(Bundle.class, "DELETE");
    }

    /**
     * {@link ProjectImportExportPermission#CREATE this permission} description.
     *
     * @return Permission description.
     */
    static String PERFORM() {
        return NbBundle.getMessage(Bundle.class, "PERFORM");
    }

    /**
     * {@link DatabaseActionPermission#READ this permission} description.
     *
     * @return Permission description.
     */
    static String READ() {
        return NbBundle.getMessage(Bundle.class, "READ");
    }

    /**
     * {@link DatabaseActionSchedulerPermission#Schedule_CREATE this permission} description.
     *
     * @return Permission description.
     */
    static String Schedule_CREATE() {
        // Keys with a dot map to methods with an underscore, as dots cannot appear in Java
        // identifiers; rename key and method together.
        return NbBundle.getMessage(Bundle.class, "Schedule.CREATE");
    }

    /**
     * {@link DatabaseActionSchedulerPermission#Schedule_DELETE this permission} description.
     *
     * @return Permission description.
     */
    static String Schedule_DELETE() {
        return NbBundle.getMessage(Bundle.class, "Schedule.DELETE");
    }

    /**
     * {@link DatabaseActionSchedulerPermission#Schedule_READ this permission} description.
     *
     * @return Permission description.
     */
    static String Schedule_READ() {
        return NbBundle.getMessage(Bundle.class, "Schedule.READ");
    }

    /**
     * {@link DatabaseActionSchedulerPermission#Schedule_UPDATE this permission} description.
     *
     * @return Permission description.
     */
    static String Schedule_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "Schedule.UPDATE");
    }

    /**
     * {@link DatabaseActionPermission#UPDATE this permission} description.
     *
     * @return Permission description.
     */
    static String UPDATE() {
        return NbBundle.getMessage(Bundle.class, "UPDATE");
    }

    /**
     * Only static members, so instances are never needed.
     */
    private Bundle() {
    }
}
