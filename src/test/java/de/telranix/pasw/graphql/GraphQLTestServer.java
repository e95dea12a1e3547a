/*
 * Builds one proxy-backed main project for the JVM and publishes it, with an English locale and a
 * permissive security helper, to the server lookup. mainProject must run before MainProject can
 * return anything. The project's metadata manager reads and writes a map-backed Metadata
 * configuration, and must reach state OK before the project is stored. signIn works separately: it
 * places a one-user realm in the config file system and binds an authenticated Shiro subject to
 * the calling thread. proxy is the shared factory that turns a name-keyed Answer into a JDK
 * dynamic proxy.
 */
package de.telranix.pasw.graphql;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.metadata.impl.MetadataManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.security.spi.ISecurityLookupProvider;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.model.User;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.permission.SecurityPermissionCheckHelper;
import de.telranix.pasw.server.spi.IServerLookup;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.UnavailableSecurityManagerException;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * What the GraphQL API finds in the service, once per JVM: a main project whose metadata (292's
 * MetadataManager, started by its state driver) lives in an in-memory plugin configuration, and the
 * server lookup bindings the energy web application brings (main project, locale, security
 * helper). The security helper permits everything to a logged-in user.
 */
public final class GraphQLTestServer {

    /**
     * Null until mainProject has started the metadata manager successfully; MainProject reads it
     * on every call.
     */
    private static IProject g_Project;

    private GraphQLTestServer() {
    }

