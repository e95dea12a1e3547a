/*
 * Registers, through the NetBeans lookup ServiceProvider annotation, a security realm factory for
 * MS SQL Server whose names all come from the MSSQLServer database instance entry. Creating a
 * realm asks for connection and admin settings, while connecting asks only for connection
 * settings. connectRealm wires an MSSqlRealm to the connection item and runs the migration check
 * on its single-connection pool before returning it. createRealm hands the whole configuration to
 * MSSqlRealm.createDatabase.
 */
package de.telranix.pasw.secrealmmssql;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISecurityRealmFactory;
import de.telranix.pasw.securitycommon.configitems.RealmAdminConfigurationItem;
import de.telranix.pasw.securitycommon.configitems.RealmMSSqlConnectionConfigurationItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.ISecurityRealmFactory.class)
public class MSSQLRealmJdbcFactory implements ISecurityRealmFactory {

    public MSSQLRealmJdbcFactory() {
    }

    @Override
    public String getName() {
        return EDatabaseInstance.MSSQLServer.getRealmType();
    }

    @Override
    public String getDisplayName() {
        return EDatabaseInstance.MSSQLServer.getDisplayName();
    }

    @Override
    public String toString() {
        return EDatabaseInstance.MSSQLServer.getShortName();
    }

    @Override
    public Collection<IConfigurationItem> getIConfigurationItemsCreate() {
        final List<IConfigurationItem> items = new ArrayList<>(2);

        final RealmMSSqlConnectionConfigurationItem realmConnectionConfig = new RealmMSSqlConnectionConfigurationItem();
        items.add(realmConnectionConfig);

        final RealmAdminConfigurationItem realmAdminConfig = new RealmAdminConfigurationItem();
        items.add(realmAdminConfig);

        return items;
    }

    @Override
    public Collection<IConfigurationItem> getIConfigurationItemsConnect() {
        final List<IConfigurationItem> items = new ArrayList<>(2);

        final RealmMSSqlConnectionConfigurationItem realmConnectionConfig = new RealmMSSqlConnectionConfigurationItem();
        items.add(realmConnectionConfig);

        return items;
    }

    @Override
    public ISecurityRealm connectRealm(IRealmConfiguration config) {
        MSSqlRealm realmJdbc = new MSSqlRealm();
        realmJdbc.setConnectionConfiguration(MSSqlRealm.getMSSqlConnectionConfigurationItem(config));

        Migrations migration = new Migrations();
        migration.checkForMigrations(realmJdbc.getSingleConnectionPool());
        return realmJdbc;
    }

    @Override
    public void createRealm(IRealmConfiguration config, boolean createDB) throws JanSecurityException {
        try {
            MSSqlRealm.createDatabase(config, EDatabaseInstance.MSSQLServer, createDB);
        } catch (StorageException | SQLException ex) {
            throw new JanSecurityException("Create Realm failed", ex);
        }

    }

}
