/*
 * Enumerates the four CRUD permissions for assets. Each constant carries a localized description
 * from Bundle and a one-letter CRUD code, and builds its permission string from a shared prefix.
 */
package de.telranix.pasw.energy.security.asset;

import de.telranix.pasw.energy.security.spi.IEnergyPermissionDescriptorCRUD;

/**
 * Permissions for asset access
 * 
 */
public enum AssetPermission implements IEnergyPermissionDescriptorCRUD {

    CREATE(Bundle.CREATE(), "C"),
    READ(Bundle.READ(), "R"),
    UPDATE(Bundle.UPDATE(), "U"),
    DELETE(Bundle.DELETE(), "D");

    private static final String UNIQUE = "ENERGY:Asset";
    
    private final String m_Description;
    private final String m_CRUD;

    private AssetPermission(String description, String crud) {
        m_Description = description;
        m_CRUD = crud;
    }
    
    

    @Override
    public String getPermission() {
        // Joins the prefix and the constant name, so READ yields ENERGY:Asset:READ; renaming a
        // constant changes its permission string.
        return String.format("%s:%s", UNIQUE, name());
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
