/*
 * Checks that the finish step of the schedule wizard changes nothing on the report when the
 * subject refuses the schedule change. Each collaborator is a dynamic-proxy stub: a subject that
 * throws on every call, a schedule info that always yields a "daily" time plan, an inert new
 * configuration, and a report configuration that records the name of every method called on it.
 * The private saveToReportConfig is called by reflection. The test then checks that the record is
 * still empty and that the call ended in an AuthorizationException.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions.schedule;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The finish step of the schedule wizard for a selected report.
 */
public class CompoundExecuteOnFinishTest {

    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, InvocationHandler handler) {
        // The proxy implements exactly the one interface, so the unchecked cast to T holds; calls
        // to toString, hashCode and equals also go to the handler.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    @Test
    public void refusedScheduleChangeLeavesTheReportUntouched() throws Exception {
        // Every method of this subject throws, whatever its name, so the refusal comes from the
        // first permission check the finish step makes.
        final ISubject refusing = stub(ISubject.class, (proxy, method, args) -> {
            throw new AuthorizationException("no schedule permission");
        });
        final Element<String> timeplan = new Element<>("TIMEPLAN");
        timeplan.setValue("daily");
        // Every call on this stub returns the same element, whichever getter is asked.
        final IScheduleConfigInfo info = stub(IScheduleConfigInfo.class, (proxy, method, args) -> timeplan);
        final IConfiguration cfgNew = stub(IConfiguration.class, (proxy, method, args) -> null);
        final List<String> calls = new ArrayList<>();
        // Stays empty unless some method of the current report configuration is reached, which is
        // exactly what the assertion below checks.
        final IReportConfiguration cfgCurrent = stub(IReportConfiguration.class, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        });
        final CompoundExecuteOnFinish onFinish = new CompoundExecuteOnFinish(Collections.emptyList(), Collections.emptyList(),
                new AtomicBoolean(false), new AtomicBoolean(false), refusing);
        // saveToReportConfig is private, so it is looked up with getDeclaredMethod and must be
        // made accessible before it is invoked.
        final Method save = CompoundExecuteOnFinish.class.getDeclaredMethod("saveToReportConfig",
                IProject.class, IReportConfiguration.class, IConfiguration.class, IScheduleConfigInfo.class);
        save.setAccessible(true);
        Throwable refused = null;
        try {
            // The project is passed as null. An exception thrown inside the method arrives wrapped
            // in InvocationTargetException, so its cause is the exception to check.
            save.invoke(onFinish, null, cfgCurrent, cfgNew, info);
        } catch (InvocationTargetException ex) {
            refused = ex.getCause();
        }
        // neither the schedule nor anything else is set on the report, and nothing is written
        assertEquals(Collections.emptyList(), calls);
        // The message is the thrown exception as text, or "null" when nothing was thrown, so a
        // failure shows what actually happened.
        assertTrue(String.valueOf(refused), refused instanceof AuthorizationException);
    }
}
