/*
 * Registers MySQL as a realm type through the Lookup service registration and hands out the
 * configuration items a user fills in to create or connect a realm. createRealm builds the
 * database through MySqlRealm.createDatabase. connectRealm wraps an existing database in a
 * MySqlRealm and brings its schema up to date with Migrations before returning it.
 */
package de.telranix.pasw.secrealmmysql;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISecurityRealmFactory;
import de.telranix.pasw.security.spi.configitems.IRealmMySqlConnectionConfiguration;
import de.telranix.pasw.securitycommon.configitems.RealmAdminConfigurationItem;
import de.telranix.pasw.securitycommon.configitems.RealmMySqlConnectionConfigurationItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.ISecurityRealmFactory.class)
public class MySqlRealmJdbcFactory implements ISecurityRealmFactory {

    @Override
    public String getName() {
        return EDatabaseInstance.MySQL.getRealmType();
    }

    @Override
    public ISecurityRealm connectRealm(IRealmConfiguration config) {
        final MySqlRealm realmJdbc = new MySqlRealm();
        // The configuration is attached before the migration check, which works through the
        // realm's own pool; a missing MySQL item throws IllegalStateException here.
        final IRealmMySqlConnectionConfiguration mySqlConnCfgItem = MySqlRealm.getMySQLConnectionConfigurationItem(config);
        realmJdbc.setConnectionConfiguration(mySqlConnCfgItem);

        final Migrations migrations = new Migrations();
        migrations.checkForMigrations(realmJdbc.getSingleConnectionPool());

        return realmJdbc;
    }

    @Override
    public String getDisplayName() {
        return EDatabaseInstance.MySQL.getDisplayName();
    }

    @Override
    public String toString() {
        return EDatabaseInstance.MySQL.getShortName();
    }

    @Override
    public Collection<IConfigurationItem> getIConfigurationItemsCreate() {
        // Creating needs the connection item plus the admin settings used when seeding the admin;
        // connecting needs only the connection item.
        final List<IConfigurationItem> items = new ArrayList<>(2);

        addRealmConnectionConfig(items);

        final RealmAdminConfigurationItem realmAdminConfig = new RealmAdminConfigurationItem();
        items.add(realmAdminConfig);

        return items;
    }

    @Override
    public Collection<IConfigurationItem> getIConfigurationItemsConnect() {
        final List<IConfigurationItem> items = new ArrayList<>(1);

        addRealmConnectionConfig(items);

        return items;
    }

    @Override
    public void createRealm(IRealmConfiguration config, boolean createDB) throws JanSecurityException {
        try {
            MySqlRealm.createDatabase(config, createDB);
        } catch (StorageException | SQLException ex) {
            throw new JanSecurityException("Create Realm failed", ex);
        }
    }

    private void addRealmConnectionConfig(List<IConfigurationItem> items) {
        final RealmMySqlConnectionConfigurationItem realmConnectionConfig = new RealmMySqlConnectionConfigurationItem();
        // Only defaults, localhost and the standard MySQL port 3306, kept as strings.
        realmConnectionConfig.getHost().setDefaultValue("localhost");
        realmConnectionConfig.getPort().setDefaultValue("3306");
        items.add(realmConnectionConfig);
    }

}
