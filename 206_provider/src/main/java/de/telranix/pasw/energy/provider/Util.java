/*
 * Lists every entry name of a JAR-format archive, such as a WAR, as an unordered set of paths.
 */
package de.telranix.pasw.energy.provider;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Util {

    public static Set<String> getAllFileNames(File warFile) throws IOException {
        Set<String> set = new HashSet<>();
        
        // The try-with-resources closes the archive even when reading its entries throws.
        try (JarFile jarFile = new JarFile(warFile)) {
            Enumeration<JarEntry> list = jarFile.entries();
            while (list.hasMoreElements()) {
                set.add(list.nextElement().getName());
            }
        }
        return set;
    }
}
