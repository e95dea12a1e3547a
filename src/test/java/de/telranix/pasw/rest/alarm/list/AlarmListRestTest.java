/*
 * Builds the object graph the alarm list endpoint walks from dynamic proxies: server lookup,
 * project list, project, alarm system, alarm manager, criteria builder, fetcher, alarm and
 * writable copy. Each setter call on the copy and the persisted object are recorded in one map.
 * The endpoint runs inside a Shiro subject whose principal is either a string or a User, with the
 * server lookup installed as the default lookup. The request names another user, and the test
 * checks that the recorded acknowledge user is the logged-in principal.
 */
package de.telranix.pasw.rest.alarm.list;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.criteria.Fetcher;
import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.rest.alarm.list.model.AcknowledgeAlarm;
import de.telranix.pasw.securitycommon.model.User;
import de.telranix.pasw.server.spi.IServerLookup;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import javax.ws.rs.core.Response;

import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.junit.Test;
import org.openide.util.lookup.Lookups;

/**
 * Acknowledging alarms through the alarm list of the web.
 */
public class AlarmListRestTest {

    @Test
    public void theLoggedInUserAcknowledges() throws Exception {
        // a token login, and a user of the security realm
        assertEquals("operator", acknowledgeAs("operator"));
        // A User principal must yield the same name it was built with.
        assertEquals("anna", acknowledgeAs(new User("anna")));
    }

    /**
     * Acknowledges an open alarm through the web, logged in as the principal, with another user
     * named in the request; returns the user the alarm is acknowledged by.
     */
    private static String acknowledgeAs(Object principal) {
        // Shared record: each setter name maps to its first argument, and the key "persist" maps
        // to the object handed to persist.
        Map<String, Object> written = new HashMap<>();
        IAlarm copy = proxy(IAlarm.class, (name, args) -> {
            if (name.startsWith("set")) {
                written.put(name, args[0]);
            }
            return null;
        });
        // Every method but getWriteableCopy answers null; the proxy turns that into the alarm
        // itself wherever the return type accepts it.
        IAlarm alarm = proxy(IAlarm.class, (name, args) -> "getWriteableCopy".equals(name) ? copy : null);
        Fetcher<IAlarm> fetcher = proxy(Fetcher.class, (name, args) -> "fetch".equals(name) ? Arrays.asList(alarm) : null);
        // the criteria builder hands itself on from each and-method
        IAlarmCriteriaBuilder<IAlarm> criteria = proxy(IAlarmCriteriaBuilder.class, (name, args) -> "fetcher".equals(name) ? fetcher : null);
        IAlarmManager manager = proxy(IAlarmManager.class, (name, args) -> {
            if ("persist".equals(name)) {
                // persist's first argument is read as an array, and its first element is the saved
                // object, compared with the copy after the call.
                written.put("persist", ((Object[]) args[0])[0]);
            }
            return "getCriteriaBuilder".equals(name) ? criteria : null;
        });
        IAlarmSystem alarmSystem = proxy(IAlarmSystem.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(manager) : null);
        IProject project = proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(alarmSystem) : null);
        IProjectList projects = proxy(IProjectList.class, (name, args) -> "forName".equals(name) ? Optional.of(project) : null);
        // the server's bindings: the project, and a security helper that permits everything
        IServerLookup server = proxy(IServerLookup.class, (name, args) -> "getDefault".equals(name)
                ? Lookups.fixed(projects, proxy(ISecurityHelperProvider.class, (n, a) -> null)) : null);

        AcknowledgeAlarm request = new AcknowledgeAlarm();
        request.setAcknowledgeMap(Collections.singletonMap("ack", Arrays.asList("group")));
        request.setAcknowledgeComment("checked");
        // This user differs from the principal, so the assertion shows the request's user is not
        // what gets stored.
        request.setAcknowledgeUser("someone else");
        // A DefaultSecurityManager with no realm; the principal is given directly and marked
        // authenticated, so no login takes place.
        Subject caller = new Subject.Builder(new DefaultSecurityManager())
                .principals(new SimplePrincipalCollection(principal, "test")).authenticated(true).buildSubject();
        AtomicReference<Response> response = new AtomicReference<>();
        // executeWith makes the server lookup the default lookup for the call, and execute binds
        // the subject to the thread, so the endpoint resolves both to these objects.
        Lookups.executeWith(Lookups.fixed(server), () -> caller.execute(() -> response.set(new AlarmListRest().acknowledgeAlarmGroups(request))));
        assertEquals(200, response.get().getStatus());

        assertEquals(copy, written.get("persist"));
        assertEquals(Boolean.TRUE, written.get("setAcknowledge"));
        assertEquals("checked", written.get("setAcknowledgeComment"));
        return (String) written.get("setAcknowledgeUser");
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<?> type, Answerer answerer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            // equals and hashCode go by identity, so assertEquals on the copy compares the same
            // proxy, and lookups can hold proxies.
            if ("equals".equals(method.getName())) {
                return p == args[0];
            }
            if ("hashCode".equals(method.getName())) {
                return System.identityHashCode(p);
            }
            Object answer = answerer.answer(method.getName(), args);
            // A null answer is replaced by the proxy itself when the return type accepts it; this
            // is how the criteria builder's and-methods hand the builder on. Other methods get
            // null, which for a primitive return type throws from the proxy.
            return answer == null && method.getReturnType().isInstance(p) ? p : answer;
        });
    }

    /**
     * Receives only the method name and arguments; for a method without parameters the proxy
     * passes null as args.
     */
    private interface Answerer {

        Object answer(String method, Object[] args);
    }
}
