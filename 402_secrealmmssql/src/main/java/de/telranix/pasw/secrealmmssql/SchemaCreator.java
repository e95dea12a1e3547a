/*
 * Creates the realm's nine security tables with SQL Server DDL on a caller-supplied Statement and
 * seeds the global version, properties and counter rows. createAllTables runs every step for a new
 * realm, and Migrations reuses createTableUserAttributes and createTablePropertiesLong to bring
 * older schemas up to date. No method commits or catches exceptions; commit, rollback and error
 * handling belong to the caller, and a table that already exists makes its CREATE fail.
 */
package de.telranix.pasw.secrealmmssql;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

public class SchemaCreator {

    private SchemaCreator() {
    }

    /**
     * Stores a single row with schema version 3, which matches the last step in Migrations,
     * migrate2to3.
     */
    public static void createTableGlobal(final Statement stmt) throws SQLException {
        stmt.execute(
                "CREATE TABLE security_global ("
                + "db_version INT NOT NULL"
                + ")");
        stmt.execute(String.format("INSERT INTO security_global (db_version) VALUES(%d)", 3));
    }

    /**
     * Seeds a min_version entry and a prop_uuid entry holding a random UUID, so each created realm
     * gets its own identifier.
     */
    public static void createTableProperties(final Statement stmt) throws SQLException {
        stmt.execute(
                "CREATE TABLE security_properties ("
                + "prop_key VARCHAR(255) NOT NULL, "
                + "prop_value VARCHAR(max) NOT NULL, "
                + "PRIMARY KEY(prop_key)"
                + ")");
        stmt.execute(String.format("INSERT INTO security_properties (prop_key,prop_value) "
                + "VALUES('min_version', '3.2.0')"));
        final String uuid = UUID.randomUUID().toString();
        stmt.execute(String.format("INSERT INTO security_properties (prop_key,prop_value) "
                + "VALUES('%s', '%s')", "prop_uuid", uuid));
    }

    /**
     * Creates the counter table with key_modification_counter starting at 0; migrate2to3 calls it
     * too, so older realms get the same starting row.
     */
    public static void createTablePropertiesLong(final Statement stmt) throws SQLException {
        stmt.execute(
                "CREATE TABLE security_properties_long ("
                + "prop_key VARCHAR(255) NOT NULL, "
                + "prop_value BIGINT NOT NULL, "
                + "PRIMARY KEY(prop_key)"
                + ")");
        stmt.execute(String.format("INSERT INTO security_properties_long (prop_key,prop_value) VALUES('key_modification_counter', 0)"));
    }

    /**
     * The unique index idx_name makes a second user with the same name fail on insert, while ids
     * are assigned by IDENTITY starting at 1.
     */
    public static void createTableUsers(final Statement stmt) throws SQLException {
        // version is a optimistic locking/versioning id, should be increased
        // "IDENTITY" defines auto increment functionality in mssql
        stmt.execute(
                "CREATE TABLE security_users ("
                + "id BIGINT IDENTITY(1,1) NOT NULL, "
                + "version BIGINT NOT NULL, "
                + "name VARCHAR(255) NOT NULL, "
                + "password VARBINARY(max) NOT NULL, "
                + "salt VARBINARY(max) NOT NULL, "
                + "lastSeen BIGINT NOT NULL, "
                + "PRIMARY KEY(id)"
                + ")");
        stmt.execute("CREATE UNIQUE INDEX idx_name ON security_users(name)");
    }

    /**
     * The composite primary key allows one value per key and user, for example only one row for
     * user 5 and key email.
     */
    public static void createTableUserAttributes(final Statement stmt) throws SQLException {
        stmt.execute(
                "CREATE TABLE security_user_attributes ("
                + "user_id BIGINT NOT NULL, "
                + "prop_key VARCHAR(255) NOT NULL, "
                + "prop_value VARCHAR(max) NOT NULL "
                + "CONSTRAINT PK_user_id_key PRIMARY KEY(user_id, prop_key)"
                + ")");
    }

    /**
     * Role names carry no unique index here, unlike user names, so duplicate names are not
     * rejected by the database.
     */
    public static void createTableRoles(final Statement stmt) throws SQLException {
        // version is a optimistic locking/versioning id, should be increased
        // "IDENTITY" defines auto increment functionality in mssql
        stmt.execute(
                "CREATE TABLE security_roles ("
                + "id BIGINT IDENTITY(1,1) NOT NULL, "
                + "version BIGINT NOT NULL, "
                + "name VARCHAR(255) NOT NULL, "
                + "PRIMARY KEY(id)"
                + ")");
    }

    public static void createTablePermissions(final Statement stmt) throws SQLException {
        // version is a optimistic locking/versioning id, should be increased
        // "IDENTITY" defines auto increment functionality in mssql
        stmt.execute(
                "CREATE TABLE security_permissions ("
                + "id BIGINT IDENTITY(1,1) NOT NULL, "
                + "version BIGINT NOT NULL, "
                + "name VARCHAR(255) NOT NULL, "
                + "PRIMARY KEY(id)"
                + ")");
    }

    /**
     * Link table between users and roles; the composite key rejects duplicate assignments, and the
     * two indexes serve lookups from either side.
     */
    public static void createTableUserToRoles(final Statement stmt) throws SQLException {
        stmt.execute(
                "CREATE TABLE security_user_roles ("
                + "user_id BIGINT NOT NULL, "
                + "role_id BIGINT NOT NULL "
                + "CONSTRAINT PK_user_id_role_id PRIMARY KEY(user_id, role_id)"
                + ")");
        stmt.execute("CREATE INDEX idx_user_id ON security_user_roles(user_id)");
        stmt.execute("CREATE INDEX idx_role_id ON security_user_roles(role_id)");
    }

    public static void createTableRoleToPermissions(final Statement stmt) throws SQLException {
        stmt.execute(
                "CREATE TABLE security_role_permissions ("
                + "role_id BIGINT NOT NULL, "
                + "permission_id BIGINT NOT NULL "
                + "CONSTRAINT PK_role_id_perm_id PRIMARY KEY(role_id, permission_id)"
                + ")");
        // SQL Server scopes index names per table, so reusing idx_role_id from security_user_roles
        // does not clash.
        stmt.execute("CREATE INDEX idx_role_id ON security_role_permissions(role_id)");
        stmt.execute("CREATE INDEX idx_permission_id ON security_role_permissions(permission_id)");
    }

    /**
     * Runs the steps in sequence on one Statement; an exception stops at the failing table, and
     * the caller's rollback handles the partial set.
     */
    public static void createAllTables(final Statement stmt) throws SQLException {
        createTableGlobal(stmt);
        createTableProperties(stmt);
        createTablePropertiesLong(stmt);
        createTableUsers(stmt);
        createTableUserAttributes(stmt);
        createTableRoles(stmt);
        createTablePermissions(stmt);
        createTableUserToRoles(stmt);
        createTableRoleToPermissions(stmt);
    }
}
