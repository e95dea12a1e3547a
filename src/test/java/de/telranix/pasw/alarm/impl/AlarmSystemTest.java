/*
 * Checks the alarm system of a project against a real in-memory Derby database. AlarmTestProject
 * creates a fresh database for each instance, wires the alarm persistence managers over a
 * one-connection pool and offers them through a proxied IDatabase lookup. AlarmSystem then finds
 * its managers through the project lookup. The tests store plans and alarms through one
 * AlarmSystem and read them back through another on the same project, so what they see comes from
 * the database and not from the first system's objects.
 */
package de.telranix.pasw.alarm.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.telranix.pasw.alarm.api.EAlarmChangeReason;
import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmPlanManager;
import de.telranix.pasw.alarm.api.ILogManager;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.api.model.ILog;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.derby.SchemaCreator;
import de.telranix.pasw.database.derby.alarmmanagement.PersistenceManagerAlarm;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerActionInstance;
import de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerAlarmDetails;
import de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerAlarmPlan;
import de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerEmitterInstance;
import de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerEscalatorInstance;
import de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerLog;
import de.telranix.pasw.database.sql.pool.ConnectionPool;
import de.telranix.pasw.database.sql.pool.IPoolableDatabase;
import de.telranix.pasw.database.sql.pool.PoolSpeed;
import de.telranix.pasw.project.base.tools.ProjectExecutorPoolImpl;
import de.telranix.pasw.tools.PropertiesWrapper;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.stream.Collectors;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;

/**
 * The alarm system of a project on its database: alarm plans, alarms, acknowledge and the alarm
 * log, through the managers that the registered lookup factories put into the alarm system.
 */
public class AlarmSystemTest {

    @Test
    public void alarmPlanIsStoredAndFoundByANewAlarmSystemOfTheProject() throws Exception {
        AlarmTestProject project = new AlarmTestProject(true);
        IAlarmPlanManager plans = new AlarmSystem(project).getLookup().lookup(IAlarmPlanManager.class);
        IAlarmPlan plan = plans.createNew();
        plan.setName("Boiler");
        plan.setDescription("Boiler room");
        plans.persist(plan);

        // A second AlarmSystem on the same project shares only the database, so this fetch shows
        // that the plan was written.
        IAlarmPlanManager again = new AlarmSystem(project).getLookup().lookup(IAlarmPlanManager.class);
        Collection<IAlarmPlan> found = again.getCriteriaBuilder().andName("Boiler").fetcher().fetch();
        assertEquals(1, found.size());
        assertEquals(plan.getUUID(), found.iterator().next().getUUID());
        assertEquals("Boiler room", found.iterator().next().getDescription());
        // A name that was never stored yields an empty collection.
        assertTrue(again.getCriteriaBuilder().andName("Other").fetcher().fetch().isEmpty());
    }

    @Test
    public void alarmPlanRefusedByTheDatabaseIsStoredWhenSavedAgain() throws Exception {
        IAlarmPlanManager plans = new AlarmSystem(new AlarmTestProject(true)).getLookup().lookup(IAlarmPlanManager.class);
        IAlarmPlan plan = plans.createNew();
        // longer than the name column, so the database refuses the first save
        plan.setName("x".repeat(300));
        try {
            // The refused save surfaces as a checked AlarmException.
            plans.persist(plan);
            fail("name longer than its column");
        } catch (AlarmException expected) {
        }
        plan.setName("Boiler");
        // The same plan object is saved again after the failed attempt, and exactly one row named
        // Boiler results, so the failure left no extra row.
        plans.persist(plan);
        assertEquals(1, plans.getCriteriaBuilder().andName("Boiler").fetcher().fetch().size());
    }

    @Test
    public void alarmSystemIsAvailableOnlyOnADatabaseWithAlarmPersistence() throws Exception {
        assertTrue(new AlarmSystem(new AlarmTestProject(true)).isPersistenceAvailable());
        // With an empty database lookup the managers are absent, so persistence is reported as
        // unavailable.
        assertFalse(new AlarmSystem(new AlarmTestProject(false)).isPersistenceAvailable());
    }

    @Test
    public void alarmIsLoggedAndAcknowledgedOnce() throws Exception {
        AlarmTestProject project = new AlarmTestProject(true);
        AlarmSystem as = new AlarmSystem(project);
        // the log writer's part of the alarm system start (the action executor's queries compare
        // numbers with quoted values, which the server databases accept and Derby does not)
        as.getLookup().lookup(LogWriter.class).start();
        IAlarmPlanManager plans = as.getLookup().lookup(IAlarmPlanManager.class);
        IAlarmPlan plan = plans.createNew();
        plan.setName("Boiler");
        plans.persist(plan);
        IAlarmManager alarms = as.getLookup().lookup(IAlarmManager.class);
        IAlarm alarm = alarms.createNew();
        alarm.setName("Overvoltage");
        alarm.setAlarmPlanUUID(plan.getUUID());
        alarm.setSourceEmitterInstance("emitter-1");
        // The alarm is tied to the plan only by its UUID, which getAlarmPlan resolves on the
        // stored copy.
        alarms.persist(alarm);

        IAlarm stored = alarms.getCriteriaBuilder().andName("Overvoltage").fetcher().fetchOne();
        assertEquals("Boiler", stored.getAlarmPlan().getName());
        // Fetched alarms are changed through a writeable copy and then persisted.
        IAlarm writeable = stored.getWriteableCopy();
        writeable.setAcknowledge(true);
        writeable.setAcknowledgeUser("operator");
        alarms.persist(writeable);
        try {
            // Clearing acknowledge on a copy of an acknowledged alarm throws at once in the
            // setter, before any persist.
            writeable.getWriteableCopy().setAcknowledge(false);
            fail("acknowledge is one-way");
        } catch (AlarmException expected) {
        }

        // The alarm is read through a new alarm system so that the acknowledge state and user come
        // from the database.
        IAlarm acknowledged = new AlarmSystem(project).getLookup().lookup(IAlarmManager.class)
                .getCriteriaBuilder().andUUID(stored.getUUID()).fetcher().fetchOne();
        assertTrue(acknowledged.isAcknowledge());
        assertEquals("operator", acknowledged.getAcknowledgeUser());
        Collection<ILog> logs = as.getLookup().lookup(ILogManager.class).getCriteriaBuilder()
                .andParentAlarm(stored.getUUID()).fetcher().fetch();
        // The log changes are sorted and joined so that a failure message lists them all; creating
        // the alarm must have left a CREATE entry.
        String changes = logs.stream().map(ILog::getChange).sorted().collect(Collectors.joining(","));
        assertTrue(changes, changes.contains(EAlarmChangeReason.CREATE.name()));
    }

