package de.telranix.pasw.exports.project.migration;

import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.exports.project.impl.dataobjects.ExportDataObject;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.impl.PluginConfigFileSystemInstanceHelper;
import de.telranix.pasw.project.api.IProject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.filesystems.FileObject;

/**
 * Migrates existing exports by inserting the project's server id in front of their schedule entry.
 *
 */
public class Migration0to1 extends AbstractMigration {

    /**
     * Version which will be set if migration was executed successfully.
     */
    private final static int TARGET_VERSION = 1;

    /**
     * MULTILINE lets ^ match at every line start, so only a line beginning with "SCHEDULE="
     * matches. A rewritten line begins with "ConfigurationItemSchedule." and never matches again.
     */
    private static final Pattern PATTERN = Pattern.compile("^(SCHEDULE=)", Pattern.MULTILINE);

    /**
     * For server id 3 this gives "ConfigurationItemServerDataList.SERVERS=3", a line separator
     * from %n, then "ConfigurationItemSchedule.SCHEDULE=". The rest of the old schedule line
     * follows it unchanged.
     */
    static final String TO_REPLACE = "ConfigurationItemServerDataList.SERVERS=%d%nConfigurationItemSchedule.SCHEDULE=";

    private final PluginConfigurationFS m_PluginConfigurationFS;

    /**
     * CTOR.
     *
     * @param project context.
     */
    public Migration0to1(IProject project) {
        super(project);
        m_PluginConfigurationFS = PluginConfigFileSystemInstanceHelper.exportReportOneInstancePerProject(project);
    }

    /**
     * Rewrites all export files of the project and stores the target version afterwards.
     *
     * @throws IOException in case something goes wrong.
     */
    @Override
    public void migrate() throws IOException {
        final FileObject root = m_PluginConfigurationFS.getRoot();
        // Recursive, so exports in subfolders are included too.
        final Enumeration<? extends FileObject> children = root.getChildren(true);
        final List<? extends FileObject> fos = Collections.list(children);
        List<? extends FileObject> exports = fos.stream()
                .filter((fo) -> fo.isData() && fo.hasExt(ExportDataObject.getExtension()))
                .collect(Collectors.toList());
        final int serverId = getProject().getLookup().lookup(ServerData.class).getServerId();

        try (ProgressHandle handle = ProgressHandleFactory.createHandle("Migrating exports...")) {
            handle.start(exports.size());
            int completed = 0;
            try {
                for (FileObject export : exports) {
                    try (InputStream in = export.getInputStream()) {
                        String content = IOUtils.toString(in, "UTF-8");
                        String findAndReplace = findAndReplace(content, serverId);
                        // Files without a match are not opened for writing and stay untouched.
                        if (findAndReplace != null) {
                            try (OutputStream out = export.getOutputStream()) {
                                IOUtils.write(findAndReplace, out, "UTF-8");
                            }
                        }
                        handle.progress(completed++);
                    } catch (FileNotFoundException e) {
                        String message = String.format("Found DataExport which seems to be corrupted: %s. You should delete it from GridVis.", export.getName());
                        Logger.getLogger(Migration0to1.class.getName()).log(Level.WARNING, message, e);
                    }
                }
            } finally {
                // Closes the progress bar even when a file fails.
                handle.finish();
            }
            // Reached only if the loop did not throw, so a failed run leaves the version unset and
            // repeats next time. Files already rewritten no longer match and are skipped.
            writeVersion(TARGET_VERSION);
        }
    }

    /**
     * Finds the schedule entry of an export and prepends the server data list entry to it.
     *
     * @param content  content of an export.
     * @param serverId server id
     * @return content with replaced data or NULL if no changes were made.
     */
    public static String findAndReplace(String content, int serverId) {
        final Matcher m = PATTERN.matcher(content);
        String ret;
        boolean exportHasMysqlDataserver = m.find();
        if (exportHasMysqlDataserver) {
            String replaceWith = String.format(TO_REPLACE, serverId);
            // Only the first matching line is prefixed. The replacement holds just digits and
            // fixed text, so no "$" or "\" is interpreted as a group reference.
            ret = m.replaceFirst(replaceWith);
        } else {
            ret = null;
        }
        return ret;
    }
}
