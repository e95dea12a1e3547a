package de.telranix.pasw.tools.classloaders;

import org.junit.Test;

import static org.junit.Assert.assertSame;

/**
 * A class listed for direct loading is defined once by the loader and given out again on every
 * later request.
 */
public class EmulateApplicationClassLoaderTest {

    public static class Listed {
    }

    @Test
    public void aListedClassLoadedTwiceIsTheSameClass() throws Exception {
        final ClassLoader here = getClass().getClassLoader();
        final EmulateApplicationClassLoader loader = new EmulateApplicationClassLoader(here, here, Listed.class.getName());
        assertSame(loader.loadClass(Listed.class.getName()), loader.loadClass(Listed.class.getName()));
    }
}
