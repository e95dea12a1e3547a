// Stand-in for org.openide.filesystems.StreamPoolHelper of the maker's patched NetBeans platform (not in stock RELEASE190, served by no registry); moved to a package of its own because a module cannot add classes to org.openide.filesystems.
package nbpatch.openide.filesystems;

import org.openide.filesystems.AbstractFileSystem;

/**
 * Switches a filesystem's stream pool to read/write locking. Stock NetBeans keeps its StreamPool
 * package-private and has no such switch, so stream handling stays the stock one.
 */
public final class StreamPoolHelper {

    private StreamPoolHelper() {
    }

    public static void activateReadWriteLock(AbstractFileSystem fs) {
    }
}