    /**
     * A project for the alarm tests: an in-memory Derby database with the project schema and the
     * alarm persistence managers, the project's executor pool (its pools come from the registered
     * factories) and project properties.
     */
    public static final class AlarmTestProject implements Project {

        /**
         * Incremented for every project, so each project opens its own in-memory Derby database
         * and no test sees another test's rows.
         */
        private static int s_Count = 0;

        private final FileObject m_Dir;
        private final InstanceContent m_Content = new InstanceContent();
        private final Lookup m_Lookup = new AbstractLookup(m_Content);

        /**
         * @param alarmPersistence whether the database holds the alarm persistence managers
         */
        public AlarmTestProject(boolean alarmPersistence) throws SQLException, IOException, ReflectiveOperationException {
            // create=true makes Derby build the memory database on the first connect; later
            // connections with the same URL reach that same database.
            final String url = "jdbc:derby:memory:alarmtest" + (s_Count++) + ";create=true";
            try (Connection conn = DriverManager.getConnection(url); Statement stmt = conn.createStatement()) {
                // createAllTables is private in SchemaCreator, so it is reached by reflection and
                // called statically with the statement and 29.
                Method create = SchemaCreator.class.getDeclaredMethod("createAllTables", Statement.class, int.class);
                create.setAccessible(true);
                create.invoke(null, stmt, 29);
            }
            // The pool holds one connection at minimum and at maximum; both connection kinds open
            // the same URL, and every connection counts as valid.
            ConnectionPool pool = new ConnectionPool(1, 1, PoolSpeed.SLOW, new IPoolableDatabase() {
                @Override
                public Connection createReadOnlyConnection() throws SQLException {
                    return DriverManager.getConnection(url);
                }

                @Override
                public Connection createReadWriteConnection() throws SQLException {
                    return DriverManager.getConnection(url);
                }

                @Override
                public boolean isConnectionValid(Connection c) {
                    return true;
                }
            }, "alarmtest");
            // The read-write and read-only handlers share the single pool, and every persistence
            // manager receives both.
            ConnectionHandler rw = new ConnectionHandler(pool, true);
            ConnectionHandler ro = new ConnectionHandler(pool, false);
            PersistenceManagerAlarm alarm = new PersistenceManagerAlarm(rw, ro);
            PersistenceManagerAlarmPlan plan = new PersistenceManagerAlarmPlan(rw, ro);
            PersistenceManagerAlarmDetails details = new PersistenceManagerAlarmDetails(rw, ro);
            PersistenceManagerActionInstance action = new PersistenceManagerActionInstance(rw, ro);
            PersistenceManagerEscalatorInstance escalator = new PersistenceManagerEscalatorInstance(rw, ro);
            PersistenceManagerEmitterInstance emitter = new PersistenceManagerEmitterInstance(rw, ro);
            PersistenceManagerLog log = new PersistenceManagerLog(rw, ro);
            // the server this program runs as (the database's server registration sets it in the program)
            alarm.setServerId("1");
            plan.setServerId("1");
            details.setServerId("1");
            action.setServerId("1");
            escalator.setServerId("1");
            emitter.setServerId("1");
            log.setServerId("1");
            // All seven managers sit in one fixed lookup, which becomes the database's lookup only
            // when alarm persistence is requested.
            Lookup dbLookup = Lookups.fixed(alarm, plan, details, action, escalator, emitter, log);
            IDatabase db = withLookup(IDatabase.class, alarmPersistence ? dbLookup : Lookup.EMPTY);
            IDatabaseManager dbManager = withLookup(IDatabaseManager.class, Lookups.singleton(db));
            // s_Count was already raised when the URL was built, and the nanoTime suffix also
            // keeps the folder names distinct.
            m_Dir = FileUtil.createMemoryFileSystem().getRoot().createFolder("alarmproject" + s_Count + "-" + System.nanoTime());
            m_Content.add(dbManager);
            m_Content.add(ProjectExecutorPoolImpl.oneInstancePerProject(this));
            m_Content.add(new PropertiesWrapper(new PropertiesConfiguration()));
        }

        /**
         * Adds a service to the project lookup (as the project type's registrations do in the program).
         */
        public void add(Object service) {
            m_Content.add(service);
        }

        /**
         * The proxy answers getLookup with the given lookup and hashCode and equals by identity;
         * every other method returns null.
         */
        private static <T> T withLookup(Class<T> type, Lookup lookup) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getLookup": return lookup;
                            case "hashCode": return System.identityHashCode(proxy);
                            case "equals": return proxy == args[0];
                            default: return null;
                        }
                    }));
        }

        @Override
        public FileObject getProjectDirectory() {
            return m_Dir;
        }

        @Override
        public Lookup getLookup() {
            return m_Lookup;
        }
    }
}
