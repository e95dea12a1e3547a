package de.telranix.pasw.dataexport.uploader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Copies the source (user selected file) to the target path from the output
 * file configuration item.
 */
public class DataExportUploaderReport {

    private final String m_Target;
    private final String m_Source;

    /**
     * Only stores the two paths; nothing on disk is checked or touched until execute runs.
     */
    public DataExportUploaderReport(String source, String target) throws Exception {
        this.m_Target = target;
        this.m_Source = source;
    }

    public void execute() throws Exception {
        Path sourcePath = Paths.get(m_Source);
        Path targetPath = Paths.get(m_Target);
        // Overwrites an existing target. Throws if the source is missing or the target's parent
        // directory does not exist.
        Files.copy(sourcePath, targetPath, StandardCopyOption.REPLACE_EXISTING);
    }
}
