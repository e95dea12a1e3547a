/*
 * Verifies that EventTrackingRest.addEvents answers 500 and stores nothing while no main project
 * exists, then answers 200 and hands the event JSON to the analytics manager found in the main
 * project's lookup. The main project provider is registered by writing a META-INF/services file
 * into a temporary folder and adding a class loader over it to the server lookup. The provider
 * reads the static g_MainProject, which the test sets between the two calls. Dynamic proxies
 * implement the analytics manager and the project.
 */
package de.telranix.pasw.graphdesigner.reporteditor.analytics;

import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.energy.common.TestServerBindings;
import de.telranix.pasw.premo.spi.IAnalyticsManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.spi.IServerLookup;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;

/**
 * Event tracking of the report editor: the events the page reports go to the analytics manager of
 * the main project.
 */
public class EventTrackingRestTest {

    /**
     * Static because the proxy handler appends to it and the test reads it; the copy-on-write list
     * lets both sides use it without locking.
     */
    private static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    /**
     * Static and volatile because MainProject is created by the service lookup, not by the test,
     * and can only reach the project the test sets through this field.
     */
    private static volatile IProject g_MainProject;

    @Test
    public void eventsGoToTheAnalyticsOfTheMainProject() throws Exception {
        TestServerBindings.permitAll();
        // The folder layout follows java.util.ServiceLoader: the file is named after the interface
        // and holds the implementing class name.
        File services = new File(Files.createTempDirectory("server-lookup").toFile(), "META-INF/services");
        services.mkdirs();
        Files.write(new File(services, IMainProjectProvider.class.getName()).toPath(), MainProject.class.getName().getBytes(StandardCharsets.UTF_8));
        // The URL is the temporary root above META-INF, and the test's class loader is the parent,
        // so MainProject resolves to this same class and shares its static field.
        Lookup.getDefault().lookup(IServerLookup.class).addServices(new URLClassLoader(new URL[]{services.getParentFile().getParentFile().toURI().toURL()},
                getClass().getClassLoader()));

        // without a main project nothing is stored
        assertEquals(500, new EventTrackingRest().addEvents("doc-1", "1700000000000", "[{\"type\":\"click\"}]").getStatus());
        // Checked before any project is set, so the 500 came without reaching an analytics
        // manager.
        assertEquals(0, EVENTS.size());

        // Records only the first argument of addEvents and returns null for every method, which
        // suits the void calls the code makes.
        IAnalyticsManager analytics = (IAnalyticsManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IAnalyticsManager.class},
                (p, method, args) -> {
                    if ("addEvents".equals(method.getName())) {
                        EVENTS.add((String) args[0]);
                    }
                    return null;
                });
        // An in-memory folder serves as the project directory, so nothing is written to disk for
        // the project.
        FileObject dir = FileUtil.createMemoryFileSystem().getRoot().createFolder("Plant");
        // Answers getLookup with a lookup holding only the analytics manager, getProjectDirectory
        // with the in-memory folder, and null for anything else.
        g_MainProject = (IProject) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IProject.class},
                (p, method, args) -> "getLookup".equals(method.getName()) ? Lookups.singleton(analytics) : "getProjectDirectory".equals(method.getName()) ? dir : null);
        assertEquals(200, new EventTrackingRest().addEvents("doc-1", "1700000000000", "[{\"type\":\"click\"}]").getStatus());
        // The event JSON arrives unchanged as one string, in the same form the page sent it.
        assertEquals(List.of("[{\"type\":\"click\"}]"), EVENTS);
    }

    /** The main project once the test has set it. */
    public static class MainProject implements IMainProjectProvider {

        /**
         * Returns Optional.empty() until the test sets g_MainProject, which is what produces the
         * first 500.
         */
        @Override
        public Optional<IProject> getMainProject() {
            return Optional.ofNullable(g_MainProject);
        }
    }
}
