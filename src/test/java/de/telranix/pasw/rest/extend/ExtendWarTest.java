/*
 * Deploys the extend web application into a fresh temporary folder, adds service registrations for
 * this class's main project and locale provider to its WEB-INF classes, and starts it on a
 * JettyServer at a free local port under /extend. Before the server starts, a marker folder
 * holding one generator, probe, is written, and its path is put in STORED so the plugin
 * configuration hands it out. The tests then talk plain HTTP through request and check both the
 * answers and the side effects: files the marker process writes and entries in STORED. STORED is
 * the state that the server's threads and the tests share; deployWar runs once before all tests
 * and stopServer undoes it.
 */
package de.telranix.pasw.rest.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.jetty.JettyServer;
import de.telranix.pasw.server.spi.IWarProvider;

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
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.lookup.Lookups;

/**
 * The extension REST API as the service serves it: the war (378_extend/src/main/webapp) deployed
 * by the service's Jetty at /extend, with the protomarker resources (382) that the registered
 * IRestExtend of 383_provider names. The main project with its plugin configuration and the
 * user locale come from this test's war classes.
 */
public class ExtendWarTest {

    /** the plugin configuration of the main project: "comment/deviceId" to value */
    private static final Map<String, String> STORED = new ConcurrentHashMap<>();

    /**
     * Started by deployWar and stopped by stopServer; every test of the class talks to this one
     * server.
     */
    private static JettyServer s_Server;
    /**
     * Temporary copy of the webapp folder plus the service files written into it; deleted after
     * the class.
     */
    private static File s_War;
    /**
     * Folder of generators, one subfolder each; the marker process writes job.txt and pong.txt
     * into its probe subfolder, where the tests read them.
     */
    private static File s_Markers;
    /**
     * Ends in a slash so request can append relative paths such as protomarker/generator.
     */
    private static String s_Base;

