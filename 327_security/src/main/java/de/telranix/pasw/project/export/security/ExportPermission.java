package de.telranix.pasw.project.export.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * Enum contains all permission elements for export permissions.
 */
public enum ExportPermission implements IProjectPermissionDescriptor {

    /**
     * Permission to create exports.
     */
    CREATE(Bundle.CREATE()),
    /**
     * Permission to read exports.
     */
    READ(Bundle.READ()),
    /**
     * Permission to update exports.
     */
    UPDATE(Bundle.UPDATE()),
    /**
     * Permission to delete exports.
     */
    DELETE(Bundle.DELETE());

    /**
     * Unique pre fix for permissions.
     */
    private final static String UNIQUE = "Export";

    /**
     * Description of permission element.
     */
    private String m_Description = "";

    /**
     * Constructor
     */
    private ExportPermission() {
    }

    /**
     * Parameterized constructor.
     *
     * @param description of permission element.
     */
    private ExportPermission(final String description) {
        // Descriptions are resolved once, when the enum class is initialised, so they keep the
        // locale active at that time.
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // The id comes from the constant name, for example READ gives "Export:READ". Renaming a
        // constant therefore changes the stored permission id.
        return String.format("%s:%s", UNIQUE, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

}
