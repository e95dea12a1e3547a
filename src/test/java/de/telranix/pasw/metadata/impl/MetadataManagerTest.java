/*
 * Starts the metadata manager of a project twice over the same in-memory configuration map. The
 * first start must run and record five successful migrations, an entry written through a DAO must
 * be readable after the second start, and the second start must record no further migrations. Each
 * start builds a new proxy project whose lookup holds a database manager, a fixed project UUID and
 * the manager itself. It then runs SyncDriver, which must report OK and leave the manager
 * initialized.
 */
package de.telranix.pasw.metadata.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPrimitiveDeviceListDeviceValueFilterDao;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedPrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.metadata.impl.migration.IMetadataMigrationDao;
import de.telranix.pasw.metadata.impl.migration.IPersistedMetadataMigration;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.openide.util.lookup.Lookups;

/**
 * The project metadata (cost centres, device lists, energy contracts ...) in the project database's
 * "Metadata" plugin configuration, started by the project's state driver.
 */
public class MetadataManagerTest {

    @Test
    public void projectStartInitializesTheMetadataOnce() {
        // The driver must also be registered under IProject/state, where the project's state
        // drivers are looked up.
        assertTrue(Lookups.forPath("IProject/state").lookupAll(IStateDriver.class).stream()
                .anyMatch(d -> d instanceof MetadataManager.SyncDriver));

        Map<String, String> store = new ConcurrentHashMap<>();
        MetadataManager manager = start(store);
        // every migration applied and recorded
        assertEquals(5, manager.lookupDao(IMetadataMigrationDao.class).get().readAllEntries().stream()
                .filter(IPersistedMetadataMigration::wasSuccessful).count());

        IPrimitiveDeviceListDeviceValueFilterDao filters = manager.lookupDao(IPrimitiveDeviceListDeviceValueFilterDao.class).get();
        // Any column filter type serves; only the stored value is compared after the restart.
        String id = filters.createEntry(PersistedPrimitiveDeviceListDeviceValueFilter.builder()
                .isActive(true).columnFilterType(EDeviceListColumnFilterType.values()[0])
                .deviceListDeviceFilterId("filter").value("UMG 96").build()).id();

        // the next start of the project finds the data and applies no migration again
        MetadataManager again = start(store);
        IPersistedPrimitiveDeviceListDeviceValueFilter read = again.lookupDao(IPrimitiveDeviceListDeviceValueFilterDao.class).get().readEntry(id).get();
        assertEquals("UMG 96", read.value());
        // Still five entries: the second start found them recorded and added none.
        assertEquals(5, again.lookupDao(IMetadataMigrationDao.class).get().readAllEntries().size());
    }

    private static MetadataManager start(Map<String, String> store) {
        // Keys are the plain first argument, with no namespace or number. The database hands this
        // configuration out only for the Metadata namespace and returns null for any other.
        IPluginConfiguration config = proxy(IPluginConfiguration.class, (name, args) -> {
            switch (name) {
                case "getConfiguration": return store.get((String) args[0]);
                // The value is taken as the last argument whatever the overload, so a numbered
                // write lands under the name alone.
                case "writeConfiguration": store.put((String) args[0], (String) args[args.length - 1]); return null;
                case "getKeys": return new ArrayList<>(store.keySet());
                default: return null;
            }
        });
        IDatabase db = proxy(IDatabase.class, (name, args) -> "getPluginConfiguration".equals(name) && "Metadata".equals(args[0]) ? config : null);
        IDatabaseManager dbManager = proxy(IDatabaseManager.class, (name, args) -> "getLookup".equals(name) ? Lookups.singleton(db) : null);
        IProjectUUIDProvider uuid = () -> "project-uuid";
        // A one-element array lets the lookup lambda reach the manager created after the project;
        // the element is read on each getLookup call, so it is seen once assigned.
        MetadataManager[] manager = new MetadataManager[1];
        IProject project = proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(dbManager, uuid, manager[0]) : null);
        manager[0] = MetadataManager.oneInstancePerProject(project);
        // The driver is constructed directly here rather than taken from the registry, and runs on
        // the manager placed in the project's lookup.
        assertEquals(StateDriverStatus.OK, new MetadataManager.SyncDriver().driveState(project).getStatus());
        assertTrue(manager[0].isInitialized());
        return manager[0];
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(MetadataManagerTest.class.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> "toString".equals(method.getName()) ? type.getSimpleName()
                        : "hashCode".equals(method.getName()) ? System.identityHashCode(p)
                        : "equals".equals(method.getName()) ? p == args[0]
                        : answer.answer(method.getName(), args));
    }

    private interface Answer {
        Object answer(String name, Object[] args);
    }
}
