/*
 * Loads a chosen set of classes from their bytes in a given JAR loader and defines them in this
 * loader. Every other name is delegated to a system class loader, which by default is the one in
 * the global Lookup. Because classes defined here link through this loader, their references to
 * other listed names also come from the JAR.
 */
package de.telranix.pasw.tools.classloaders;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Ein Klassenlader welcher auf die eingestellten Klassen direkt das {@link org.openide.util.Lookup Lookup} verzichtet. Außerdem werden die Klassen aus einem JAR geladen und nicht aus dem Kontext der Netbeans Applikation.
 */
public class EmulateApplicationClassLoader extends ClassLoader {

    private final Set<String> m_DirectLoadingClasses = new HashSet<>();
    private final ClassLoader m_SystemClassLoader;
    private final ClassLoader m_JarClassLoader;

    public EmulateApplicationClassLoader(ClassLoader jarClassLoader, String... classesDirect) {
        this(jarClassLoader, Lookup.getDefault().lookup(ClassLoader.class), classesDirect);
    }

    public EmulateApplicationClassLoader(ClassLoader jarClassLoader, ClassLoader systemClassLoader, String... classesDirect) {
        super();
        m_JarClassLoader = jarClassLoader;
        m_SystemClassLoader = systemClassLoader;
        m_DirectLoadingClasses.addAll(Arrays.asList(classesDirect));
    }

    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException {
        return loadClass(name, false);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Parent-first delegation is skipped: an already defined class is reused, otherwise
        // findClass decides. The resolve flag is ignored.
        Class<?> loaded = findLoadedClass(name);
        return loaded != null ? loaded : findClass(name);
    }

    @Override
    protected Class<?> findClass(String className) throws ClassNotFoundException {
        Class<?> loaded;
        // The match is on the exact binary name, so nested classes must be listed separately, for
        // example a.B$C.
        if (m_DirectLoadingClasses.contains(className)) {
            byte[] classBytes = loadClassFromJar(className);
            loaded = defineClass((className), classBytes, 0, classBytes.length);
        } else {
            loaded = m_SystemClassLoader.loadClass(className);
        }
        return loaded;
    }

    private byte[] loadClassFromJar(String className) {
        byte[] bytes;
        // Turns a binary name into a resource path, so a.b.C becomes a/b/C.class.
        try (InputStream resourceAsStream = m_JarClassLoader.getResourceAsStream(className.replace('.', '/') + ".class");) {
            bytes = IOUtils.toByteArray(resourceAsStream);
        } catch (IOException ex) {
            bytes = null;
            // On a read failure the error is reported and null is returned.
            Exceptions.printStackTrace(ex);
        }
        return bytes;
    }
}
