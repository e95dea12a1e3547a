/*
 * Opens a JAR or WAR archive and returns the text of the first entry whose name passes a
 * caller-supplied test, which MavenResolver uses to read the embedded pom.properties.
 */
package de.telranix.pasw.server.common.reload;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.IOUtils;

public class JarReader {

    /**
     * Entries are tested in the archive's own order and only the first match is read, as UTF-8.
     * The result stays empty when no name matches.
     */
    public static Optional<String> readFile(File warFile, Predicate<String> read) throws IOException {
        Optional<String> ret = Optional.empty();
        try ( JarFile jarFile = new JarFile(warFile)) {
            Enumeration<JarEntry> list = jarFile.entries();
            while (list.hasMoreElements()) {
                final JarEntry nextElement = list.nextElement();
                final String name = nextElement.getName();
                if (read.test(name)) {
                    ret = Optional.of(IOUtils.toString(jarFile.getInputStream(nextElement), "utf-8"));
                    break;
                }

            }
        }
        return ret;
    }
    
}
