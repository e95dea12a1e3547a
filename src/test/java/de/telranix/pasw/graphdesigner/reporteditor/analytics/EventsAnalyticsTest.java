/*
 * Checks that EventsAnalytics, after collectAnalytics has run for two projects, writes into
 * AnalyticsJson one clicked entry whose value is the mean over all events of both projects, and an
 * empty hovered list. Projects, events and the analytics manager are dynamic proxies from the
 * proxy helper, which answers the Object methods by identity and passes every other call to an
 * Answerer lambda keyed by method name. The manager hands out a project's events by the UUID given
 * as its first argument.
 */
package de.telranix.pasw.graphdesigner.reporteditor.analytics;

import de.telranix.pasw.premo.api.analytics.IAnalyticsEvent;
import de.telranix.pasw.premo.spi.IAnalyticsManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;

/**
 * The click and hover analytics of the report editor: the value of each object type is the average
 * over the events of all projects.
 */
public class EventsAnalyticsTest {

    @Test
    public void clicksOfAllProjectsAreAveraged() {
        // Project a has values 4 and 6, project b has 8: the mean over events is 18 / 3 = 6, while
        // a mean of project means would be (5 + 8) / 2 = 6.5.
        Map<String, List<IAnalyticsEvent>> events = Map.of(
                "a", List.of(click("OBJECT_TABLE", 4), click("OBJECT_TABLE", 6)),
                "b", List.of(click("OBJECT_TABLE", 8)));
        EventsAnalytics analytics = new EventsAnalytics(proxy(IAnalyticsManager.class,
                (name, args) -> "getEventsForProject".equals(name) ? events.get((String) args[0]) : null));

        // The project's UUID comes from the IProjectUUIDProvider in its lookup, and the manager
        // maps that UUID to its event list.
        analytics.collectAnalytics(project("a"));
        analytics.collectAnalytics(project("b"));

        AnalyticsJson json = new AnalyticsJson();
        analytics.createJson(json);
        // (4 + 6 + 8) / 3
        assertEquals("{\"clickedObjTypes\":[{\"Table\":6}],\"hoveredObjTypes\":[]}", json.buildJson());
    }

    /**
     * Each event answers category, action "click" and eventValue; every other method gives null.
     */
    private static IAnalyticsEvent click(String category, long value) {
        return proxy(IAnalyticsEvent.class, (name, args) -> "category".equals(name) ? category
                : "action".equals(name) ? "click" : "eventValue".equals(name) ? (Object) value : null);
    }

    /**
     * The lookup holds only the UUID provider, so that is all a project offers here.
     */
    private static IProject project(String uuid) {
        IProjectUUIDProvider uuidProvider = proxy(IProjectUUIDProvider.class, (name, args) -> "getUUID".equals(name) ? uuid : null);
        return proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? Lookups.singleton(uuidProvider) : null);
    }

    /**
     * newProxyInstance returns an Object that implements only type, which is why the cast to T is
     * unchecked.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answerer answerer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            switch (method.getName()) {
                // Identity equals and hashCode keep these calls away from the answerer, whose null
                // would fail to unbox to boolean or int.
                case "equals":
                    return p == args[0];
                case "hashCode":
                    return System.identityHashCode(p);
                case "toString":
                    // A readable name in assertion messages instead of a proxy class name.
                    return type.getSimpleName();
                default:
                    return answerer.answer(method.getName(), args);
            }
        });
    }

    /**
     * Receives the method name and arguments; its result is returned from the proxy call.
     */
    private interface Answerer {

        Object answer(String method, Object[] args);
    }
}
