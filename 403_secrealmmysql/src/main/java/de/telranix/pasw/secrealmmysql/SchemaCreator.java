/*
 * Issues the MySQL DDL for the realm's tables and seeds their first rows, all through one
 * Statement supplied by the caller. createAllTables builds a fresh schema at version 3, while
 * Migrations calls the two builders that versions 2 and 3 introduced. Nothing is created with IF
 * NOT EXISTS, so each builder expects its table to be absent.
 */
package de.telranix.pasw.secrealmmysql;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

public class SchemaCreator {

    /**
     * Appended to every CREATE TABLE so all tables use the transactional InnoDB engine.
     */
    private static final String DB_ENGINE = " ENGINE=InnoDB";

    private SchemaCreator() {
    }

    private static void createTableGlobal(Statement stmt) throws SQLException {
        stmt.execute("CREATE TABLE security_global (db_version INTEGER NOT NULL)" + DB_ENGINE);
        // Version 3 matches the last Migrations step, because createAllTables already builds the
        // tables that migrate1to2 and migrate2to3 add.
        stmt.execute("INSERT INTO security_global VALUES(3)");
    }

    private static void createTableProperties(Statement stmt) throws SQLException {
        stmt.execute("CREATE TABLE security_properties (prop_key VARCHAR(255) NOT NULL PRIMARY KEY, prop_value TEXT NOT NULL)" + DB_ENGINE);
        // A new random UUID is stored under prop_uuid each time the database is created.
        final String uuid = UUID.randomUUID().toString();
        stmt.execute(String.format("INSERT INTO security_properties (prop_key,prop_value) VALUES('%s', '%s')", "prop_uuid", uuid));
    }

    static void createTablePropertiesLong(Statement stmt) throws SQLException {
        stmt.execute("CREATE TABLE security_properties_long (prop_key VARCHAR(255) NOT NULL PRIMARY KEY, prop_value BIGINT NOT NULL)" + DB_ENGINE);
        // The modification counter starts at 0.
        stmt.execute("INSERT INTO security_properties_long (prop_key,prop_value) VALUES('key_modification_counter', 0)");
    }

    private static void createTableUsers(Statement stmt) throws SQLException {
        stmt.execute("CREATE TABLE security_users (id BIGINT NOT NULL PRIMARY KEY AUTO_INCREMENT, version BIGINT NOT NULL, name VARCHAR(255) NOT NULL, password BLOB NOT NULL, salt BLOB NOT NULL, lastSeen BIGINT NOT NULL)" + DB_ENGINE);
        // The unique index keeps two users from sharing a name.
        stmt.execute("CREATE UNIQUE INDEX idx_name ON security_users(name)");
    }

    public static void createTableUserAttributes(Statement stmt) throws SQLException {
        // The composite key allows one value per attribute key per user.
        stmt.execute("CREATE TABLE security_user_attributes (user_id BIGINT NOT NULL, prop_key VARCHAR(255) NOT NULL, prop_value TEXT NOT NULL, PRIMARY KEY(user_id, prop_key))" + DB_ENGINE);
    }

    private static void createTableRoles(Statement stmt) throws SQLException {
        stmt.execute("CREATE TABLE security_roles (id BIGINT NOT NULL PRIMARY KEY AUTO_INCREMENT, version BIGINT NOT NULL, name VARCHAR(255) NOT NULL)" + DB_ENGINE);
    }

    private static void createTablePermissions(Statement stmt) throws SQLException {
        stmt.execute("CREATE TABLE security_permissions (id BIGINT NOT NULL PRIMARY KEY AUTO_INCREMENT, version BIGINT NOT NULL, name VARCHAR(255) NOT NULL)" + DB_ENGINE);
    }

    private static void createTableUserToRoles(Statement stmt) throws SQLException {
        // The composite key blocks duplicate user-role pairs; the extra indexes serve lookups from
        // either side.
        stmt.execute("CREATE TABLE security_user_roles (user_id BIGINT NOT NULL, role_id BIGINT NOT NULL, PRIMARY KEY(user_id, role_id))" + DB_ENGINE);
        stmt.execute("CREATE INDEX idx_user_id ON security_user_roles(user_id)");
        stmt.execute("CREATE INDEX idx_role_id ON security_user_roles(role_id)");
    }

    private static void createTableRoleToPermissions(Statement stmt) throws SQLException {
        // Same layout as security_user_roles, applied to role-permission pairs.
        stmt.execute("CREATE TABLE security_role_permissions (role_id BIGINT NOT NULL, permission_id BIGINT NOT NULL, PRIMARY KEY(role_id, permission_id))" + DB_ENGINE);
        stmt.execute("CREATE INDEX idx_role_id ON security_role_permissions(role_id)");
        stmt.execute("CREATE INDEX idx_permission_id ON security_role_permissions(permission_id)");
    }

    /**
     * The order is fixed; the first failing statement throws, and the remaining tables are not
     * created.
     */
    static void createAllTables(Statement stmt) throws SQLException {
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
