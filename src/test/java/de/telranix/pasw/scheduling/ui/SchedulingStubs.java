package de.telranix.pasw.scheduling.ui;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;

import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.function.BiFunction;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

/**
 * Small interface stand-ins for the scheduling UI tests: each answers the named methods through a
 * function and gives null, false or 0 for the rest.
 */
public final class SchedulingStubs {

    private SchedulingStubs() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> type, BiFunction<String, Object[], Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            Object result = answers.apply(m.getName(), args);
            if (result == null && m.getReturnType().isPrimitive()) {
                Class<?> r = m.getReturnType();
                result = r == boolean.class ? Boolean.FALSE : r == void.class ? null : r == long.class ? (Object) 0L : r == double.class ? (Object) 0d : (Object) 0;
            }
            if ("hashCode".equals(m.getName()) && result == null) {
                result = System.identityHashCode(p);
            }
            if ("equals".equals(m.getName()) && result == null) {
                result = p == args[0];
            }
            return result;
        });
    }

    /**
     * A project whose lookup is the given one.
     */
    public static Project project(Lookup lookup) {
        return proxy(Project.class, (name, args) -> "getLookup".equals(name) ? lookup
                : "getProjectDirectory".equals(name) ? FileUtil.createMemoryFileSystem().getRoot() : null);
    }

    /**
     * A device information with the given id whose device offers the given services and belongs to
     * the given project.
     */
    public static DeviceInformation device(int id, Project project, Set<Class<?>> services) {
        DeviceInformation devInfo = new DeviceInformation();
        devInfo.setDeviceId(id);
        devInfo.setName("Device " + id);
        devInfo.setConnectionString("None");
        devInfo.setDevice(proxy(IDevice.class, (name, args) -> "hasService".equals(name) ? (Object) services.contains((Class<?>) args[0])
                : "getLookup".equals(name) ? org.openide.util.lookup.Lookups.fixed(project) : null));
        return devInfo;
    }

    /**
     * A license valid (or not) for every edition up to the given one.
     */
    public static ILicense license(Edition edition) {
        return proxy(ILicense.class, (name, args) -> "isValid".equals(name) ? (Object) (edition != null)
                : "isValidForEdition".equals(name) ? (Object) (edition != null && ((Edition) args[0]).isIncludedIn(edition))
                : "getEdition".equals(name) ? edition : null);
    }
}
