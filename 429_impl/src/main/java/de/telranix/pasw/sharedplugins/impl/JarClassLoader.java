package de.telranix.pasw.sharedplugins.impl;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;

import org.openide.util.Exceptions;

/**
 * Classloader for shared plugins.
 *
 * This class delegates to its parent by default. Then
 * it tries to load the classes from the given Jar file list.
 *
 */
public class JarClassLoader extends URLClassLoader {

    private URL[] m_URLS;
    private final ClassLoader m_ParentCl;

    public JarClassLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
        m_ParentCl = parent;
        m_URLS = urls;
    }

    /**
     * Looks up the resource only in the given Jar file list.
     * Overriding this method means, that the original ClassLoader is never used, because this ClassLoader is
     * lacking all of the original delegator capabilities.
     *
     * @param name Name of the resource.
     * @return URL containing the resource, null is not resource could be found.
     */
    @Override
    public URL getResource(String name) {
        // Only this loader's own URLs are searched, and a miss returns null without asking the
        // parent.
        URL url = findResource(name);
        if (url != null) {
            url = super.findResource(name);
        }

        return url;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        // Reached only after parent delegation failed, so the rethrow just adds context and keeps
        // the cause.
        try {
            return super.findClass(name);
        } catch (ClassNotFoundException e) {
            throw new ClassNotFoundException("Class not found or shared plugins are not allowed to access. Check ISharedPluginClasspathProvider" + " for class " + name, e);
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // A URL that cannot be converted is logged and skipped, and the rest are still listed,
        // each followed by a comma.
        for (URL url : m_URLS) {
            String asciiUrl = null;
            try {
                asciiUrl = url.toURI().toString();
                // Turns percent escapes such as %20 back into readable characters.
                String hashedJarName = URLDecoder.decode(asciiUrl, "utf-8");
                stringBuilder.append(hashedJarName).append(",");
            } catch (URISyntaxException ex) {
                Exceptions.printStackTrace(ex);
            } catch (UnsupportedEncodingException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return "JarClassLoader{" + "m_URLS=" + stringBuilder.toString() + " parent=" + m_ParentCl.toString() + '}';
    }
}
