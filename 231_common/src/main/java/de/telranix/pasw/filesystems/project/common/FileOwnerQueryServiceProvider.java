package de.telranix.pasw.filesystems.project.common;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;

import java.net.URI;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.FileOwnerQueryImplementation;
import org.openide.filesystems.FileObject;

/**
 * FileOwnerQueryServiceProvider serves the Project Instance related to the
 * given FileObject
 * <br>
 * Owners are only resolved for FileObjects; URIs always yield no owner.
 *
 * @see ProjectQuery
 * @see FileOwnerQuery
 */
@ServiceProvider(service = org.netbeans.spi.project.FileOwnerQueryImplementation.class)
public class FileOwnerQueryServiceProvider implements FileOwnerQueryImplementation {

    @Override
    public Project getOwner(final URI file) {
        // URIs are never resolved here; null lets other FileOwnerQuery implementations answer
        // instead.
        return null;
    }

    @Override
    public Project getOwner(FileObject file) {
        // Only FileObjects registered through ProjectQuery.register are known to the provider.
        return ProjectQuery.findFor(file);
    }
}
