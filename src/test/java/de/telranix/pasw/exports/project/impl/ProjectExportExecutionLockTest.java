/*
 * Checks ProjectExportExecutionLock using minimal projects with no directory and an empty lookup.
 * One test walks through acquire and release for each key on a single lock. The other checks that
 * oneInstancePerProject gives the same lock for the same project object and different locks for
 * different ones.
 */
package de.telranix.pasw.exports.project.impl;

import de.telranix.pasw.exports.core.api.exceptions.OverlappingLockException;

import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class ProjectExportExecutionLockTest {

    /**
     * Each call makes a new anonymous Project, which inherits identity equals, so two calls never
     * give equal projects.
     */
    private static Project project() {
        return new Project() {
            @Override
            public FileObject getProjectDirectory() {
                return null;
            }

            @Override
            public Lookup getLookup() {
                return Lookup.EMPTY;
            }
        };
    }

    @Test
    public void secondAcquireOfSameKeyFailsUntilReleased() throws Exception {
        ProjectExportExecutionLock lock = ProjectExportExecutionLock.oneInstancePerProject(project());
        lock.acquire("a.export");
        try {
            // A second acquire of a key still held must throw OverlappingLockException; catching
            // it lets the test go on.
            lock.acquire("a.export");
            fail("overlapping run of the same export must be refused");
        } catch (OverlappingLockException expected) {
        }
        lock.acquire("b.export"); // other exports are independent
        lock.release("a.export");
        // After release the key can be taken again, while b.export stays held to the end.
        lock.acquire("a.export");
    }

    @Test
    public void oneLockPerProject() {
        Project p = project();
        assertSame(ProjectExportExecutionLock.oneInstancePerProject(p), ProjectExportExecutionLock.oneInstancePerProject(p));
        // Two projects built the same way still get separate locks, so the lock follows the
        // project instance.
        assertNotSame(ProjectExportExecutionLock.oneInstancePerProject(p), ProjectExportExecutionLock.oneInstancePerProject(project()));
    }
}
