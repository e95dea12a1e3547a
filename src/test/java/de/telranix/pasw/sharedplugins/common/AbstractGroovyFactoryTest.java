/*
 * Checks AbstractGroovyFactory over a URLClassLoader rooted at a temporary folder. The tests
 * register a type with a class name, check isClassSupported for that type, and call create, which
 * builds the named Groovy class from source found by that loader. Names without a package and
 * missing sources are expected to fail.
 */
package de.telranix.pasw.sharedplugins.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Groovy services of a shared plugin: registered per type, loaded from the module's class loader.
 */
public class AbstractGroovyFactoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AbstractGroovyFactory factory(File root) throws Exception {
        // The loader sees the files under root and has the test's loader as parent, so Groovy
        // sources written there are found by package path.
        final ClassLoader cl = new URLClassLoader(new URL[]{root.toURI().toURL()}, getClass().getClassLoader());
        return new AbstractGroovyFactory() {
            @Override
            public ClassLoader getModuleClassLoader() {
                return cl;
            }
        };
    }

    @Test(expected = IllegalStateException.class)
    public void nameWithoutPackageIsRejected() throws Exception {
        // A bare name without a package is refused at register.
        factory(tmp.getRoot()).register(Callable.class, "Hello");
    }

    @Test
    public void onlyTheRegisteredTypeItselfIsSupported() throws Exception {
        AbstractGroovyFactory f = factory(tmp.getRoot());
        assertFalse(f.isClassSupported(Callable.class));
        f.register(Callable.class, "com.acme.Hello");
        assertTrue(f.isClassSupported(Callable.class));
        // Object is a supertype of Callable, yet only the exact registered type counts.
        assertFalse(f.isClassSupported(Object.class));
    }

    @Test
    public void registeredGroovyClassIsCreatedFromModuleClassLoader() throws Exception {
        File dir = tmp.newFolder("com", "acme");
        // The file sits at com/acme/Hello.groovy, the path given by its package and class name.
        Files.write(new File(dir, "Hello.groovy").toPath(),
                "package com.acme\nclass Hello implements java.util.concurrent.Callable<String> { String call() { 'hi' } }\n"
                        .getBytes(StandardCharsets.UTF_8));
        AbstractGroovyFactory f = factory(tmp.getRoot());
        f.register(Callable.class, "com.acme.Hello");
        Collection<? extends Callable> created = f.create(Callable.class);
        assertEquals(1, created.size());
        assertEquals("hi", new ArrayList<Callable>(created).get(0).call());
        // Runnable has no registration, so create returns an empty collection rather than failing.
        assertTrue(f.create(Runnable.class).isEmpty());
    }

    @Test(expected = de.telranix.pasw.sharedplugins.api.exceptions.PluginException.class)
    public void missingGroovySourceFailsWithPluginException() throws Exception {
        AbstractGroovyFactory f = factory(tmp.getRoot());
        // Registration succeeds without a source; the failure comes only from create.
        f.register(Callable.class, "com.acme.Missing");
        f.create(Callable.class);
    }
}
