/*
 * Builds an exploded /extend war in a temporary folder from 521_extend's web.xml and the compiled
 * extend package. It loads the war on a URL class loader whose parent hides those classes, and
 * starts it with EverrestAdapter.startEverrest. Requests go straight into the returned
 * EverrestServlet as mock request and response objects. A Processor registered in the war's
 * META-INF/services adds every resource method name to SEEN, and throws ForbiddenException while
 * g_Deny is set. Both static fields are reset in the finally block so later tests start clean. The
 * checks cover a plain text resource, a JSON body typed by an interface type parameter, and a
 * refused call.
 */
package de.telranix.pasw.webembed.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.energy.api.annotations.IAnnotionProcessor;
import de.telranix.pasw.server.spi.IServerLookup;
import de.telranix.pasw.server.spi.IWarProvider;
import de.telranix.pasw.webembed.impl.rest.ClassLoaderUtil;
import de.telranix.pasw.webembed.impl.rest.EverrestAdapter;
import de.telranix.pasw.webembed.impl.rest.UnicodeMockHttpServletResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.ForbiddenException;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

import org.everrest.core.servlet.EverrestServlet;
import org.everrest.test.mock.MockHttpServletRequest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.util.Lookup;

/**
 * The desktop's /extend war (521's classes in WEB-INF/classes, its web.xml) started by the web
 * embed's EverrestAdapter on a class loader made as AjaxBackend makes it, with EverRest and the
 * project code in the parent only.
 */
public class DesktopExtendWarTest {

    /** Method names the war's annotation processor saw, in call order. */
    static final List<String> SEEN = new CopyOnWriteArrayList<>();
    /**
     * When true, Processor refuses each call after recording it; only the last request runs with
     * it set, and the finally block clears it.
     */
    static volatile boolean g_Deny;

    /**
     * Interface bound of CrudResource's type parameter; the JSON body is expected back as Thing,
     * the class ThingResource binds to it.
     */
    public interface IThing {

        String getName();
    }

    /**
     * Bean with a setter so the JSON name property can be filled in, and a getter so the same
     * property is written back in the response.
     */
    public static class Thing implements IThing {

        private String m_Name;

        @Override
        public String getName() {
            return m_Name;
        }

        public void setName(String name) {
            m_Name = name;
        }
    }

    /**
     * save returns its argument unchanged, so the response body shows what the request body was
     * read into; the erased parameter type of save is IThing.
     */
    public abstract static class CrudResource<T extends IThing> {

        @POST
        @Consumes(MediaType.APPLICATION_JSON)
        @Produces(MediaType.APPLICATION_JSON)
        public T save(T thing) {
            return thing;
        }
    }

    /** In the scanned core package, so ExtendRsApplication finds it. */
    @jakarta.ws.rs.Path("thing")
    public static class ThingResource extends CrudResource<Thing> {
    }

    /**
     * Reaches the war through the services file the test writes, and records the method name
     * before any refusal, so SEEN also lists refused calls.
     */
    public static class Processor implements IAnnotionProcessor {

