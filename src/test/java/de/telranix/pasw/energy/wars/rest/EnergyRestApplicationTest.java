/*
 * Runs the energy web application's Jersey back end in-process. Setup builds the application once
 * per class, and tests send requests through a helper that returns the status and body. Shiro's
 * global security manager, together with a subject bound to the test thread, decides who is logged
 * in. The tests cover the login and licence checks of the firmware upload and how the line chart
 * resource derives its time window from the period.
 */
package de.telranix.pasw.energy.wars.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.server.spi.IServerLookup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.MediaType;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.ContainerResponse;
import org.glassfish.jersey.server.ResourceConfig;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.Lookup;

/**
 * The energy web application's back end as the war registers it: Jersey set up from the init
 * parameters of 208_rest/src/main/webapp/WEB-INF/web.xml, the war's META-INF/services added to the
 * server lookup as the service's Jetty does it, requests run in-process.
 */
public class EnergyRestApplicationTest {

    private static final URI BASE = URI.create("http://localhost/energy-rest/");
    /**
     * Built once in setup and shared by all tests; each request is applied to it directly, without
     * a network.
     */
    private static ApplicationHandler s_App;
    private static DefaultSecurityManager s_SecurityManager;

    @BeforeClass
    public static void setUpApplication() throws Exception {
        // the web application's class loader: the war's classes (here the test class path) and a
        // stand-in for the user's locale binding (token users need the token realm of the service)
        Path services = Files.createTempDirectory("energy-rest").resolve("META-INF/services");
        Files.createDirectories(services);
        // The file names the locale provider class, and the #position line orders the entry among
        // other bindings of the same service.
        Files.write(services.resolve(ILocaleProvider.class.getName()),
                (Locales.class.getName() + "\n#position=1\n").getBytes(StandardCharsets.UTF_8));
        // The loader's root is the temporary directory two levels above META-INF/services, with
        // the test class loader as parent so the provider class itself is found.
        ClassLoader webapp = new URLClassLoader(new URL[]{services.getParent().getParent().toUri().toURL()},
                EnergyRestApplicationTest.class.getClassLoader());
        Lookup.getDefault().lookup(IServerLookup.class).addServices(webapp);
        String webXml = new String(Files.readAllBytes(findWebapp().resolve("WEB-INF/web.xml")), StandardCharsets.UTF_8);
        ResourceConfig config = new ResourceConfig();
        // DOTALL lets a value span several lines, and the lazy groups pair each name with the
        // value that directly follows it.
        Matcher param = Pattern.compile("<param-name>(.*?)</param-name>\\s*<param-value>(.*?)</param-value>", Pattern.DOTALL).matcher(webXml);
        while (param.find()) {
            // Whitespace is removed inside values, so a list written over several lines, such as
            // "a,\n  b", becomes "a,b".
            config.property(param.group(1), param.group(2).replaceAll("\\s+", ""));
        }
        s_App = new ApplicationHandler(config);
        s_SecurityManager = new DefaultSecurityManager();
        // Installed through the static SecurityUtils, so it stays in effect for every test until
        // the class teardown removes it.
        SecurityUtils.setSecurityManager(s_SecurityManager);
    }

    @AfterClass
    public static void tearDownSecurity() {
        SecurityUtils.setSecurityManager(null);
    }

    @After
    public void unbindSubject() {
        // The subject bound in one test would otherwise stay on the thread and log in the requests
        // of later tests.
        ThreadContext.unbindSubject();
    }

    @Test
    public void firmwareUploadNeedsLoginAndLicence() throws Exception {
        // anonymous: the LoggedIn processor (004, registered by the war) asks the war's security helper
        Answer anonymous = request("POST", "firmware/file", MediaType.MULTIPART_FORM_DATA, "");
        assertEquals(401, anonymous.status);
        assertTrue(anonymous.body, anonymous.body.contains("Need to be logged in"));
        // logged in, but the service runs without a licence: the edition check stays in force
        Subject user = new Subject.Builder(s_SecurityManager)
                .principals(new SimplePrincipalCollection("token-user", "test"))
                .authenticated(true).buildSubject();
        ThreadContext.bind(user);
        // 403 rather than 401 shows the login check passed and the refusal comes from a later
        // check.
        assertEquals(403, request("POST", "firmware/file", MediaType.MULTIPART_FORM_DATA, "").status);
    }

