/*
 * Exports a project as a ZIP archive at a location the user picks in a save dialog.
 * actionPerformed stores the target file and its folder in fields, then startExport runs the
 * export on a new thread. If the project database is named "derby", the project directory is
 * zipped as it stands. Otherwise the directory is copied to a temporary folder, its application
 * config file is rewritten to point at a derby database in a "db" sub-folder, a new derby database
 * is created there, and that folder is zipped and then deleted. Any failure ends in an error
 * dialog, and a partial archive is removed.
 */
package de.telranix.pasw.project.database.action;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.impl.service.services.impl.TaskService;
import de.telranix.pasw.project.base.DatabaseProjectInitializer;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tools.IApplicationNameService;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.netbeans.api.project.Project;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Registers the action in the "Database/Actions" folder at position 200, with its display name
 * taken from the bundle key.
 */
@ActionID(category = "Database", id = "de.telranix.pasw.project.database.action.ExportProjectAction")
@ActionRegistration(displayName = "#CTL_ExportProjectAction")
@ActionReference(path = "Database/Actions", position = 200)
public class ExportProjectAction extends AbstractAction {

    /**
     * Holds the leading dot, so it can be appended to a name or stripped from the end of a path as
     * one suffix.
     */
    private static final String ZIP_EXTENSION = ".zip";

    /**
     * Its directory is the export source, and its lookup supplies the database manager.
     */
    private final Project m_Project;

    /**
     * Written by actionPerformed on the event thread and read later by the export thread.
     */
    private File m_ZipFile;

    /**
     * Folder part of the archive path, with a trailing separator; createTempFile(false) copies the
     * project into it.
     */
    private String m_ZipPath;

