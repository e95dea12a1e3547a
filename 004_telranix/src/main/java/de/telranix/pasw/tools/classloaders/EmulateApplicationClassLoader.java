/*
 * Class loader that itself defines the classes named in its constructor, from class-file bytes
 * read through a given jar loader, and hands every other name to a system loader. Because the
 * directly defined classes belong to this loader, the names they reference come back here and are
 * split again between the direct list and the system loader.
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

public class EmulateApplicationClassLoader extends ClassLoader {

	private final Set<String> m_DirectLoadingClasses = new HashSet<>();
	private final ClassLoader m_SystemClassLoader;
	private final ClassLoader m_JarClassLoader;

	public EmulateApplicationClassLoader(final ClassLoader jarClassLoader, final String... classesDirect) {
		// When no system loader is given, the ClassLoader registered in the global Lookup is used.
		this(jarClassLoader, Lookup.getDefault().lookup(ClassLoader.class), classesDirect);

	}

	public EmulateApplicationClassLoader(final ClassLoader jarClassLoader, final ClassLoader systemClassLoader, final String... classesDirect) {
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
		// Skips the usual parent-first delegation entirely, and the resolve flag is ignored. A
		// class this loader already defined is returned as it is.
		final Class<?> loaded = findLoadedClass(name);
		return loaded != null ? loaded : findClass(name);
	}

	@Override
	protected Class<?> findClass(final String className) throws ClassNotFoundException {
		final Class<?> ret;
		// Names must match exactly, as the binary names passed to loadClass.
		if (m_DirectLoadingClasses.contains(className)) {
			final byte[] classBytes = loadClassFromJar(className);
			ret = defineClass(className, classBytes, 0, classBytes.length);
		} else {
			ret = m_SystemClassLoader.loadClass(className);
		}
		return ret;
	}

	private byte[] loadClassFromJar(String className) {
		byte[] ret;
		// The binary name becomes a resource path, so a.b.Foo is read from a/b/Foo.class, and the
		// try block closes the stream.
		try (final InputStream resourceAsStream = m_JarClassLoader.getResourceAsStream(className.replace('.', '/') + ".class")) {
			ret = IOUtils.toByteArray(resourceAsStream);
		} catch (IOException ex) {
			ret = null;
			Exceptions.printStackTrace(ex);
		}
		return ret;
	}
}
