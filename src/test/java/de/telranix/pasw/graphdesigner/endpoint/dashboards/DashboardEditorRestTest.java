/*
 * Runs the dashboard editor endpoint against a fake main project and checks saving, listing,
 * template listing, loading, deleting and the licence and project checks. Before the tests,
 * dynamic proxies build a project whose lookup holds a database manager, a fixed UUID and an
 * edition provider, and the database hands out file-based plugin configuration and binary storage
 * in a temp folder. Three service implementations (main project, allow-all permissions, no user
 * assignments) are written as META-INF/services entries and added to the server lookup through a
 * URLClassLoader. Static volatile fields let a test change the edition and user id that the
 * proxies and services report, and each test restores them in finally.
 */
package de.telranix.pasw.graphdesigner.endpoint.dashboards;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.jandb.storage.BinaryStorage;
import de.telranix.pasw.database.jandb.storage.PluginConfiguration;
import de.telranix.pasw.energy.api.IAllowedGraphdesignerDashboards;
import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.energy.api.graphdesigner.IDashboardPermissionChecker;
import de.telranix.pasw.energy.common.TestServerBindings;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.server.spi.IServerLookup;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.WebApplicationException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The dashboard editor as the web app calls it: dashboards of the main project are saved into the
 * project database through the registered dashboard storage, listed with their meta data, loaded
 * with the caller's permissions and deleted.
 */
public class DashboardEditorRestTest {

    /**
     * Fixed project UUID; the tests expect unique dashboard ids of the form UUID + "_" + dashboard
     * id.
     */
    private static final String UUID = "6f1c2d3e-0a1b-4c5d-8e9f-001122334455";

    /**
     * Read by the edition proxy on each getEdition call, so a change applies to editors created
     * afterwards.
     */
    private static volatile EPremoEdition g_Edition = EPremoEdition.STANDARD;
    /**
     * Read by each IUser that NoAssignments returns; 0 is the tests' administrator, 5 another
     * user.
     */
    private static volatile long g_UserId = 0;
    /**
     * Set once in the class setup and returned by MainProject.
     */
    private static IProject g_Project;

    @BeforeClass
    public static void mainProjectWithDatabase() throws Exception {
        // Points the NetBeans user directory at a fresh temp folder so the run does not touch a
        // real user directory.
        System.setProperty("netbeans.user", Files.createTempDirectory("dashboard-user").toString());
        Path dbDir = Files.createTempDirectory("dashboards");
        // computeIfAbsent makes repeated requests for the same name return the same storage
        // object; the "p/" and "b/" prefixes keep a plugin configuration and a binary storage of
        // equal name apart.
        Map<String, Object> stores = new ConcurrentHashMap<>();
        IDatabase db = proxy(IDatabase.class, (name, args) -> {
            switch (name) {
                case "getPluginConfiguration":
                    return stores.computeIfAbsent("p/" + args[0], k -> new PluginConfiguration(dbDir, (String) args[0]));
                case "getBinaryStorage":
                    return stores.computeIfAbsent("b/" + args[0], k -> new BinaryStorage(dbDir, (String) args[0]));
                default:
                    return null;
            }
        });
        // The database is found through the manager's lookup, not handed over directly.
        IDatabaseManager dbManager = proxy(IDatabaseManager.class, (name, args) -> "getLookup".equals(name) ? Lookups.singleton(db) : null);
        IProjectUUIDProvider uuid = proxy(IProjectUUIDProvider.class, (name, args) -> "getUUID".equals(name) ? UUID : null);
        IProjectPremoManager premo = proxy(IProjectPremoManager.class, (name, args) -> "getEdition".equals(name) ? g_Edition : null);
        Lookup lookup = Lookups.fixed(dbManager, uuid, premo);
        org.openide.filesystems.FileObject dir = FileUtil.createMemoryFileSystem().getRoot().createFolder("Plant");
        // The project answers only getLookup and getProjectDirectory; every other call gets null.
        g_Project = proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? lookup : "getProjectDirectory".equals(name) ? dir : null);
        // Registered under "Plant", the name the dashboard list later reports as projectName.
        TestServerBindings.addProject("Plant", g_Project);

