package de.telranix.pasw.energy.common;

import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.permission.SecurityPermissionCheckHelper;
import de.telranix.pasw.server.spi.IServerLookup;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * The server lookup bindings that the web applications bring (their META-INF/services), for tests
 * of resources read through {@link ServerLkp}: one project list shared by all tests of a JVM, and
 * a user who may do everything. Each binding is registered once per JVM.
 */
public final class TestServerBindings {

    private static final Map<String, IProject> PROJECTS = new ConcurrentHashMap<>();
    private static boolean g_ProjectsRegistered;
    private static boolean g_SecurityRegistered;

    static {
        // the service's branding, which the licence toggles read once at their first use
        NbBundle.setBranding("server");
    }

    private TestServerBindings() {
    }

    /**
     * Makes the project known to the web applications under the name.
     */
    public static synchronized void addProject(String name, IProject project) throws IOException {
        if (!g_ProjectsRegistered) {
            register(IProjectList.class, Projects.class);
            g_ProjectsRegistered = true;
        }
        PROJECTS.put(name, project);
    }

    /**
     * Logs in a user who may do everything.
     */
    public static synchronized void permitAll() throws IOException {
        if (!g_SecurityRegistered) {
            register(ISecurityHelperProvider.class, Security.class);
            g_SecurityRegistered = true;
        }
    }

    private static void register(Class<?> service, Class<?> implementation) throws IOException {
        File dir = Files.createTempDirectory("server-lookup").toFile();
        File services = new File(dir, "META-INF/services");
        services.mkdirs();
        Files.write(new File(services, service.getName()).toPath(), implementation.getName().getBytes(StandardCharsets.UTF_8));
        Lookup.getDefault().lookup(IServerLookup.class).addServices(new URLClassLoader(new URL[]{dir.toURI().toURL()}, TestServerBindings.class.getClassLoader()));
    }

    /** The projects added by the tests. */
    public static class Projects implements IProjectList {

        @Override
        public List<IProject> getAllProjects() {
            return new ArrayList<>(PROJECTS.values());
        }

        @Override
        public List<IProject> getAllReadyProjects() {
            return getAllProjects();
        }

        @Override
        public Optional<IProject> forName(String name) {
            return Optional.ofNullable(PROJECTS.get(name));
        }
    }

    /** A user who may do everything. */
    public static class Security extends SecurityPermissionCheckHelper implements ISecurityHelperProvider {

        @Override
        public String getPermissions(IEnergyPermissionDescriptorCRUD[] permissions) {
            return "";
        }

        @Override
        public void checkPermission(IPermissionDescriptor perm) {
        }

        @Override
        public boolean isPermitted(IPermissionDescriptor desc) {
            return true;
        }

        @Override
        public void clearCache(IUser user) {
        }

        @Override
        public void checkIsLoggedIn() {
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
            return runnable;
        }
    }
}
