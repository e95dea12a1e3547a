/*
 * Tests four pieces of the alarm overview: the child factory's filter, the pager's last-page
 * offset, the exception-carrying child factory, and the debounce timer. The alarm manager is built
 * from dynamic proxies. Its criteria builder appends each call to a list, so a test can check
 * which criteria a filter adds and in what order.
 */
package de.telranix.pasw.project.alarm.ui.nodes.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.alarm.impl.AlarmSystem;
import de.telranix.pasw.alarm.impl.AlarmSystemTest;
import de.telranix.pasw.project.alarm.ui.EAlarmFilter;
import de.telranix.pasw.project.alarm.ui.IFilterable;
import de.telranix.pasw.project.alarm.ui.views.PaginationController;
import de.telranix.pasw.security.exceptions.AuthorizationException;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/**
 * The alarm overview's model: the filter decides which alarms are asked for, the paging gets their
 * count, and the toolbar offers the other filter.
 */
public class AlarmChildFactoryTest {

    @Test
    public void filterSelectsTheAlarmsAndOffersTheOtherFilter() throws Exception {
        List<String> criteria = new ArrayList<>();
        AlarmChildFactory factory = new AlarmChildFactory(alarmManager(criteria, 120),
                new AlarmSystem(new AlarmSystemTest.AlarmTestProject(true)), new PaginationController());

        factory.setFilter(EAlarmFilter.UNACKNOWLEDGED);
        // The count of 120 comes straight from the proxy fetcher, showing the factory's fetcher is
        // the one the builder returned.
        assertEquals(120, factory.getAlarmFetcher().get().count());
        // UNACKNOWLEDGED adds an acknowledge criterion with false before asking for the ranged
        // fetcher.
        assertEquals(Arrays.asList("andAcknowledge false", "rangedFetcher"), criteria);
        assertEquals(IFilterable.NoFilter.class, factory.getFilterActionsToActivate().iterator().next().getClass());

        criteria.clear();
        factory.setFilter(EAlarmFilter.ALL);
        // The fetcher is requested but not used; only the recorded calls matter, and ALL must add
        // no criterion.
        factory.getAlarmFetcher();
        assertEquals(Arrays.asList("rangedFetcher"), criteria);
        assertEquals(IFilterable.Unacknowledged.class, factory.getFilterActionsToActivate().iterator().next().getClass());
    }

    @Test
    public void lastPageOfOneHundredAlarmsIsTheSecond() {
        PaginationController paging = new PaginationController();
        paging.setCount(100L);
        // With 100 alarms, Next pressed after Last must not move past the last page, whose
        // expected offset is 50.
        paging.reactOnLastButtonPress();
        paging.reactOnNextButtonPress();
        assertEquals(50, paging.getOffset());
    }

    @Test
    public void missingPermissionReachesTheKeyUnwrapped() throws Exception {
        // The key creation throws an AuthorizationException, which the test expects to reach the
        // key list as it is, not wrapped in another exception.
        ExceptionHandlingChildFactory<String> factory = new ExceptionHandlingChildFactory<String>(new AlarmSystemTest.AlarmTestProject(false)) {
            @Override
            protected boolean createKeysExceptionEnabled(List<String> toPopulate) throws Exception {
                throw new AuthorizationException("no read");
            }
        };
        List<ChildFactoryExceptionTransporter<String>> keys = new ArrayList<>();
        // createKeys returns false until the work is done, so the test polls every 10 ms.
        while (!factory.createKeys(keys)) {
            Thread.sleep(10);
        }
        assertTrue(keys.get(0).getException() instanceof AuthorizationException);
    }

    @Test
    public void debounceTimerStopsWhenIdleAndRunsOnTrigger() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        // A 20 ms delay. The 300 ms waits are far longer, so the timer has surely gone idle before
        // the first check and has surely fired before the second.
        DebounceCallable debounce = new DebounceCallable(20, () -> ran.set(true));
        Thread.sleep(300);
        // Reads the package-visible timer field directly to check it is not running while nothing
        // has been triggered.
        assertFalse(debounce.m_Timer.isRunning());
        debounce.trigger();
        Thread.sleep(300);
        assertTrue(ran.get());
    }

    /**
     * An alarm manager whose criteria builder notes the criteria asked for and counts the given
     * number of alarms.
     */
    private static IAlarmManager alarmManager(List<String> criteria, long count) {
        // The fetcher proxy answers count with the given number and returns null for every other
        // method.
        IRangedFetcher<?> fetcher = (IRangedFetcher<?>) Proxy.newProxyInstance(IRangedFetcher.class.getClassLoader(),
                new Class<?>[]{IRangedFetcher.class}, (p, m, a) -> "count".equals(m.getName()) ? (Object) count : null);
        Object builder = Proxy.newProxyInstance(IAlarmCriteriaBuilder.class.getClassLoader(),
                new Class<?>[]{IAlarmCriteriaBuilder.class}, (p, m, a) -> {
                    // Arguments are null for methods without parameters. So a no-argument call
                    // records just its name, while andAcknowledge(false) records "andAcknowledge
                    // false".
                    criteria.add(a == null ? m.getName() : m.getName() + " " + a[0]);
                    // Returning the proxy itself lets builder calls chain; only rangedFetcher ends
                    // the chain, with an Optional holding the fetcher.
                    return "rangedFetcher".equals(m.getName()) ? Optional.of(fetcher) : p;
                });
        // Only getCriteriaBuilder is answered; every other manager method returns null.
        return (IAlarmManager) Proxy.newProxyInstance(IAlarmManager.class.getClassLoader(),
                new Class<?>[]{IAlarmManager.class}, (p, m, a) -> "getCriteriaBuilder".equals(m.getName()) ? builder : null);
    }
}
