/*
 * Defines the topology permissions as enum constants, each pairing a localized description from
 * Bundle with a permission string built from a fixed prefix and the constant's name.
 */
package de.telranix.pasw.topologysecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

@SuppressWarnings("unchecked")
public enum TopologyPermission implements IProjectPermissionDescriptor
{
    /**
     * Descriptions are fetched once, when the enum class initializes.
     */
    CREATE (Bundle.CREATE()),
    READ (Bundle.READ()),
    UPDATE (Bundle.UPDATE()),
    DELETE (Bundle.DELETE());   
    
    private static final String TOPOLOGY = "Topology";
    
    private String m_Description = "";
    private TopologyPermission ()
    {
    }
    
    private TopologyPermission (String description)
    {
        this.m_Description = description;
    }
    
    @Override
    public String getPermission ()
    {
        // For example, UPDATE yields "Topology:UPDATE", so renaming a constant changes its
        // permission string.
        return String.format ("%s:%s" , TOPOLOGY , name ());
    }

    @Override
    public String getDescription()
    {
        return m_Description;
    }
}
