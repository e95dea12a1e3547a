package de.telranix.pasw.templates;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

/**
 * Resolves, on the first get, the path of a resource folder that sits next to a class. Inside a
 * jar the result is the entry path, e.g. /de/x/predefined; from class folders it is the directory.
 */
public class TemplateResourcesRootLazyInitializer extends LazyInitializer<Path> {

    private final Class<?> m_Class;
    private final String m_ResourceFolderName;

    /**
     * @param clazz the class whose package holds the resource folder
     * @param resourceFolderName the name of the resource folder, relative to the package of clazz
     */
    public TemplateResourcesRootLazyInitializer(Class<?> clazz, String resourceFolderName) {
        m_Class = clazz;
        m_ResourceFolderName = resourceFolderName;
    }

    @Override
    protected Path initialize() throws ConcurrentException {
        try {
            // The relative name resolves against the package of the class.
            URI uri = m_Class.getResource(m_ResourceFolderName).toURI();
            Path myPath;
            if ("jar".equals(uri.getScheme())) {
                // jar:file:/x/a.jar!/de/x/predefined splits into the jar URI and the entry path. The
                // jar's file system stays open for the returned path, and is shared by all templates.
                final String[] array = uri.toString().split("!");
                FileSystem fs;
                try {
                    fs = FileSystems.newFileSystem(URI.create(array[0]), new HashMap<String, String>());
                } catch (FileSystemAlreadyExistsException ex) {
                    fs = FileSystems.getFileSystem(URI.create(array[0]));
                }
                myPath = fs.getPath(array[1]);
            } else {
                myPath = Paths.get(uri);
            }
            return myPath;
        } catch (URISyntaxException | IOException ex) {
            throw new ConcurrentException("Could not load dir " + m_ResourceFolderName, ex);
        }
    }
}