        @Override
        public void filter(Method method) {
            SEEN.add(method.getName());
            if (g_Deny) {
                throw new ForbiddenException("denied");
            }
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extendWarServesItsResourcesThroughTheEmbeddedEverrest() throws Exception {
        // The war is an extracted folder: WEB-INF/web.xml next to WEB-INF/classes.
        File war = tmp.newFolder("war");
        Path classes = war.toPath().resolve("WEB-INF/classes");
        Files.createDirectories(classes);
        Files.copy(findWebXml(), war.toPath().resolve("WEB-INF/web.xml"));
        // Location of the compiled ExtendRsApplication; the extend package is copied from below
        // it, so this has to be a class folder rather than a jar.
        Path partRoot = Paths.get(ExtendRsApplication.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        copyTree(partRoot.resolve("de/telranix/pasw/webembed/extend"), classes.resolve("de/telranix/pasw/webembed/extend"));
        // One service file naming Processor; it sits under WEB-INF/classes, so the war's class
        // loader finds it and the parent's copy is hidden.
        Path services = classes.resolve("META-INF/services/" + IAnnotionProcessor.class.getName());
        Files.createDirectories(services.getParent());
        Files.write(services, Processor.class.getName().getBytes(StandardCharsets.UTF_8));

        // Describes the war to startEverrest: its folder, the context path /extend, and isVisible
        // false.
        IWarProvider provider = new IWarProvider() {
            @Override
            public File getWarFile() {
                return war;
            }

            @Override
            public String getPath() {
                return "/extend";
            }

            @Override
            public boolean isVisible() {
                return false;
            }
        };
        // WithoutPart as parent refuses the extend classes, so the URL class loader falls back to
        // WEB-INF/classes; the next assert proves ExtendRsApplication was defined by cl itself.
        try (URLClassLoader cl = ClassLoaderUtil.createURLClassLoader(war, Collections.emptyList(), new WithoutPart(partRoot))) {
            assertEquals(cl, cl.loadClass(ExtendRsApplication.class.getName()).getClassLoader());
            Lookup.getDefault().lookup(IServerLookup.class).addServices(cl);
            EverrestServlet servlet = EverrestAdapter.startEverrest(provider, cl, Lookup.EMPTY);

            // The text body abc goes in, and the expected reply contains it after the resource's
            // fixed prefix.
            UnicodeMockHttpServletResponse test = call(servlet, "GET", "/extend/test", MediaType.TEXT_PLAIN, "abc");
            assertEquals(200, test.getStatus());
            assertEquals("Testing extend2 Input abc", test.getOutputContent());

            // body of the interface type parameter: read into the bound class (decorator factory of web.xml)
            UnicodeMockHttpServletResponse saved = call(servlet, "POST", "/extend/thing", MediaType.APPLICATION_JSON, "{\"name\":\"pump\"}");
            assertEquals(200, saved.getStatus());
            assertEquals("{\"name\":\"pump\"}", saved.getOutputContent());
            // The first call added ex and the second added save, so the processor ran exactly once
            // per request, in request order.
            assertEquals(Arrays.asList("ex", "save"), SEEN);

            // a processor refusing the call (AnnotationCaller runs them first): LoggingDefaultExceptionHandler answers 500 with the message
            g_Deny = true;
            UnicodeMockHttpServletResponse denied = call(servlet, "GET", "/extend/test", MediaType.TEXT_PLAIN, "abc");
            assertEquals(500, denied.getStatus());
            assertEquals("denied", denied.getOutputContent());
            assertEquals("Error-Message", denied.getHeader("JAXRS-Body-Provided"));
        } finally {
            // The static state outlives this test, so it is reset here even when an assert fails.
            g_Deny = false;
            SEEN.clear();
        }
    }

    /**
     * Builds a request to a fixed fake host plus url, with the body as UTF-8 bytes, its byte
     * length and a single content-type header. The servlet serves it on this thread, and the
     * response object holds the status, headers and body.
     */
    private static UnicodeMockHttpServletResponse call(EverrestServlet servlet, String method, String url, String type, String body) throws Exception {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        Map<String, List<String>> headers = Collections.singletonMap("content-type", Collections.singletonList(type));
        MockHttpServletRequest req = new MockHttpServletRequest("http://fakeserver:1234" + url,
                new ByteArrayInputStream(data), data.length, method, headers);
        UnicodeMockHttpServletResponse resp = new UnicodeMockHttpServletResponse();
        servlet.service(req, resp);
        return resp;
    }

    /**
     * Walks up from the working directory and checks each ancestor for
     * 521_extend/src/main/webapp/WEB-INF/web.xml, so the test runs from this module or from a
     * parent folder. Once the file-system root has been passed, it fails with
     * IllegalStateException.
     */
    private static Path findWebXml() {
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path webXml = dir.resolve("521_extend/src/main/webapp/WEB-INF/web.xml");
            if (Files.exists(webXml)) {
                return webXml;
            }
        }
        throw new IllegalStateException("521_extend web.xml not found");
    }

    /**
     * Mirrors every directory and file under from into to, keeping relative paths. Files.walk
     * lists a directory before its contents, so each parent exists before a copy into it.
     * Resolving the relative path as a string avoids mixing Path objects of different file-system
     * providers.
     */
    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * The test's class path without 521's own classes, as the installation's class loader: they
     * come from the war only.
     */
    private static final class WithoutPart extends ClassLoader {

        /**
         * URL string of the part root, used as a prefix: any class or resource whose URL starts
         * with it is hidden.
         */
        private final String m_PartRoot;

        WithoutPart(Path partRoot) throws IOException {
            super(DesktopExtendWarTest.class.getClassLoader());
            m_PartRoot = partRoot.toUri().toURL().toString();
        }

        private boolean inPart(URL url) {
            return url != null && url.toString().startsWith(m_PartRoot);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (inPart(getParent().getResource(name.replace('.', '/') + ".class"))) {
                throw new ClassNotFoundException(name);
            }
            return super.loadClass(name, resolve);
        }

        @Override
        public URL getResource(String name) {
            // Hides part-root resources so lookups fall through to the war's copy.
            URL url = super.getResource(name);
            return inPart(url) ? null : url;
        }

        @Override
        public Enumeration<URL> getResources(String name) throws IOException {
            // Same filter for lookups of several URLs, which service loading uses.
            List<URL> urls = Collections.list(super.getResources(name));
            urls.removeIf(this::inPart);
            return Collections.enumeration(urls);
        }
    }
}
