/*
 * Defines the four project permissions on graphs. Each constant takes its localized description
 * from Bundle when the enum initializes, and its permission identifier is "Graph:" plus its
 * constant name.
 */
package de.telranix.pasw.graphsecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum GraphSetPermission implements IProjectPermissionDescriptor {

    CREATE(Bundle.CREATE()),
    READ(Bundle.READ()),
    UPDATE(Bundle.UPDATE()),
    DELETE(Bundle.DELETE());
    private static final String GRAPH = "Graph";
    private String m_Description = "";

    private GraphSetPermission() {
    }

    private GraphSetPermission(String sdesc) {
        this.m_Description = sdesc;
    }

    /**
     * For READ this yields "Graph:READ".
     */
    public String getPermission() {
        return String.format("%s:%s", GRAPH, name());
    }

    public String getDescription() {
        return m_Description;
    }
}
