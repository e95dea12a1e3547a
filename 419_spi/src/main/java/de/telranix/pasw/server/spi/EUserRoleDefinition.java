/*
 * Maps each role bundle to its permission patterns, already double-quoted and comma-joined, so
 * getRoles can be spliced straight into a list.
 */
package de.telranix.pasw.server.spi;

public enum EUserRoleDefinition {
    REPORT_READ("\"ENERGY:*:READ\",\"MANDANT_ENERGY:*:READ\",\"PROJECTS:*:*:READ\",\"PROJECTS:*:*:Schedule_READ\""),
    DASHBOARD_READ("\"ENERGY:DASHBOARD:READ\""),
    SERVICE_ACCOUNT_AM("\"SERVICE_ACCOUNT:*\",\"ENERGY:*:READ\"");
    private final String m_Roles;

    @Override
    public String toString() {
        return name();
    }

    private EUserRoleDefinition(String roles) {
        m_Roles = roles;
    }


    public String getRoles() {
        return m_Roles;
    }
}
