/*
 * Defines read and update permissions for device templates, each with a localized description and
 * a one-letter CRUD code; unlike TemplatePermission, it offers no per-id descriptors.
 */
package de.telranix.pasw.energy.security.templates;

import de.telranix.pasw.energy.security.spi.IEnergyPermissionDescriptorCRUD;

public enum TemplatesPermission implements IEnergyPermissionDescriptorCRUD {
	
    READ(Bundle.READ(), "R"),
    UPDATE(Bundle.UPDATE(), "U");

    private static final String UNIQUE = "ENERGY:DeviceTemplates";

    private final String m_Description;

    private final String m_CRUD;

    private TemplatesPermission(String description, String crud) {
        m_Description = description;
        m_CRUD = crud;
    }

    @Override
    public String getPermission() {
        // Example: UPDATE yields "ENERGY:DeviceTemplates:UPDATE".
        return String.format("%s:%s", UNIQUE, this.name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

    @Override
    public String getCRUD() {
        return m_CRUD;
    }

}