    /**
     * The class lock means concurrent first callers build only one project. If anything fails
     * before the project is stored, the field stays null and the next call starts over with a
     * fresh store.
     */
    public static synchronized IProject mainProject() throws Exception {
        if (g_Project == null) {
            // Keyed by the first argument. writeConfiguration stores its last argument, so
            // writeConfiguration("k", x, "v") keeps "k" -> "v" and ignores any middle argument.
            Map<String, String> store = new ConcurrentHashMap<>();
            IPluginConfiguration config = proxy(IPluginConfiguration.class, (name, args) -> {
                switch (name) {
                    case "getConfiguration": return store.get((String) args[0]);
                    case "writeConfiguration": store.put((String) args[0], (String) args[args.length - 1]); return null;
                    // Returns a copy of the keys, so the caller's list does not change with later
                    // writes.
                    case "getKeys": return new ArrayList<>(store.keySet());
                    default: return null;
                }
            });
            // Only the "Metadata" namespace has a configuration; every other namespace and every
            // other method yields null.
            IDatabase db = proxy(IDatabase.class, (name, args) -> "getPluginConfiguration".equals(name) && "Metadata".equals(args[0]) ? config : null);
            IDatabaseManager dbManager = proxy(IDatabaseManager.class, (name, args) -> "getLookup".equals(name) ? Lookups.singleton(db) : null);
            IProjectUUIDProvider uuid = () -> "project-uuid";
            // The manager needs the finished project, and the project's lookup needs the manager.
            // The array breaks this cycle: getLookup builds a new lookup on each call and reads
            // the slot at that moment.
            MetadataManager[] manager = new MetadataManager[1];
            IProject project = proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(dbManager, uuid, manager[0]) : null);
            manager[0] = MetadataManager.oneInstancePerProject(project);
            // The state is driven synchronously on this thread. Any status other than OK aborts
            // before the project is published.
            if (new MetadataManager.SyncDriver().driveState(project).getStatus() != StateDriverStatus.OK) {
                throw new IllegalStateException("metadata not started");
            }
            g_Project = project;
            // The bindings come after the field is set, so MainProject never answers empty once
            // the server lookup finds it.
            bind(IMainProjectProvider.class, MainProject.class);
            bind(ILocaleProvider.class, English.class);
            bind(ISecurityHelperProvider.class, PermitAll.class);
        }
        return g_Project;
    }

    /**
     * Signs the given user in, as a web request's subject, to a security realm that the security
     * manager finds in its "SecurityManager" folder.
     */
    public static void signIn(String name) throws Exception {
        // Every getUser* call on the realm returns this user. getUUID returns "realm", the same
        // realm name the principal collection carries.
        User user = new User(name);
        user.setId(1);
        ISecurityRealm realm = proxy(ISecurityRealm.class, (method, args) -> "getUUID".equals(method) ? "realm"
                : method.startsWith("getUser") ? user : null);
        ISecurityLookupProvider provider = () -> Lookups.singleton(realm);
        FileObject file = FileUtil.createData(FileUtil.getConfigRoot(), "SecurityManager/test-realm.instance");
        // These standard platform attributes make the .instance file resolve to the provider
        // object when the "SecurityManager" folder is read as a lookup.
        file.setAttribute("instanceOf", ISecurityLookupProvider.class.getName());
        file.setAttribute("instanceCreate", provider);
        // The subject is bound only to the current thread; other threads see no subject.
        ThreadContext.bind(new Subject.Builder(new DefaultSecurityManager())
                .principals(new SimplePrincipalCollection(user, "realm")).authenticated(true).buildSubject());
        // Polls at most 100 times with 50 ms pauses, about five seconds, until the realm is
        // visible. It returns quietly if the realm never appears.
        for (int i = 0; i < 100 && de.telranix.pasw.securitycommon.SecurityUtils.getDefault().getLookup().lookup(ISecurityRealm.class) == null; i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Writes a one-line service-loader file that names the implementation, in a new temp directory
     * for each call. It then hands a class loader over that directory to
     * IServerLookup.addServices. The parent is this class's loader, so the implementation class
     * itself resolves there.
     */
    private static void bind(Class<?> service, Class<?> implementation) throws Exception {
        File dir = Files.createTempDirectory("server-lookup").toFile();
        File services = new File(dir, "META-INF/services");
        services.mkdirs();
        Files.write(new File(services, service.getName()).toPath(), implementation.getName().getBytes(StandardCharsets.UTF_8));
        Lookup.getDefault().lookup(IServerLookup.class).addServices(new URLClassLoader(new URL[]{dir.toURI().toURL()}, GraphQLTestServer.class.getClassLoader()));
    }

    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> type, Answer answer) {
        // The Object methods are answered here so proxies work in lookups and hash maps: toString
        // gives the simple type name, hashCode the identity hash, and equals identity. Every other
        // call reaches answer by method name alone, so overloads share one branch. For no-argument
        // methods args is null.
        return (T) Proxy.newProxyInstance(GraphQLTestServer.class.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> "toString".equals(method.getName()) ? type.getSimpleName()
                        : "hashCode".equals(method.getName()) ? System.identityHashCode(p)
                        : "equals".equals(method.getName()) ? p == args[0]
                        : answer.answer(method.getName(), args));
    }

    /**
     * Receives the method name and the raw argument array of a proxied call; its result is
     * returned as the call's result.
     */
    public interface Answer {
        Object answer(String name, Object[] args) throws Exception;
    }

    /** The main project of the server lookup. */
    public static class MainProject implements IMainProjectProvider {

        @Override
        public Optional<IProject> getMainProject() {
            // Empty until mainProject has stored the project.
            return Optional.ofNullable(g_Project);
        }
    }

    /** The user's language. */
    public static class English implements ILocaleProvider {

        @Override
        public Locale getLocale() {
            return Locale.ENGLISH;
        }

        @Override
        public Optional<Locale> getLocaleFromUserOptional() {
            return Optional.of(Locale.ENGLISH);
        }
    }

    /** Whoever is logged in (a web request's Shiro subject; in-process calls count as logged in) may do everything. */
    public static class PermitAll extends SecurityPermissionCheckHelper implements ISecurityHelperProvider {

        @Override
        public String getPermissions(IEnergyPermissionDescriptorCRUD[] permissions) {
            return "";
        }

        @Override
        public void checkPermission(IPermissionDescriptor perm) {
        }

        @Override
        public boolean isPermitted(IPermissionDescriptor desc) {
            // Every descriptor is permitted, so checkPermission and the edition checks have
            // nothing to refuse.
            return true;
        }

        @Override
        public void clearCache(IUser user) {
        }

        @Override
        public void checkIsLoggedIn() {
            // This is the only check here that can refuse. Shiro throws
            // UnavailableSecurityManagerException when no security manager is reachable;
            // swallowing it lets calls without a bound subject pass.
            try {
                if (!SecurityUtils.getSubject().isAuthenticated()) {
                    throw new SecurityException("not logged in");
                }
            } catch (UnavailableSecurityManagerException ex) {
                // no web request
            }
        }

        @Override
        public void checkIsAnonymousLogin() {
        }

        @Override
        public void checkForEdition(Edition edition) {
        }

        @Override
        public void checkForUltimate() {
        }

        @Override
        public Runnable wrapRunnableWithSubject(Runnable runnable) {
            // The runnable is returned unwrapped, so it runs with whatever subject the executing
            // thread has.
            return runnable;
        }
    }
}
