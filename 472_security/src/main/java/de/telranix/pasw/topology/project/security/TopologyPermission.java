/*
 * Enumerates four topology project permissions, each carrying a localized description and a
 * prefixed permission string.
 */
package de.telranix.pasw.topology.project.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * Describes the permissions to create, read, update and delete topology related entities.
 *
 */
public enum TopologyPermission implements IProjectPermissionDescriptor {
    /**
     * Descriptions are fetched once, when the enum class initializes.
     */
    CREATE(Bundle.CREATE()), READ(Bundle.READ()), UPDATE(Bundle.UPDATE()), DELETE(Bundle.DELETE());

    private final static String TOPOLOGY = "Topology";
    private String m_Description = "";

    TopologyPermission() {
    }

    TopologyPermission(String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // Joins prefix and constant name with a colon, so READ yields "Topology:READ".
        return String.format("%s:%s", TOPOLOGY, this.name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
