package de.telranix.pasw.project.ui.migration;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * Reading the old projects of a project path.
 */
public class OldProjectTest {

    /**
     * A project path that exists but is a file, not a folder, holds no projects.
     */
    @Test
    public void projectPathThatIsAFileGivesNoProjects() throws IOException {
        File file = File.createTempFile("plant", ".prj");
        try {
            assertTrue(OldProject.getProjects(file.getPath()).isEmpty());
        } finally {
            file.delete();
        }
    }
}
