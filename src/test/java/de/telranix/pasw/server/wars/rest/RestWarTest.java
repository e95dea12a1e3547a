/*
 * Deploys the REST webapp on an embedded JettyServer and exercises it over HTTP with Basic
 * authentication. deployWar copies the webapp to a temporary folder and writes service
 * registration files so that the deployed app finds the nested Projects and Locales classes.
 * Projects reads the static PROJECTS map, and that map is how a test publishes projects to the
 * server. Projects, devices, database caches and state handlers are reflective proxies built from
 * small Answerer lambdas. Every call goes through request, which returns status and body; a test
 * that fills PROJECTS clears it afterwards, because apiAnswersAuthenticatedRequests expects no
 * project.
 */
package de.telranix.pasw.server.wars.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.ValueDouble;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.server.jetty.JettyServer;
import de.telranix.pasw.server.spi.IWarProvider;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.lookup.Lookups;

/**
 * The REST API v1 as the service serves it: the war (420_wars/src/main/webapp with its web.xml and
 * shiro.ini) deployed by the service's Jetty at /rest, as 418's WarProvider hands it on. The
 * server lookup bindings that the energy web app brings in the service (IProjectList,
 * ILocaleProvider) come from this test's war classes.
 */
public class RestWarTest {

    /**
     * The user:password form that Basic authentication encodes; request Base64-encodes it into the
     * Authorization header.
     */
    private static final String ADMIN = "admin:DEFAULT_ADMIN_PASSWORD";
    /**
     * Static so that the Projects instance the webapp creates by class name sees what the tests
     * put here; concurrent because server threads read it while tests write it.
     */
    private static final Map<String, IProject> PROJECTS = new ConcurrentHashMap<>();

    private static JettyServer s_Server;
    private static File s_War;
    private static String s_Base;

    @BeforeClass
    public static void deployWar() throws Exception {
        s_War = Files.createTempDirectory("rest-war").toFile();
        FileUtils.copyDirectory(findWebapp(), s_War);
        // Each file under WEB-INF/classes/META-INF/services names one implementation class, the
        // service-registration format, and registers this test's Projects and Locales for the
        // deployed app.
        File services = new File(s_War, "WEB-INF/classes/META-INF/services");
        services.mkdirs();
        Files.write(new File(services, IProjectList.class.getName()).toPath(), Projects.class.getName().getBytes(StandardCharsets.UTF_8));
        Files.write(new File(services, ILocaleProvider.class.getName()).toPath(), Locales.class.getName().getBytes(StandardCharsets.UTF_8));
        // Binding port 0 lets the OS choose a free port; the socket is closed straight away so
        // that Jetty can bind the same number.
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        s_Base = "http://localhost:" + port + "/rest/";
        s_Server = new JettyServer();
        s_Server.setPort(port);
        s_Server.addWar(new IWarProvider() {
            @Override
            public File getWarFile() {
                return s_War;
            }

            @Override
            public String getPath() {
                return "/rest";
            }

            @Override
            public boolean isVisible() {
                return false;
            }
        });
        s_Server.start();
    }

    @AfterClass
    public static void stopServer() throws IOException {
        s_Server.stop();
        FileUtils.deleteDirectory(s_War);
    }

    @Test
    public void apiAnswersAuthenticatedRequests() throws Exception {
        // Without an Authorization header the API answers 401.
        assertEquals(401, request("GET", "common/info/language/test", null, null).status);
        Answer test = request("GET", "common/info/language/test", ADMIN, null);
        assertEquals(200, test.status);
        assertEquals("Test message", test.body);
        // no project loaded: no content
        assertEquals(204, request("GET", "1/projects", ADMIN, null).status);
        // The thread dump is requested as XML; the test thread is waiting on this request while
        // the dump is taken, so its name appears in it.
        Answer dump = request("GET", "1/threaddump", ADMIN, null, "text/xml");
        assertEquals(200, dump.status);
        assertTrue(dump.body, dump.body.contains(Thread.currentThread().getName()));
    }