    public ExportProjectAction(Project project) {
        super(ResourceTool.getResource("ExportProjectAction.Title"));
        m_Project = project;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The accept-all filter is disabled, so the ZIP filter is the only choice; the suggested
        // name is the project folder name plus ".zip", e.g. "myproj.zip".
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(false);
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setSelectedFile(new File(m_Project.getProjectDirectory().getName() + ZIP_EXTENSION));
        chooser.addChoosableFileFilter(new FileNameExtensionFilter("ZIP File", "zip"));
        int retval = chooser.showSaveDialog(null);
        if (retval == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            FileFilter filefilter = chooser.getFileFilter();
            if (filefilter instanceof FileNameExtensionFilter) {
                // The first extension of the filter is "zip", the only one it was given.
                String ext = ((FileNameExtensionFilter) filefilter).getExtensions()[0];
                // The check uses the extension with its dot, so "proj" becomes "proj.zip" and
                // "proj.zip" is left unchanged.
                if (!selectedFile.getAbsolutePath().endsWith("." + ext)) {
                    selectedFile = new File(selectedFile.getAbsolutePath() + "." + ext);
                }
            }
            m_ZipFile = selectedFile;
            try {
                // Removes the file name from the canonical path, e.g. "/home/u/proj.zip" becomes
                // "/home/u/"; if this throws, the stack trace is printed, m_ZipPath keeps its
                // previous value and the export still starts.
                m_ZipPath = m_ZipFile.getCanonicalPath().replaceFirst(m_ZipFile.getName(), "");
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
            // Called only after the user approves the dialog; a cancelled dialog exports nothing.
            startExport();
        }
    }

    private void startExport() {
        Runnable runner = new Runnable() {

            @Override
            public void run() {
                IDatabase database = getDatabase();
                boolean exportOk = false;
                // A missing database leaves exportOk false, so the user sees the error message.
                if (database != null) {
                    // The name is compared without regard to case, so "Derby" and "DERBY" also
                    // take the direct-zip path.
                    if (database.getName().equalsIgnoreCase("derby")) {
                        exportOk = zipDerbyDatabase();
                    }
                    else {
                        exportOk = zipOtherDatabase();
                    }
                }
                if (!exportOk) { // there was a problem with the export
                    String error = ResourceTool.getResource("ExportProjectAction.ErrorMsg");
                    NotifyDescriptor.Message desc = new NotifyDescriptor.Message(error, NotifyDescriptor.Message.ERROR_MESSAGE);
                    // notifyLater queues the dialog instead of blocking the worker thread until
                    // the user closes it.
                    DialogDisplayer.getDefault().notifyLater(desc);
                }
            }
        };
        Thread t = new Thread(runner);
        t.setPriority(Thread.NORM_PRIORITY);
        t.start();
    }

    /**
     * Rewrites a properties file so the exported project uses a derby database in a "db" folder
     * named after the archive. Host, port, user and both password keys are removed; a
     * ConfigurationException is rethrown as IOException so callers handle a single exception type.
     */
    private void setConfProperties(File configFile) throws IOException {
        try {
            PropertiesConfiguration configuration = new PropertiesConfiguration(configFile);
            configuration.setFile(configFile);
            // configuration has changed ==> export database to derby database
            configuration.setProperty("database.type", "derby");
            configuration.clearProperty("database.host");
            configuration.clearProperty("database.port");
            // The quoted ".zip" anchored with "$" is stripped only at the end, so
            // "/home/u/proj.zip" gives "/home/u/proj/db".
            String dbPath = new File(m_ZipFile.getCanonicalPath().replaceFirst(Pattern.quote(ZIP_EXTENSION) + "$", ""), "db").getAbsolutePath();
            configuration.setProperty("database.database", dbPath);
            configuration.clearProperty("database.user");
            configuration.clearProperty("database.password");
            configuration.clearProperty("database.password.encrV1");
            configuration.save();
            configuration.setFile(configFile);
            configuration.save();
        } catch (ConfigurationException ex) {
            throw new IOException(ex.getLocalizedMessage(), ex);
        }
    }

    /**
     * Resolves in two steps, the manager from the project lookup and then the database from the
     * manager lookup; returns null if either is missing.
     */
    private IDatabase getDatabase() {
        IDatabase result = null;
        IDatabaseManager manager = m_Project.getLookup().lookup(IDatabaseManager.class);
        if (manager != null) {
            result = manager.getLookup().lookup(IDatabase.class);
        }
        return result;
    }

    /**
     * Copies the whole project directory into a new folder and returns that copy, or null on
     * IOException. With true, the folder goes into java.io.tmpdir under a unique name taken from
     * File.createTempFile. With false, it goes next to the archive as "temp_" plus the archive
     * name, e.g. "temp_proj.zip".
     */
    FileObject createTempFile(boolean systemDefined) {
        FileObject f = m_Project.getProjectDirectory();
        FileObject temp = null;
        try {
            if (systemDefined) { // use default temp folder
                File tempFile = File.createTempFile("GridVis_", ""); // system dependent
                String tempName = tempFile.getName();
                String tempPath = System.getProperty("java.io.tmpdir");
                temp = f.getFileSystem().findResource(tempPath);
                // The placeholder file is deleted so that the copy can take its name for a folder.
                tempFile.delete();
                f.copy(temp, tempName, "");
                String tmp = new File(tempPath, tempName).getAbsolutePath();
                // Looks up the copy again by absolute path, so the caller gets the new folder and
                // not the temp root.
                temp = f.getFileSystem().findResource(tmp);
            }
            else { // use destination path for zip file as temp folder
                String fileName = "temp_" + m_ZipFile.getName();
                temp = f.getFileSystem().findResource(m_ZipPath);
                f.copy(temp, fileName, "");
                String path = new File(m_ZipPath, fileName).getAbsolutePath();
                temp = f.getFileSystem().findResource(path);
            }
        } catch (IOException ex) {
            // Also covers FileStateInvalidException from getFileSystem.
            Exceptions.printStackTrace(ex);
            temp = null;
        }
        return temp;
    }

    /**
     * Builds a derby database whose only configuration item is the target folder, then creates,
     * connects and opens it in that order. Returns null if the initializer gives no database or
     * any step throws StorageException.
     */
    private IDatabase createDatabase(File dbDirectory) {
        IDatabase result = null;
        Map<ConfigurationItems, String> config = new EnumMap<ConfigurationItems, String>(ConfigurationItems.class);
        config.put(ConfigurationItems.Database, dbDirectory.getAbsolutePath()); // create database in db-folder (sub-folder of temp-folder)
        String dbType = "derby";
        DatabaseProjectInitializer initializer = new DatabaseProjectInitializer(null, dbType, config);
        try {
            result = initializer.getDatabase();
            if (result != null) {
                result.setConfiguration(config);
                result.createDatabase(config);
                result.connect();
                result.open();
            }
        } catch (StorageException ex) {
            Exceptions.printStackTrace(ex);
            result = null;
        }
        return result;
    }

    /**
     * Searches only the direct children of the folder for a readable file named after the
     * application title plus ".conf", ignoring case. A file that cannot be rewritten is logged and
     * skipped, so the export goes on with the old configuration.
     */
    private void changeConfigFile(FileObject tempFile) {
        // look for application configuration file
        FileObject[] files = tempFile.getChildren();
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        String filename = ans.getApplicationTitle() + ".conf";
        for (FileObject fo : files) {
            if (fo.canRead() && fo.isValid() && !fo.isFolder() && fo.getNameExt().equalsIgnoreCase(filename)) {
                // create file from file object
                try {
                    File file = new File(fo.getPath());
                    setConfProperties(file);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

    private void copyDatabase(IDatabase destDB) throws StorageException {
    }

    /**
     * Works in this order: copy the project, repoint the config, create the database, zip, and
     * delete the copy. It returns false without zipping if any step fails. The copy is deleted
     * when database creation fails and after zipping.
     */
    private boolean zipOtherDatabase() {
        boolean result = true;
        FileObject tempFile = createTempFile(true);
        if (tempFile == null) {
            return false; // no temp folder created
        }
        // application configuration file: point database to sub-folder "db"
        changeConfigFile(tempFile);
        // create new database with schema in sub-folder "db" of temp folder
        File dbDir = new File(tempFile.getPath(), "db");
        IDatabase db = createDatabase(dbDir);
        if (db == null) {
            try {
                tempFile.delete();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
            return false; // no database created
        }
        // The database files were written through java.io, so the FileObject is refreshed before
        // the folder is zipped.
        tempFile.refresh();
        try {
            copyDatabase(db);
        } catch (StorageException ex) {
            Exceptions.printStackTrace(ex);
            return false; // copying data failed
        }
        // compress temp-folder to ZIP-file
        result = zipProjectDirectory(tempFile);
        try { // delete temp folder
            tempFile.delete();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    /**
     * Archives the live project directory directly, with no copy and no configuration change.
     */
    private boolean zipDerbyDatabase() {
        return zipProjectDirectory(m_Project.getProjectDirectory());
    }

    /**
     * Top-level children get an empty prefix, so the archive root holds the directory contents and
     * not the directory itself. Progress counts one unit per top-level entry. An unreadable or
     * invalid top-level entry stops the loop, while deeper ones throw from zipFolder; either way
     * the result is false.
     */
    private boolean zipProjectDirectory(FileObject prjDir) {
        boolean result = true;
        Task task = new Task("Create archive...", null);
        ITaskService taskService = new TaskService();
        if (taskService != null) {
            taskService.submitTask(task);
        }
        FileObject[] files = prjDir.getChildren();
        task.setWorkload(files.length);
        ZipOutputStream zip = null;
        try {
            zip = new ZipOutputStream(new FileOutputStream(m_ZipFile));
            for (FileObject fo : files) {
                if (fo.canRead() && fo.isValid()) {
                    if (fo.isFolder()) {
                        zipFolder(fo, zip, "");
                    }
                    else if (fo.isData()) {
                        zipFile(fo, zip, "");
                    }
                    task.setWorkDone(task.getWorkDone() + 1);
                }
                else { // unreadable or invalid entry aborts the export
                    result = false;
                    break;
                }
            }
        } catch (FileNotFoundException ex) {
            Exceptions.printStackTrace(ex);
            result = false;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            result = false;
        }
        finally {
            // Marks the task complete even after a break or an exception, so the progress
            // indicator always ends.
            task.setWorkDone(task.getWorkload());
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                    result = false;
                }
            }
        }
        // A failed or half-written archive is deleted so that no truncated ZIP is left at the
        // chosen path.
        if (!result && m_ZipFile.exists()) { // delete ZIP-file as it is unusable
            m_ZipFile.delete();
        }
        return result;
    }

    /**
     * Only files produce entries, so an empty folder is missing from the archive. An unreadable or
     * invalid child throws an IOException that aborts the whole archive in zipProjectDirectory.
     */
    private void zipFolder(FileObject folder, ZipOutputStream zip, String _path) throws FileNotFoundException, IOException {
        // The prefix grows by one folder name per level, e.g. "" then "data/" then "data/sub/",
        // using '/' as the separator.
        String path = String.format("%s%s", _path, folder.getName() + '/');
        FileObject[] children = folder.getChildren();
        for (FileObject fo : children) {
            if (fo.canRead() && fo.isValid()) {
                if (fo.isFolder()) {
                    zipFolder(fo, zip, path);
                }
                else {
                    zipFile(fo, zip, path);
                }
            }
            else {
                throw new IOException();
            }
        }
    }

    /**
     * Streams the file in 4096-byte chunks into an entry named prefix plus full name, e.g.
     * "data/sub/a.txt". The entry is closed by the next putNextEntry call or when the stream is
     * closed.
     */
    private void zipFile(FileObject file, ZipOutputStream zip, String path) throws FileNotFoundException, IOException {
        byte[] buf = new byte[0x1000]; // 4k buffer
        InputStream in = file.getInputStream();
        zip.putNextEntry(new ZipEntry(path + file.getNameExt()));
        int len;
        // read returns -1 at end of stream, which ends the loop.
        while ((len = in.read(buf)) > 0) {
            zip.write(buf, 0, len);
        }
        in.close();
    }
}
