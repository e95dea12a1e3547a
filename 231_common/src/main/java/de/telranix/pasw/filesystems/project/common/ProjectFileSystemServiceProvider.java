package de.telranix.pasw.filesystems.project.common;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import de.telranix.pasw.filesystems.project.api.IProjectFileSystemServiceProvider;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;

/**
 * ProjectFileSystemServiceProvider serves the Project Instance related to the
 * given FileObject
 * <br>
 * This class is a default implementation of the
 * IProjectFileSystemServiceProvider
 *
 * @see IProjectFileSystemServiceProvider
 */
@ServiceProvider(service = de.telranix.pasw.filesystems.project.api.IProjectFileSystemServiceProvider.class)
public class ProjectFileSystemServiceProvider implements IProjectFileSystemServiceProvider
{

    /**
     * Weak keys let entries vanish once a FileObject is garbage collected, and Guava then compares
     * keys by identity, so lookups need the same instance.
     */
    private static final Cache<FileObject, Project> CACHE = CacheBuilder.newBuilder().weakKeys().build();

    @Override
    public Project getProjectFor(final FileObject fo)
    {
        // Null when the FileObject was never registered or has been collected.
        return CACHE.getIfPresent(fo);
    }

    @Override
    public void register(final FileObject fo, final Project project)
    {
        // A repeated put for the same FileObject replaces the earlier project.
        CACHE.put(fo, project);
    }
}
