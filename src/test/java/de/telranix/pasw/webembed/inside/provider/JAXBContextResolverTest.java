/*
 * Reads a fixed time-plan JSON through the ObjectMapper that JAXBContextResolver builds, then
 * checks the result. readPlan runs the resolver inside a lookup that holds a proxy IServerLookup.
 * Its getDefault returns the META-INF services of the test class path, so the resolver sees the
 * services registered there. The second test also sets up a small time-management project with
 * in-memory file systems and a proxy IProject, and asks TIBackend for the next time of each plan
 * item.
 */
package de.telranix.pasw.webembed.inside.provider;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.energy.wars.rest.timemanagement.backend.TIBackend;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.spi.IServerLookup;
import de.telranix.pasw.tools.PropertiesWrapper;
import de.telranix.pasw.tm.impl.base.jaxb.model.GroupAwareTIConfig;
import de.telranix.pasw.tm.project.base.TimeManagement;
import de.telranix.pasw.tm.project.base.fs.TimeManagementFileSystem;

import java.lang.reflect.Proxy;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;

/**
 * The energy web app's JSON: a time plan as the time-management editor sends it (to save it or to
 * ask for its next times) is read into the time-management model through the registered enrichers.
 */
public class JAXBContextResolverTest {

    /**
     * Two WEEKLY items at 06:00, on MONDAY and FRIDAY, in zone Etc/UTC; the second test expects
     * one next time per item, in item order.
     */
    private static final String PLAN = "{\"groupInfo\":{\"id\":\"G1\",\"name\":\"Weekdays 06:00\",\"tags\":[\"AD\"],"
            + "\"timeZoneId\":\"Etc/UTC\",\"color\":\"\",\"active\":true},\"config\":{\"id\":\"C1\",\"groupId\":\"G1\","
            + "\"startDate\":1797292800000,\"exceptionList\":[],\"itemList\":["
            + "{\"type\":\"WEEKLY\",\"at\":{\"month\":\"JANUARY\",\"hour\":6,\"minute\":0,\"monthday\":1,\"weekday\":\"MONDAY\",\"timestamp\":0}},"
            + "{\"type\":\"WEEKLY\",\"at\":{\"month\":\"JANUARY\",\"hour\":6,\"minute\":0,\"monthday\":1,\"weekday\":\"FRIDAY\",\"timestamp\":0}}]}}";

    @Test
    public void timePlanIsReadIntoTheTimeManagementModel() throws Exception {
        GroupAwareTIConfig<?, ?> plan = readPlan();
        assertEquals("Weekdays 06:00", plan.getGroupInfo().getName());
        assertEquals(2, plan.getConfig().getItemList().size());
    }

    @Test
    public void eachItemOfAPlanGetsItsOwnNextTime() throws Exception {
        System.setProperty("pasw-feature-time-management", "true");
        // Replaces the static file-system factory, so every request gets a fresh in-memory file
        // system and nothing touches disk; the field stays set for later tests in the same JVM.
        TimeManagementFileSystem.g_FileSystemFactory = (project, name) -> FileUtil.createMemoryFileSystem();
        InstanceContent content = new InstanceContent();
        Lookup lookup = new AbstractLookup(content);
        // getLookup returns the lookup filled below, and getProjectDirectory a new in-memory root
        // on each call. hashCode returns a constant, equals compares identity with its argument,
        // and every other method returns null.
        IProject project = (IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class<?>[]{IProject.class},
                (p, m, a) -> "getLookup".equals(m.getName()) ? lookup : "getProjectDirectory".equals(m.getName()) ? FileUtil.createMemoryFileSystem().getRoot() : "hashCode".equals(m.getName()) ? 1 : "equals".equals(m.getName()) ? p == a[0] : null);
        // Content is added after the proxy was made; the proxy always returns this same lookup, so
        // the additions are visible through it.
        content.add(new PropertiesWrapper(null));
        content.add(TimeManagement.create(project));
        new TimeManagement.TimeManagementDriver().driveState(project);

        List<Long> times = new TIBackend(project).getNextTimes((GroupAwareTIConfig) readPlan());
        assertEquals(2, times.size());
        // Times are epoch milliseconds read in UTC, the plan's zone, so weekday and hour compare
        // directly with the items: index 0 is the Monday item, index 1 the Friday item.
        ZonedDateTime monday = Instant.ofEpochMilli(times.get(0)).atZone(ZoneOffset.UTC);
        ZonedDateTime friday = Instant.ofEpochMilli(times.get(1)).atZone(ZoneOffset.UTC);
        assertEquals(DayOfWeek.MONDAY, monday.getDayOfWeek());
        assertEquals(DayOfWeek.FRIDAY, friday.getDayOfWeek());
        assertEquals(6, friday.getHour());
    }

    private GroupAwareTIConfig<?, ?> readPlan() throws Exception {
        // Services listed under META-INF/services on the test class path.
        Lookup services = Lookups.metaInfServices(getClass().getClassLoader());
        IServerLookup server = (IServerLookup) Proxy.newProxyInstance(IServerLookup.class.getClassLoader(),
                new Class<?>[]{IServerLookup.class}, (p, m, a) -> "getDefault".equals(m.getName()) ? services : null);
        AtomicReference<ObjectMapper> mapper = new AtomicReference<>();
        // executeWith makes the fixed lookup the default only while the runnable runs, so the
        // resolver must be created and asked inside it. The AtomicReference carries the mapper out
        // of the lambda, and checked exceptions become AssertionError.
        Lookups.executeWith(Lookups.fixed(server), () -> {
            try {
                mapper.set(new JAXBContextResolver().getContext(Object.class));
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
        });

        return mapper.get().readValue(PLAN, GroupAwareTIConfig.class);
    }
}
