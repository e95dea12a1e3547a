// Stand-in for org.openide.filesystems.StreamPoolHelper of the maker's patched NetBeans platform (not in stock RELEASE190, served by no registry); moved to a package of its own because a module cannot add classes to org.openide.filesystems.
package nbpatch.openide.filesystems;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.openide.filesystems.AbstractFileSystem;

/**
 * Switches a filesystem's stream pool to read/write locking. Stock NetBeans keeps
 * its StreamPool package-private and has no such switch, so this stand-in only
 * remembers which filesystems asked for it; stream handling stays the stock one.
 */
public final class StreamPoolHelper {

    private static final Set<AbstractFileSystem> ACTIVATED
            = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private StreamPoolHelper() {
    }

    public static void activateReadWriteLock(AbstractFileSystem fs) {
        ACTIVATED.add(fs);
    }

    public static boolean isReadWriteLockActive(AbstractFileSystem fs) {
        return ACTIVATED.contains(fs);
    }
}