        // The services folder sits at <temp>/META-INF/services, so its grandparent is the class
        // path root for the loader below.
        File services = new File(Files.createTempDirectory("server-lookup").toFile(), "META-INF/services");
        services.mkdirs();
        // Each registration writes one standard service file named after the interface.
        register(services, IMainProjectProvider.class, MainProject.class);
        register(services, IDashboardPermissionChecker.class, PermitAll.class);
        register(services, IAllowedGraphdesignerDashboards.class, NoAssignments.class);
        // The loader's root is the temp folder, and its parent is the test's class loader, so the
        // listed implementation classes, all nested in this test, resolve.
        Lookup.getDefault().lookup(IServerLookup.class).addServices(new URLClassLoader(new URL[]{services.getParentFile().getParentFile().toURI().toURL()},
                DashboardEditorRestTest.class.getClassLoader()));
    }

    @Test
    public void dashboardIsSavedListedLoadedAndDeleted() throws Exception {
        DashboardEditorRest rest = new DashboardEditorRest();
        String dashboard = "{\"dashboard\":{\"id\":\"d1\",\"name\":\"Energy\",\"description\":\"Hall 1\"},"
                + "\"dashboardMetaData\":{\"isFavorite\":true,\"language\":\"de\",\"country\":\"DE\"}}";
        String template = "{\"dashboard\":{\"id\":\"t1\",\"name\":\"Base\"},\"dashboardMetaData\":{\"isTemplate\":true}}";

        // saved into the main project: the answer names the item and its id across projects
        @SuppressWarnings("unchecked")
        Map<String, String> ids = (Map<String, String>) rest.saveDashboard("mainProject", dashboard).getEntity();
        // saveDashboard answers a map with the plain id and the id made unique by the project
        // UUID.
        assertEquals("d1", ids.get("id"));
        assertEquals(UUID + "_d1", ids.get("uniqueId"));
        // An empty project argument also saves into the main project, as the template's id under
        // the same UUID shows.
        rest.saveDashboard("", template);

        // The list is a JSON object keyed by unique id, holding each dashboard's meta data.
        JsonNode list = json(rest.loadDashboardList(Optional.empty()).getEntity());
        assertEquals(2, list.size());
        JsonNode meta = list.get(UUID + "_d1");
        assertEquals("Energy", meta.get("name").asText());
        assertEquals("Hall 1", meta.get("description").asText());
        assertTrue(meta.get("isFavorite").asBoolean());
        // The first dashboard's meta data had no isTemplate, so it reads false.
        assertFalse(meta.get("isTemplate").asBoolean());
        assertEquals("Plant", meta.get("projectName").asText());
        assertEquals(UUID, meta.get("projectUuid").asText());
        assertEquals("de", meta.get("language").asText());
        // only templates are offered as templates
        JsonNode templates = json(rest.loadTemplateList().getEntity());
        // Only the dashboard saved with isTemplate true appears among the templates.
        assertEquals(1, templates.size());
        assertEquals("Base", templates.get(UUID + "_t1").get("name").asText());

        // loaded as stored, with the caller's permissions
        JsonNode loaded = json(rest.getDashboard(UUID + "_d1", "view").getEntity());
        // The loaded JSON holds the stored dashboard plus a permissions object; with PermitAll,
        // view and edit are both true.
        assertEquals("Hall 1", loaded.get("dashboard").get("description").asText());
        assertTrue(loaded.get("permissions").get("view").asBoolean());
        assertTrue(loaded.get("permissions").get("edit").asBoolean());

        assertEquals("OK", rest.deleteDashboard(UUID + "_d1"));
        assertEquals(Collections.singletonList(UUID + "_t1"), listOfIds(rest));
        // A deleted id can no longer be loaded, and the call fails with 400.
        assertEquals(400, status(() -> rest.getDashboard(UUID + "_d1", "view")));
    }

    @Test
    public void licenceAndOtherProjectsAreChecked() throws Exception {
        // the editor needs at least the STANDARD edition in one of the projects
        g_Edition = EPremoEdition.ESSENTIALS;
        // The edition is lowered before construction because the constructor runs the licence
        // check and answers 403 with the message key as entity.
        try {
            new DashboardEditorRest();
            fail("editor opened without licence");
        } catch (WebApplicationException ex) {
            assertEquals(403, ex.getResponse().getStatus());
            assertEquals("dashboard.editor.not.licensed", ex.getResponse().getEntity());
        } finally {
            g_Edition = EPremoEdition.STANDARD;
        }
        // only the administrator saves into a project other than the main project
        DashboardEditorRest rest = new DashboardEditorRest();
        // The target id carries a UUID other than the main project's, and user 5 is not the
        // administrator, so saving is refused with 403.
        String dashboard = "{\"dashboard\":{\"id\":\"d2\",\"name\":\"Other\"}}";
        g_UserId = 5;
        try {
            assertEquals(403, status(() -> rest.saveDashboard("0a0b0c0d-0000-4000-8000-000000000000_d2", dashboard)));
        } finally {
            g_UserId = 0;
        }
        // The refused save leaves nothing under the main project either.
        assertFalse(listOfIds(rest).contains(UUID + "_d2"));
    }

    /**
     * Collects the unique ids, that is the field names of the listed JSON object.
     */
    private static List<String> listOfIds(DashboardEditorRest rest) throws Exception {
        List<String> ids = new java.util.ArrayList<>();
        json(rest.loadDashboardList(Optional.empty()).getEntity()).fieldNames().forEachRemaining(ids::add);
        return ids;
    }

    private static JsonNode json(Object entity) throws Exception {
        return new ObjectMapper().readTree((String) entity);
    }

    /**
     * 200 stands for a call that throws nothing; only a WebApplicationException gets its response
     * status, and any other exception passes through.
     */
    private static int status(Runnable call) {
        try {
            call.run();
            return 200;
        } catch (WebApplicationException ex) {
            return ex.getResponse().getStatus();
        }
    }

    /**
     * Service file format: file named by the interface's binary name, content the implementing
     * class name.
     */
    private static void register(File services, Class<?> service, Class<?> implementation) throws Exception {
        Files.write(new File(services, service.getName()).toPath(), implementation.getName().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Gives each proxy identity-based equals and hashCode and a readable toString, and sends all
     * other calls by name to the answerer; args is null for methods without parameters, so
     * answerers index it only for methods that take arguments.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answerer answerer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return p == args[0];
                case "hashCode":
                    return System.identityHashCode(p);
                case "toString":
                    return type.getSimpleName();
                default:
                    return answerer.answer(method.getName(), args);
            }
        });
    }

    /**
     * Unlike java.util.function.BiFunction, it allows checked exceptions to be thrown.
     */
    private interface Answerer {

        Object answer(String method, Object[] args) throws Exception;
    }

    /** The project of the test is the main project. */
    public static class MainProject implements IMainProjectProvider {

        /**
         * Empty before the class setup assigns the project.
         */
        @Override
        public Optional<IProject> getMainProject() {
            return Optional.ofNullable(g_Project);
        }
    }

    /** No dashboards are assigned to users; the user is the administrator unless a test says so. */
    public static class NoAssignments implements IAllowedGraphdesignerDashboards {

        @Override
        public List<String> getAllowedGraphdesignerDashboards() {
            return Collections.emptyList();
        }

        @Override
        public List<String> getAllowedDashboardsAndTemplates() {
            return Collections.emptyList();
        }

        /**
         * A new IUser on each call, so it reports the user id current at that moment.
         */
        @Override
        public IUser getUser() {
            return proxy(IUser.class, (name, args) -> "getId".equals(name) ? g_UserId : null);
        }

        /**
         * Fails the test if the editor tries to assign a template to a user.
         */
        @Override
        public void addToAllowedGraphDesignerDashboards(String templateName) {
            throw new AssertionError("nothing to assign without user assignments");
        }
    }

    /** A user who may do everything with dashboards. */
    public static class PermitAll implements IDashboardPermissionChecker {

        /**
         * These failure methods give the statuses the tests expect: 400 for a mode failure, 403
         * for refused access.
         */
        @Override
        public void checkModeFailed() {
            throw new WebApplicationException(400);
        }

        @Override
        public void checkAccessFailed() {
            throw new WebApplicationException(403);
        }

        /**
         * With every is...Permitted true, the loaded dashboard reports all permissions granted.
         */
        @Override
        public boolean isCreatePermitted(ISubject subject) {
            return true;
        }

        @Override
        public boolean isReadPermitted(ISubject subject) {
            return true;
        }

        @Override
        public boolean isEditPermitted(ISubject subject) {
            return true;
        }

        @Override
        public boolean isEditAndCreatePermitted(ISubject subject) {
            return true;
        }

        @Override
        public boolean isDeletePermitted(ISubject subject) {
            return true;
        }

        /**
         * The check methods throw nothing, so no operation is refused for permission reasons.
         */
        @Override
        public void checkCreatePermission(ISubject subject) {
        }

        @Override
        public void checkReadPermission(ISubject subject) {
        }

        @Override
        public void checkEditPermission(ISubject subject) {
        }

        @Override
        public void checkEditAndCreatePermission(ISubject subject) {
        }

        @Override
        public void checkDeletePermission(ISubject subject) {
        }
    }
}
