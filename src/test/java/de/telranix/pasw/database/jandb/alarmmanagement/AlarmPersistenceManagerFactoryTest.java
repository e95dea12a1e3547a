/*
 * Checks the JanDB alarm persistence managers. The first test gives a project whose lookup gains a
 * server, a database manager and an alarm system after the database is configured. It checks that
 * the database lookup offers all seven manager types, persists an action and an escalator, runs
 * the escalation level corrector twice and reads the stored action back through a newly opened
 * manager. The second test narrows fetches by plan, level and UUID and shows optimistic locking
 * between two managers sharing one folder.
 */
package de.telranix.pasw.database.jandb.alarmmanagement;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.entities.IActionInstanceEntity;
import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.impl.migration.EscalationLevelCorrector;
import de.telranix.pasw.alarm.manager.IPersistenceManagerActionInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarm;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmDetails;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmPlan;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEmitterInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEscalatorInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerLog;
import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.base.alarmmanagement.AlarmSystemEntityCache;
import de.telranix.pasw.database.jandb.Database;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import org.junit.Test;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;

public class AlarmPersistenceManagerFactoryTest {

    /** An interface instance whose getLookup() answers the given lookup. */
    private static <T> T withLookup(Class<T> type, Lookup lookup) {
        // Only getLookup and the Object methods are answered; any other call throws
        // UnsupportedOperationException, so the test fails at once if the code under test needs
        // more from the project, database manager or alarm system.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            switch (m.getName()) {
                case "getLookup": return lookup;
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return type.getSimpleName();
                default: throw new UnsupportedOperationException(m.getName());
            }
        }));
    }

    @Test
    public void jandbProjectGetsAlarmStoreAndEscalationFixIsStored() throws Exception {
        Path dir = Files.createTempDirectory("jandbalarm");
        // An AbstractLookup over an InstanceContent lets objects be added to the project's lookup
        // after the database has been created.
        InstanceContent projectContent = new InstanceContent();
        IProject project = withLookup(IProject.class, new AbstractLookup(projectContent));
        Database db = new Database(Lookups.fixed(project));
        Map<ConfigurationItems, String> cfg = Collections.singletonMap(ConfigurationItems.ProjectDir, dir.toString());
        db.createDatabase(cfg);
        db.setConfiguration(cfg);
        // the server id reaches the managers once the project knows its server
        projectContent.add(new ServerData(7, "srv", ServerTypeEnum.GridVisService, "localhost"));
        // The database manager's lookup holds the database, and the alarm system's lookup holds
        // the project.
        projectContent.add(withLookup(IDatabaseManager.class, Lookups.fixed(db)));
        projectContent.add(withLookup(IAlarmSystem.class, Lookups.fixed(project)));

        for (Class<?> c : new Class<?>[]{IPersistenceManagerActionInstance.class, IPersistenceManagerAlarm.class,
            IPersistenceManagerAlarmDetails.class, IPersistenceManagerAlarmPlan.class, IPersistenceManagerEmitterInstance.class,
            IPersistenceManagerEscalatorInstance.class, IPersistenceManagerLog.class}) {
            // The simple class name labels a failing assertion.
            assertNotNull(c.getSimpleName(), db.getLookup().lookup(c));
        }
        IPersistenceManagerActionInstance actions = db.getLookup().lookup(IPersistenceManagerActionInstance.class);
        IActionInstanceEntity action = actions.createNew();
        action.setName("mail");
        action.setParentAlarmPlan("plan-1");
        actions.persist(action);
        IPersistenceManagerEscalatorInstance escalators = db.getLookup().lookup(IPersistenceManagerEscalatorInstance.class);
        IEscalatorInstanceEntity escalator = escalators.createNew();
        escalator.setParentAlarmPlan("plan-1");
        escalators.persist(escalator);

        // run twice: the second run must not raise the levels again
        EscalationLevelCorrector corrector = new EscalationLevelCorrector();
        assertEquals(StateDriverStatus.OK, corrector.driveState(project).getStatus());
        assertEquals(StateDriverStatus.OK, corrector.driveState(project).getStatus());

        // a manager opened anew on the same folder reads the stored state from the files
        PersistenceManagerActionInstance reopened = new PersistenceManagerActionInstance(
                dir.resolve("db").resolve("alarm_management").resolve(AlarmPersistenceManagerFactory.PATH_ACTIONS), new AlarmSystemEntityCache());
        // The reopened manager has its own empty entity cache on db/alarm_management plus the
        // actions path, the folder the database's action manager wrote to.
        Collection<IActionInstanceEntity> stored = reopened.getCriteriaBuilder().fetcher().fetch();
        assertEquals(1, stored.size());
        IActionInstanceEntity read = stored.iterator().next();
        assertEquals(action.getUUID(), read.getUUID());
        assertEquals("mail", read.getName());
        // Level 1 and version 2 are what the files hold after the persist and both corrector runs.
        assertEquals(1, read.getEscalationLevel());
        assertEquals(2L, read.getVersion());
        // Server id 7, from the ServerData added to the project, is recorded as text on the
        // written entity.
        assertEquals("7", read.getChangedByServer());
        assertEquals(1, escalators.getCriteriaBuilder().fetcher().fetchOne().getEscalationLevel());
    }

    @Test
    public void criteriaNarrowByPlanAndLevelAndStaleCopyIsRefused() throws Exception {
        Path dir = Files.createTempDirectory("jandbactions");
        PersistenceManagerActionInstance man = new PersistenceManagerActionInstance(dir, new AlarmSystemEntityCache());
        // The server id is given directly, since this manager is built without a database or
        // project.
        man.setServerId("1");
        // Two plans times two levels give four entities, each named plan, slash, level, such as
        // p2/1.
        for (String plan : new String[]{"p1", "p2"}) {
            for (int level = 0; level < 2; level++) {
                IActionInstanceEntity e = man.createNew();
                e.setParentAlarmPlan(plan);
                e.setEscalationLevel(level);
                e.setName(plan + "/" + level);
                man.persist(e);
            }
        }
        // Only the two levels of p1 match the plan criterion.
        assertEquals(2, man.getCriteriaBuilder().andParentAlarmPlan("p1").fetcher().fetch().size());
        // Criteria combine: plan p2 and level 1 leave one entity, fetched with fetchOne.
        IActionInstanceEntity one = man.getCriteriaBuilder().andParentAlarmPlan("p2").andEscalationLevel(1).fetcher().fetchOne();
        assertEquals("p2/1", one.getName());

        // two managers with their own caches load the same entity; the second write is stale
        PersistenceManagerActionInstance other = new PersistenceManagerActionInstance(dir, new AlarmSystemEntityCache());
        other.setServerId("2");
        // Loaded through the second manager's own cache, the copy holds the entity as it stood
        // before man's next write.
        IActionInstanceEntity copy = other.getCriteriaBuilder().andUUID(one.getUUID()).fetcher().fetchOne();
        one.setDescription("first");
        man.persist(one);
        copy.setDescription("second");
        try {
            // man's persist raised the stored version, so the copy's older version is refused with
            // AlarmPersistenceOptimisticLockException.
            other.persist(copy);
            fail("stale copy was written");
        } catch (AlarmPersistenceOptimisticLockException expected) {
        }
        // The refused write changed nothing in the files: the other manager reads first, not the
        // second text its own copy holds.
        assertEquals("first", other.getCriteriaBuilder().andUUID(one.getUUID()).fetcher().fetchOne().getDescription());
    }
}
