/*
 * Supplies the current server and the list of known servers to the alarm system, and can emulate a
 * server for development. When start() runs with emulation enabled, two test servers are
 * registered in the project database and the first is kept as this provider's own server.
 * getServerData then prefers that server and getServers adds it if missing. Without emulation, or
 * before start(), the current server comes from the project lookup and the list from the database
 * alone.
 */
package de.telranix.pasw.alarm.impl.tools;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IServerDataProvider;
import de.telranix.pasw.alarm.api.IStartNotification;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.impl.base.LicenseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

public class ServerDataProvider implements IServerDataProvider, IStartNotification {

    public static final String PROPERTY_EMULATE_SERVER = "alarm-emulate-server";

    /**
     * Null lets the license decide; true or false replaces the license check in isTestMode.
     */
    private Boolean m_OverrideIsValidForTest = null;

    private final IAlarmSystem m_AlarmSystem;
    private ServerData m_ServerData;
    private final Project m_Project;

    public ServerDataProvider(IAlarmSystem as) {
        m_AlarmSystem = as;
        // The project is captured once here, while getServers looks it up again on each call.
        m_Project = (Project) m_AlarmSystem .getLookup().lookup(Project.class);
    }

    private void register() {
        // Does nothing unless emulation is enabled, leaving m_ServerData null.
        if (isTestMode()) {
            IDatabaseManager dbManager = (IDatabaseManager) m_Project.getLookup().lookup(IDatabaseManager.class);
            IDatabase db = dbManager.getLookup().lookup(IDatabase.class);
            IServerDatabase serverDatabase = db.getServerDatabase();

            try {
                // Only the first registration is kept; the second only adds an inactive server to
                // the database.
                m_ServerData = serverDatabase.registerServer("Executing Test Server", ServerTypeEnum.GridVisServer, "local4test");
                serverDatabase.registerServer("Inactive Test Server", ServerTypeEnum.GridVisServer, "local-inactive");
                Logger.getLogger(ServerDataProvider.class.getName()).log(Level.INFO, "!!! DEVELOPMENT MODE !!! Alarm system is emulating the server.");
            } catch (StorageException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Both conditions must hold: the edition check (or its override) and the emulate property
     * being exactly "true"; "TRUE" or an unset property disables emulation.
     */
    private boolean isTestMode() {
        boolean validForEdition = false;
        if (m_OverrideIsValidForTest != null) {
            validForEdition = m_OverrideIsValidForTest;
        } else {
            validForEdition = LicenseManager.getDefault().getLicense().isValidForEdition(Edition.SERVICE);
        }
        String property = System.getProperty(PROPERTY_EMULATE_SERVER);
        boolean equals = "true".equals(property);
        return validForEdition && equals;
    }

    public void setOverrideIsValidForTest(Boolean b) {
        m_OverrideIsValidForTest = b;
    }

    @Override
    public void start() {
        register();
    }

    @Override
    public ServerData getServerData() {
        // The emulated server, once registered, takes precedence over the project's ServerData.
        if (m_ServerData != null) {
            return m_ServerData;
        }
        return m_Project.getLookup().lookup(ServerData.class);
    }

    @Override
    public List<ServerData> getServers() throws StorageException {
        Project p = (Project) m_AlarmSystem.getLookup().lookup(Project.class);
        IDatabaseManager dbMgr = (IDatabaseManager) p.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        // Copied into a new list so that adding the emulated server leaves what the server
        // database returned unchanged.
        List<ServerData> servers = new ArrayList<>(db.getServerDatabase().getServers());
        if (m_ServerData != null) {
            // Matches on server id; find returns the null default when no entry matches, and only
            // then is the emulated server appended, so it never appears twice.
            boolean fakeServerInList = Iterables.find(servers, new Predicate<ServerData>() {
                @Override
                public boolean apply(ServerData t) {
                    return t.getServerId() == m_ServerData.getServerId();
                }
            }, null) != null;
            if (!fakeServerInList) {
                servers.add(m_ServerData);
            }
        }
        return servers;
    }

    /**
     * Each alarm system gets a fixed lookup holding one new provider bound to it.
     */
    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    public static class InitializerFactory implements IAlarmSystemLookupProviderFactory {

        @Override
        public Lookup createFor(IAlarmSystem as) {
            return Lookups.fixed(new ServerDataProvider(as));
        }
    }

}