    @BeforeClass
    public static void deployWar() throws Exception {
        // Deploying a copy keeps the source webapp free of the service files written below.
        s_War = Files.createTempDirectory("extend-war").toFile();
        FileUtils.copyDirectory(findPart("378_extend/src/main/webapp"), s_War);
        // Each file under META-INF/services is named after an interface and lists one
        // implementation class, the ServiceLoader format; mkdirs creates the whole chain if the
        // copied webapp lacks it.
        File services = new File(s_War, "WEB-INF/classes/META-INF/services");
        services.mkdirs();
        Files.write(new File(services, IMainProjectProvider.class.getName()).toPath(), MainProject.class.getName().getBytes(StandardCharsets.UTF_8));
        Files.write(new File(services, ILocaleProvider.class.getName()).toPath(), Locales.class.getName().getBytes(StandardCharsets.UTF_8));
        s_Markers = Files.createTempDirectory("markers").toFile();
        // Written before the server starts, so the first generator listing already finds probe.
        writeMarker(new File(s_Markers, "probe"));
        // the marker folder as the protomarker settings hold it (mPath, id 5)
        STORED.put("settings/5", s_Markers.getAbsolutePath());
        int port;
        // Binding port 0 lets the system choose a free port; the socket is closed again so Jetty
        // can bind the same number.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // the generator registry hands this port on to the markers
        System.setProperty("serverPort", String.valueOf(port));
        s_Base = "http://localhost:" + port + "/extend/";
        s_Server = new JettyServer();
        s_Server.setPort(port);
        s_Server.addWar(new IWarProvider() {
            @Override
            public File getWarFile() {
                return s_War;
            }

            @Override
            public String getPath() {
                return "/extend";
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
        // Jetty stops first so no request still uses the folders deleted below, and the port
        // property does not outlive this class in the JVM.
        s_Server.stop();
        System.clearProperty("serverPort");
        FileUtils.deleteDirectory(s_War);
        FileUtils.deleteDirectory(s_Markers);
    }

    @Test
    public void generatorsRunAndPing() throws Exception {
        // get(0) is the first generator; the marker folder holds only probe, so it comes first,
        // with the name and the threshold parameter from its package.json.
        JsonNode probe = new ObjectMapper().readTree(request("GET", "protomarker/generator", null, null).body).get(0);
        assertEquals("probe", probe.get("id").asText());
        assertEquals("Probe", probe.get("name").asText());
        assertEquals("threshold", probe.get("param").get(0).get("id").asText());

        // ping: the marker answers the challenge of its job
        assertEquals(200, request("POST", "protomarker/generator/probe/ping", null, null).status);
        // pong.txt holds the HTTP status the marker got for its POST to the pongUrl of its ping
        // job, so 200 means the service accepted the answer.
        assertEquals("200", FileUtils.readFileToString(new File(s_Markers, "probe/pong.txt"), StandardCharsets.UTF_8).trim());

        // run: the marker reads its mark job (with the main project) and reports its result
        assertEquals(200, request("POST", "protomarker/generator/probe/run", null, null).status);
        // job.txt is the body the marker fetched from the URL it was started with; the test reads
        // it right after the run request returns.
        assertTrue(FileUtils.readFileToString(new File(s_Markers, "probe/job.txt"), StandardCharsets.UTF_8).contains("\"projectName\":\"p1\""));
        JsonNode status = new ObjectMapper().readTree(request("GET", "protomarker/generator", null, null).body).get(0);
        assertEquals("finished", status.get("info").asText());
        // 0.75 and the message are exactly the values Marker.java PUTs to its job URL plus
        // /report.
        assertEquals(0.75, status.get("lastStatus").get("successRate").asDouble(), 0.0);
        assertEquals("3 of 4 devices marked", status.get("lastStatus").get("lastMessage").asText());
        assertEquals(0, status.get("lastStatus").get("returnValue").asInt());

        // unknown jobs and generators
        assertEquals(400, request("GET", "protomarker/p1/generator-jobs/no-such-job", null, null).status);
        assertEquals(500, request("POST", "protomarker/generator/nosuch/ping", null, null).status);
    }

    @Test
    public void settingsAndGeneratorParameters() throws Exception {
        // the marker's parameters: defaults from its package.json until a configuration is saved
        assertEquals("5", new ObjectMapper().readTree(request("GET", "protomarker/generatorsetting/probe", null, null).body).get("parameter").get(0).get("value").asText());
        // Same fields as package.json, except that value is 9 in place of 5.
        String saved = "{\"id\":\"probe\",\"name\":\"Probe\",\"parameter\":[{\"id\":\"threshold\",\"type\":\"number\",\"value\":\"9\",\"description\":\"Threshold\",\"expert\":\"false\"}]}";
        assertEquals(204, request("PUT", "protomarker/generatorsetting/probe", null, saved).status);
        // The saved configuration reaches STORED through the proxy's writeConfiguration; the -1 at
        // the end of the key shows, by the key rule in MainProject, that the call carried no
        // integer index.
        assertTrue(STORED.get("generator-config-52probe/-1").contains("\"value\":\"9\""));
        JsonNode read = new ObjectMapper().readTree(request("GET", "protomarker/generatorsetting/probe", null, null).body);
        assertEquals("9", read.get("parameter").get(0).get("value").asText());
        assertEquals(404, request("GET", "protomarker/generatorsetting/nosuch", null, null).status);

        // global settings are kept in the plugin configuration of the main project
        assertEquals(204, request("POST", "protomarker/settings/rPath", null, "/opt/R/bin/Rscript", "text/plain").status);
        // Stored under settings/3, beside the marker folder under settings/5.
        assertEquals("/opt/R/bin/Rscript", STORED.get("settings/3"));
        assertEquals("/opt/R/bin/Rscript", request("GET", "protomarker/settings/rPath", null, null, "text/plain").body);
        // Nothing in STORED sets remoteProject, so false is the answer for an unset value.
        assertEquals("false", request("GET", "protomarker/settings/remoteProject", null, null, "text/plain").body);
    }

    @Test
    public void applicationFiltersAndJsonp() throws Exception {
        assertEquals("Testing extend2", request("GET", "test", null, null, "text/plain").body);
        // the service account endpoints refuse a request without login
        assertEquals(401, request("GET", "mailprovider", null, null).status);
        // JSONP: only a plain callback name wraps the answer
        Answer wrapped = request("GET", "protomarker/generator?callback=app.cb_1", null, null);
        // The message argument is the body, so a failure shows what actually came back.
        assertTrue(wrapped.body, wrapped.body.startsWith("app.cb_1([") && wrapped.body.endsWith("])"));
        assertTrue(wrapped.type, wrapped.type.startsWith("application/javascript"));
        // alert(1) holds parentheses, so it is not a plain name and the JSON array comes back
        // unwrapped.
        assertTrue(request("GET", "protomarker/generator?callback=alert(1)", null, null).body.startsWith("[{"));
    }

    /**
     * A marker: a Java program that reads its job and calls back as a marker process does.
     */
    private static void writeMarker(File dir) throws IOException {
        dir.mkdirs();
        // The java launcher of the JVM that runs the test; started with a .java file it compiles
        // and runs that source in one step.
        String java = new File(System.getProperty("java.home"), "bin/java").getAbsolutePath();
        // package.json gives the display name, the command whose ${protomarker-url} placeholder
        // becomes the marker's first argument a[0], and one parameter, threshold, with default 5.
        FileUtils.write(new File(dir, "package.json"), "{\"name\":\"Probe\",\"executable\":{\"command\":\"" + java
                + " Marker.java ${protomarker-url}\"},\"params\":[{\"id\":\"threshold\",\"type\":\"number\","
                + "\"value\":\"5\",\"description\":\"Threshold\",\"expert\":\"false\"}]}", StandardCharsets.UTF_8);
        // Marker fetches its job from a[0] and saves it as job.txt; for a ping job it cuts pongUrl
        // out with a regex, posts an empty body there and saves the status, else it PUTs a fixed
        // report to a[0]/report. Both files use relative paths, so they land in the process's
        // working directory.
        FileUtils.write(new File(dir, "Marker.java"), String.join("\n",
                "import java.io.*; import java.net.*; import java.nio.charset.StandardCharsets; import java.nio.file.*;",
                "public class Marker {",
                "  public static void main(String[] a) throws Exception {",
                "    String job = new String(call(\"GET\", a[0], null).getInputStream().readAllBytes(), StandardCharsets.UTF_8);",
                "    Files.writeString(Paths.get(\"job.txt\"), job);",
                "    if (job.contains(\"\\\"command\\\":\\\"ping\\\"\")) {",
                "      String pong = job.replaceAll(\".*\\\"pongUrl\\\":\\\"([^\\\"]*)\\\".*\", \"$1\");",
                "      Files.writeString(Paths.get(\"pong.txt\"), String.valueOf(call(\"POST\", pong, \"\").getResponseCode()));",
                "    } else {",
                "      call(\"PUT\", a[0] + \"/report\", \"{\\\"successRate\\\":0.75,\\\"lastMessage\\\":\\\"3 of 4 devices marked\\\"}\").getResponseCode();",
                "    }",
                "  }",
                "  static HttpURLConnection call(String method, String url, String body) throws IOException {",
                "    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();",
                "    c.setRequestMethod(method);",
                "    c.setRequestProperty(\"Accept\", \"application/json\");",
                "    if (body != null) {",
                "      c.setDoOutput(true);",
                "      c.setRequestProperty(\"Content-Type\", \"application/json\");",
                "      try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }",
                "    }",
                "    return c;",
                "  }",
                "}"), StandardCharsets.UTF_8);
    }

    private static Answer request(String method, String path, String user, String body) throws IOException {
        return request(method, path, user, body, "application/json");
    }

    /**
     * The given type serves as Accept and, when there is a body, as Content-Type, so text/plain
     * calls send and expect plain text.
     */
    private static Answer request(String method, String path, String user, String body, String type) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(s_Base + path).openConnection();
        con.setRequestMethod(method);
        con.setRequestProperty("Accept", type);
        if (body != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", type);
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        Answer answer = new Answer();
        // getResponseCode sends the request and waits for the status line.
        answer.status = con.getResponseCode();
        // String.valueOf turns a missing content type into the text null, so assertions on type
        // never meet a null.
        answer.type = String.valueOf(con.getContentType());
        // From status 400 on only the error stream carries the body, and it can be null when there
        // is none; the body is then empty.
        try (InputStream in = answer.status < 400 ? con.getInputStream() : con.getErrorStream()) {
            answer.body = in == null ? "" : IOUtils.toString(in, StandardCharsets.UTF_8);
        }
        return answer;
    }

    private static File findPart(String folder) {
        // Walks up from the working directory until a folder holds the given path, so the test
        // finds the webapp from the module or a parent folder; if none does, dir ends null and
        // resolve throws NullPointerException.
        Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        while (dir != null && !Files.isDirectory(dir.resolve(folder))) {
            dir = dir.getParent();
        }
        return dir.resolve(folder).toFile();
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answerer answerer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            if ("equals".equals(method.getName())) {
                // equals, hashCode and toString never reach the answerers, whose default null
                // could not be unboxed into boolean or int; equality goes by identity and every
                // proxy prints as p1.
                return p == args[0];
            }
            if ("hashCode".equals(method.getName())) {
                return System.identityHashCode(p);
            }
            if ("toString".equals(method.getName())) {
                return "p1";
            }
            return answerer.answer(method.getName(), args);
        });
    }

    /**
     * Answers every other proxied call by method name and arguments; args is null for methods
     * without parameters.
     */
    private interface Answerer {

        Object answer(String method, Object[] args) throws Exception;
    }

    /**
     * Status, content type and body of one HTTP exchange.
     */
    private static class Answer {

        int status;
        String type;
        String body;
    }

    /**
     * The main project "p1": its database holds the protomarker plugin configuration.
     */
    public static class MainProject implements IMainProjectProvider {

        /**
         * Built once in the static block; getMainProject always hands out this same instance.
         */
        private static final IProject PROJECT;

        static {
            try {
                // The project directory p1 lives in an in-memory file system, so nothing reaches
                // the disk.
                FileObject dir = FileUtil.createMemoryFileSystem().getRoot().createFolder("p1");
                IPluginConfiguration config = proxy(IPluginConfiguration.class, (name, args) -> {
                    // Key rule: a call with three arguments, or two whose second is an Integer,
                    // gives args[0]/args[1], any other gives args[0]/-1. Example: ("settings", 3,
                    // "/opt/R/bin/Rscript") gives settings/3, while a two-argument call with a
                    // String second argument gives name/-1.
                    String key = args == null ? null : args[0] + "/" + (args.length == 3 || (args.length == 2 && args[1] instanceof Integer) ? args[1] : -1);
                    switch (name) {
                        case "getConfiguration":
                            return STORED.get(key);
                        case "writeConfiguration":
                            // The value written is always the last argument, whatever the count.
                            STORED.put(key, (String) args[args.length - 1]);
                            return null;
                        default:
                            return null;
                    }
                });
                // The database answers only getPluginConfiguration for the protomarker plugin; any
                // other plugin or method gets null.
                IDatabase db = proxy(IDatabase.class, (name, args) -> "getPluginConfiguration".equals(name) && "protomarker".equals(args[0]) ? config : null);
                // Project lookup leads to the database manager, its lookup to the database, and
                // that to the plugin configuration; each level exposes the next through a
                // singleton Lookup.
                IDatabaseManager dbMan = proxy(IDatabaseManager.class, (name, args) -> "getLookup".equals(name) ? Lookups.singleton(db) : null);
                PROJECT = proxy(IProject.class, (name, args) -> {
                    switch (name) {
                        case "getLookup":
                            return Lookups.singleton(dbMan);
                        case "getProjectDirectory":
                            return dir;
                        default:
                            return null;
                    }
                });
            } catch (IOException ex) {
                // A failed in-memory folder makes class initialisation fail with
                // ExceptionInInitializerError instead of leaving PROJECT unset.
                throw new IllegalStateException(ex);
            }
        }

        @Override
        public Optional<IProject> getMainProject() {
            return Optional.of(PROJECT);
        }
    }

    /**
     * A server without user locales: the browser's locale applies.
     */
    public static class Locales implements ILocaleProvider {

        @Override
        public Locale getLocale() {
            return Locale.ENGLISH;
        }

        @Override
        public Optional<Locale> getLocaleFromUserOptional() {
            return Optional.empty();
        }
    }
}