    @Test
    public void lineChartWindowFollowsThePeriod() throws Exception {
        // a day from a start in the afternoon: the window ends at the next midnight (UTC)
        JsonNode daily = chart("{\"start\":" + ms("2024-03-10T14:00:00Z") + ",\"end\":0,\"period\":\"Daily\",\"ids\":[]}");
        assertEquals(ms("2024-03-10T14:00:00Z"), daily.get("start").asLong());
        assertEquals(ms("2024-03-11T00:00:00Z"), daily.get("end").asLong());
        assertEquals(ms("2024-03-12T00:00:00Z"), daily.get("next").asLong());
        assertEquals(ms("2024-03-09T00:00:00Z"), daily.get("before").asLong());
        // No ids are asked for, so no series come back.
        assertEquals(0, daily.get("data").size());
        // an hour: the start is cut to the full hour
        JsonNode hour = chart("{\"start\":" + ms("2024-03-10T10:37:12.345Z") + ",\"end\":0,\"period\":\"Hour\",\"ids\":[]}");
        // A start at 10:37:12.345 is cut to 10:00; the end lies one hour on and before one hour
        // back.
        assertEquals(ms("2024-03-10T10:00:00Z"), hour.get("start").asLong());
        assertEquals(ms("2024-03-10T11:00:00Z"), hour.get("end").asLong());
        assertEquals(ms("2024-03-10T09:00:00Z"), hour.get("before").asLong());
        // zoom: start and end given, before and next one span outside
        long start = ms("2024-03-10T08:00:00Z");
        long end = ms("2024-03-10T12:00:00Z");
        JsonNode zoom = chart("{\"start\":" + start + ",\"end\":" + end + ",\"period\":\"Custom\",\"ids\":[]}");
        assertEquals(end, zoom.get("end").asLong());
        // The window is 4 hours wide, so next is 16:00 and before is 04:00, one width beyond each
        // side.
        assertEquals(end + (end - start), zoom.get("next").asLong());
        assertEquals(start - (end - start), zoom.get("before").asLong());
    }

    private static JsonNode chart(String json) throws Exception {
        Answer answer = request("POST", "v2/linecharts", MediaType.APPLICATION_JSON, json);
        // The body is the assertion message, so a failing status shows the server's answer.
        assertEquals(answer.body, 200, answer.status);
        return new ObjectMapper().readTree(answer.body);
    }

    private static long ms(String instant) {
        return Instant.parse(instant).toEpochMilli();
    }

    private static Answer request(String method, String path, String contentType, String body) throws Exception {
        // No security context is passed, and the properties delegate is a fresh empty map.
        ContainerRequest request = new ContainerRequest(BASE, BASE.resolve(path), method, null, new MapPropertiesDelegate(), s_App.getConfiguration());
        request.header("Content-Type", contentType);
        // Lists JSON first but also allows plain text and any other type.
        request.header("Accept", MediaType.APPLICATION_JSON + ", text/plain, */*");
        request.setEntityStream(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The response body is written into out; waiting at most 30 seconds keeps a hung request
        // from blocking the test run.
        ContainerResponse response = s_App.apply(request, out).get(30, TimeUnit.SECONDS);
        return new Answer(response.getStatus(), new String(out.toByteArray(), StandardCharsets.UTF_8));
    }

    private static Path findWebapp() {
        Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        // Walks up from the working directory to the first folder that holds the war's webapp, so
        // the test can run from the module folder or any folder below the checkout root.
        while (dir != null && !Files.isDirectory(dir.resolve("208_rest/src/main/webapp"))) {
            dir = dir.getParent();
        }
        return dir.resolve("208_rest/src/main/webapp");
    }

    /**
     * Status and decoded body of one request.
     */
    private static final class Answer {

        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * The user's locale: English.
     */
    public static final class Locales implements ILocaleProvider {

        @Override
        public Locale getLocale() {
            return Locale.ENGLISH;
        }

        /**
         * Answers English both ways, so the user's locale does not depend on the JVM's default.
         */
        @Override
        public Optional<Locale> getLocaleFromUserOptional() {
            return Optional.of(Locale.ENGLISH);
        }
    }
}
