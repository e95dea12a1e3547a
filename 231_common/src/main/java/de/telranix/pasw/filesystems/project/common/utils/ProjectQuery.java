package de.telranix.pasw.filesystems.project.common.utils;

import de.telranix.pasw.filesystems.project.api.IProjectFileSystemServiceProvider;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/**
 * ProjectQuery is used to get instance of the Project related to the given
 * FileObject
 * <br>
 * The Project instance is registered for each FileObject a BaseFileSystem
 * creates
 */
public class ProjectQuery {

    /**
     * Only static methods are offered, so no instances are made.
     */
    private ProjectQuery() {
    }

    /**
     * Returns the Project for the given FileObject
     *
     * @param fo The FileObject
     *
     * @return Instance of the Project
     */
    public static Project findFor(final FileObject fo) {
        return getProvider().getProjectFor(fo);
    }

    /**
     * Registers the instance of the Project for the given FileObject
     *
     * @param fo The FileObject
     * @param p The instance of the Project
     */
    public static void register(final FileObject fo, final Project p) {
        // findFor only sees mappings stored through the provider it resolves, so both calls must
        // reach the same provider.
        getProvider().register(fo, p);
    }

    /**
     * Returns the (<b>IProjectFileSystemServiceProvider</b>) Instance from the
     * default Lookup
     *
     * @return IProjectFileSystemServiceProvider
     * @see IProjectFileSystemServiceProvider
     */
    private static IProjectFileSystemServiceProvider getProvider() {
        // The provider is looked up on every call rather than kept, so whichever implementation
        // the default Lookup yields at that moment is used.
        return Lookup.getDefault().lookup(IProjectFileSystemServiceProvider.class);
    }
}