    @Test
    public void historicalValuesOfADevice() throws Exception {
        // Device 7 with one voltage value of timebase 900; the fetcher and description cache below
        // are attached to it.
        DeviceInformation device = new DeviceInformation();
        device.setDeviceId(7);
        ValueType voltage = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueList values = new ValueList(device, null, voltage, 900, false);
        ValueDouble value = new ValueDouble();
        value.setStartDate(1_000_000_000L);
        value.setEndDate(1_900_000_000L);
        value.setAverage(230.5);
        value.setMinimum(229);
        value.setMaximum(231);
        values.add(value);
        // Records the start and end arguments the resource passes to getValues, at index 0 and 1.
        long[] asked = new long[2];
        device.setValueFetcher(proxy(IValueFetcher.class, (name, args) -> {
            // Answers only getValues with the voltage type, timebase 900 and false as third
            // argument; every other call gets null.
            if ("getValues".equals(name) && voltage.equals(args[0]) && (int) args[1] == 900 && !(boolean) args[2]) {
                asked[0] = (long) args[3];
                asked[1] = (long) args[4];
                return values;
            }
            return null;
        }));
        // The single recorded value description the device's cache offers, which the hist/values
        // listing reports.
        ValueDescription recorded = new ValueDescription.Builder().setValueType(voltage).setTimebase(900).setValueID(3).build();
        device.setValueDescCache(proxy(IValueDescCache.class, (name, args) -> "getValueDescriptions".equals(name) ? java.util.Arrays.asList(recorded) : null));
        // Only device id 7 exists, so the later request for device 8 finds null and gets 404.
        IDBDeviceManager devices = proxy(IDBDeviceManager.class, (name, args) -> "getDevice".equals(name) && (int) args[0] == 7 ? device : null);
        IProjectStateHandler state = proxy(IProjectStateHandler.class, (name, args) -> "getState".equals(name) ? BaseProjectState.Ready : null);
        // The project's lookup serves the device manager and a Ready state; p1 is the key that
        // forName looks up.
        PROJECTS.put("p1", proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(devices, state) : null));
        try {
            // start=UTC_1000 and end=UTC_2000 mean 1000 and 2000 ms, which reach the fetcher as
            // 1_000_000_000 and 2_000_000_000.
            Answer answer = request("GET", "1/projects/p1/devices/7/hist/values/U_Effective/L1/900?start=UTC_1000&end=UTC_2000", ADMIN, null);
            // The body is the assertion message, so a failure shows the server's error text.
            assertEquals(answer.body, 200, answer.status);
            JsonNode list = new ObjectMapper().readTree(answer.body);
            assertEquals(900, list.get("timebase").asInt());
            JsonNode first = list.get("values").get(0);
            assertEquals(230.5, first.get("avg").asDouble(), 0.0);
            assertEquals(1_000_000_000L, first.get("startTime").asLong());
            // UTC in milliseconds, handed on in nanoseconds
            assertEquals(1_000_000_000L, asked[0]);
            assertEquals(2_000_000_000L, asked[1]);
            // the recorded values of the device, and the same mapped to the types the port accepts
            // (L1, Input01, Input05, Input09, MultiFunctionalInput1); JSON lists are wrapped by name
            JsonNode recordedValues = new ObjectMapper().readTree(request("GET", "1/projects/p1/devices/7/hist/values", ADMIN, null).body).get("value");
            assertEquals(1, recordedValues.size());
            assertEquals(900, recordedValues.get(0).get("timebase").asInt());
            // JSONP: a callback parameter wraps the answer into a call
            assertTrue(request("GET", "1/projects/p1/devices/7/hist/values?callback=cb", ADMIN, null).body.startsWith("cb({\"value\":["));
            JsonNode accepted = new ObjectMapper().readTree(request("GET", "1/projects/p1/devices/7/hist/values/accepted", ADMIN, null).body).get("value");
            assertEquals(5, accepted.size());
            // a missing timespan, an unknown value name, an unknown device
            assertEquals(400, request("GET", "1/projects/p1/devices/7/hist/values/U_Effective/L1/900", ADMIN, null).status);
            assertEquals(404, request("GET", "1/projects/p1/devices/7/hist/values/NoSuchValue/L1/900?start=UTC_1&end=UTC_2", ADMIN, null).status);
            assertEquals(404, request("GET", "1/projects/p1/devices/8/hist/values/U_Effective/L1/900?start=UTC_1&end=UTC_2", ADMIN, null).status);
            // the licence restriction refuses a project without the EXPERT edition
            System.setProperty("pasw-feature-rest-api-restriction", "true");
            // The same request that returned 200 above now gets 403, with only the property
            // changed.
            assertEquals(403, request("GET", "1/projects/p1/devices/7/hist/values/U_Effective/L1/900?start=UTC_1000&end=UTC_2000", ADMIN, null).status);
        } finally {
            // Clearing both in finally keeps the restriction and project p1 out of the other
            // tests, such as the 204 check for an empty project list.
            System.clearProperty("pasw-feature-rest-api-restriction");
            PROJECTS.clear();
        }
    }

    @Test
    public void deviceDiscoverySession() throws Exception {
        Answer started = request("POST", "discoveries/devices", ADMIN, "{\"startIp\":\"127.0.0.1\",\"endIp\":\"127.0.0.1\"}");
        assertEquals(started.body, 200, started.status);
        JsonNode result = new ObjectMapper().readTree(started.body);
        String session = result.get("sessionId").asText();
        assertTrue(result.get("deviceIps").isArray());
        // Fetching the session by its id returns the same JSON as the answer that started it.
        Answer again = request("GET", "discoveries/devices/session/" + session, ADMIN, null);
        assertEquals(200, again.status);
        assertEquals(result, new ObjectMapper().readTree(again.body));
        // A random UUID matches no session, and the server answers 400 with a plain message.
        Answer unknown = request("GET", "discoveries/devices/session/" + java.util.UUID.randomUUID(), ADMIN, null);
        assertEquals(400, unknown.status);
        assertEquals("Session timed out", unknown.body);
    }

    private static Answer request(String method, String path, String user, String json) throws IOException {
        // JSON is the default Accept type; only the thread dump request passes another one.
        return request(method, path, user, json, "application/json");
    }

    private static Answer request(String method, String path, String user, String json, String accept) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(s_Base + path).openConnection();
        con.setRequestMethod(method);
        con.setRequestProperty("Accept", accept);
        // A null user sends no Authorization header.
        if (user != null) {
            con.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
        }
        // A body turns the request into one that sends JSON; setDoOutput has to come before
        // getOutputStream.
        if (json != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = con.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        Answer answer = new Answer();
        answer.status = con.getResponseCode();
        // Bodies of 4xx and 5xx answers come only from the error stream, which can be null; the
        // body is then empty.
        try (InputStream in = answer.status < 400 ? con.getInputStream() : con.getErrorStream()) {
            answer.body = in == null ? "" : IOUtils.toString(in, StandardCharsets.UTF_8);
        }
        return answer;
    }

    private static File findWebapp() {
        // Walks up from the working directory to the first ancestor that holds
        // 420_wars/src/main/webapp; if none does, dir ends as null and resolve throws
        // NullPointerException.
        Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        while (dir != null && !Files.isDirectory(dir.resolve("420_wars/src/main/webapp"))) {
            dir = dir.getParent();
        }
        return dir.resolve("420_wars/src/main/webapp").toFile();
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answerer answerer) {
        // equals and hashCode are answered by identity before the answerer is asked, since a null
        // from an Answerer there would fail when unboxed to boolean or int.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            if ("equals".equals(method.getName())) {
                return p == args[0];
            }
            if ("hashCode".equals(method.getName())) {
                return System.identityHashCode(p);
            }
            // Every other method gets the answerer's result. For a method without parameters, args
            // is null, and a null result for a primitive return type throws NullPointerException.
            return answerer.answer(method.getName(), args);
        });
    }

    /**
     * Receives the method name and arguments; returning null gives no answer.
     */
    private interface Answerer {

        Object answer(String method, Object[] args);
    }

    /**
     * Status and body of one HTTP answer, filled in by request.
     */
    private static class Answer {

        int status;
        String body;
    }

    /**
     * The projects of the server, as the energy web app's binding hands them on.
     */
    public static class Projects implements IProjectList {

        @Override
        public List<IProject> getAllProjects() {
            // Returns a fresh copy on each call, so callers never iterate over the live map.
            return new java.util.ArrayList<>(PROJECTS.values());
        }

        @Override
        public List<IProject> getAllReadyProjects() {
            // Every project counts as ready; the state is not checked here.
            return getAllProjects();
        }

        @Override
        public Optional<IProject> forName(String name) {
            // An unknown name gives an empty Optional.
            return Optional.ofNullable(PROJECTS.get(name));
        }
    }

    /**
     * A server without user locales: the browser's locale applies.
     */
    public static class Locales implements ILocaleProvider {

        @Override
        public Locale getLocale() {
            // English is the server's own locale, and the user locale is always empty.
            return Locale.ENGLISH;
        }

        @Override
        public Optional<Locale> getLocaleFromUserOptional() {
            return Optional.empty();
        }
    }
}
