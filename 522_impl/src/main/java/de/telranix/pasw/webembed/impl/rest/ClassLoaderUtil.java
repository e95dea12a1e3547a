package de.telranix.pasw.webembed.impl.rest;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds class loaders over extracted war folders.
 */
public final class ClassLoaderUtil {

    private ClassLoaderUtil() {
    }

    /**
     * Creates a class loader over an extracted war: the war root (so WEB-INF/web.xml is a
     * resource), WEB-INF/classes, every jar in WEB-INF/lib (by name), then the extra urls.
     *
     * @param warDir the folder the war was extracted to
     * @param extraUrls further class path entries, appended last
     * @param parent the parent class loader
     * @return the class loader
     * @throws MalformedURLException if a file can not be turned into an url
     */
    public static URLClassLoader createURLClassLoader(File warDir, List<URL> extraUrls, ClassLoader parent)
            throws MalformedURLException {
        List<URL> urls = new ArrayList<>();
        urls.add(warDir.toURI().toURL());
        urls.add(new File(warDir, "WEB-INF/classes").toURI().toURL());

        File[] jars = new File(warDir, "WEB-INF/lib").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                urls.add(jar.toURI().toURL());
            }
        }
        urls.addAll(extraUrls);
        return new URLClassLoader(urls.toArray(new URL[0]), parent);
    }
}
