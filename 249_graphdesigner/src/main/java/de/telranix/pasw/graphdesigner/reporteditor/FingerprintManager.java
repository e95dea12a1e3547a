package de.telranix.pasw.graphdesigner.reporteditor;

import com.google.common.collect.MapMaker;

import de.telranix.pasw.graphdesigner.FingerprintManagerGeneric;
import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.graphdesigner.spi.report.IReportToDbStorage;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Manages report editor fingerprints in the database and in a per-project cache.
 *
 */
public class FingerprintManager extends FingerprintManagerGeneric {

    // No need to instantiate this class.
    private FingerprintManager() {
    }
    private static final Logger LOGGER = Logger.getLogger(FingerprintManager.class.getName());

    /**
     * Weak keys let entries vanish once a project is no longer referenced. Guava weak keys also
     * compare by identity, not equals.
     */
    private static final ConcurrentMap<IProject, String> PROJECT_FINGERPRINT = new MapMaker().weakKeys().makeMap();

    public static void addFingerprintToCache(IProject p, String fingerprint) {
        PROJECT_FINGERPRINT.put(p, fingerprint);
    }

    public static String getFingerprintCached(IProject p) {
        // Returns null when nothing has been cached for the project.
        return PROJECT_FINGERPRINT.get(p);
    }

    /**
     * Read fingerprint directly from DB and put it in cache.
     *
     * @return boolean operation was successful, means read fingerprint
     * successfully
     */
    public static boolean loadDbFingerprints(final IReportToDbStorage reportStorage) {
        // One failing project does not stop the loop. The others are still loaded and the result
        // is false.
        boolean success = true;
        for (IProject p : ProjectHelper.getAllReadyProjects()) {
            try {
                final String projFingerPrint = readFingerprint(reportStorage, p);
                // A null fingerprint from the DB leaves any earlier cache entry for that project
                // untouched.
                if (projFingerPrint != null && p != null) {
                    PROJECT_FINGERPRINT.put(p, projFingerPrint);
                }
            } catch (IOException ex) {
                success = false;
                String msg = String.format("Could not get Database Fingerprint for Project %s!", ProjectHelper.getProjectName(p));
                LOGGER.log(Level.WARNING, msg, ex);
            }
        }
        return success;
    }

    /**
     * Compare old and new fingerprint.
     *
     * @param project The project to compare
     * @param expectedFingerprint last known fingerprint for project
     *
     * @return true if fingerprint is dirty otherwise false
     *
     * @throws IOException
     */
    public static boolean checkForDirtyFingerprint(IProject project, String expectedFingerprint) throws IOException {
        IReportToDbStorage reportStorage = Lookup.getDefault().lookup(IReportToDbStorage.class);
        String fingerPrintFromDB = readFingerprint(reportStorage, project);

        LOGGER.log(Level.FINE, "FingerPrint from DB: {0}", fingerPrintFromDB);

        // Objects.equals treats null on both sides as clean. Null on only one side counts as
        // dirty.
        boolean isFingerprintDirty = !Objects.equals(expectedFingerprint, fingerPrintFromDB);
        if (isFingerprintDirty) {
            // Fingerprint has changed in the meantime, so reset the cache.
            LOGGER.log(Level.FINE, "DIRTY !!! Enforce reloading cache for Project {0}", ProjectHelper.getProjectName(project));
            // Only the storage is reset; the fingerprint cache here keeps its old value.
            reportStorage.reset(project);
        }
        return isFingerprintDirty;
    }

    /**
     * Write fingerprint to DB and to Cache.
     * 
     * @param project
     * @param fingerprint 
     */
    public static void writeFingerprint(IProject project, String fingerprint) throws IOException {
        IReportToDbStorage reportStorage = Lookup.getDefault().lookup(IReportToDbStorage.class);
        writeFingerprint(reportStorage, project, fingerprint);
    }

    /**
     * Write fingerprint to DB and to Cache using the given storage instance.
     *
     * @param reportStorage
     * @param project
     * @param fingerprint
     * @throws IOException
     */
    public static void writeFingerprint(final IReportToDbStorage reportStorage, IProject project, String fingerprint) throws IOException {
        // The DB write comes first, so if it throws, the cache is not updated and keeps its
        // previous value.
        reportStorage.writeFingerprintFsEntry(project, "ReportEditorFingerprint", "FingerPrint", fingerprint);

        // Change cache fingerprint
        PROJECT_FINGERPRINT.put(project, fingerprint);

        LOGGER.log(Level.FINE, "Fingerprint upgraded: {0}", fingerprint);
    }

    /**
     * Upgrades the current fingerprint with a new one using the given
     * storage instance.
     *
     * @param project the project
     * @return String the fingerprint
     */
    public static String upgradeFingerprintToMarkOwnChanges(final IReportToDbStorage reportStorage, IProject project) throws IOException {
        // A random UUID gives each save a new value, so other holders of the old fingerprint will
        // see it as dirty.
        String fingerprint = UUID.randomUUID().toString();
        writeFingerprint(reportStorage, project, fingerprint);
        return fingerprint;
    }

    /**
     * Upgrades the current fingerprint with a new one.
     *
     * @param project the project
     * @return String the fingerprint
     */
    public static String upgradeFingerprintToMarkOwnChanges(IProject project) throws IOException {
        // Same as the storage overload, but uses the default IReportToDbStorage from the lookup.
        String fingerprint = UUID.randomUUID().toString();
        writeFingerprint(project, fingerprint);
        return fingerprint;
    }

    /**
     * Get Fingerprint directly from DB.
     *
     * @param reportStorage
     * @param project
     * @return String the Fingerprint
     * @throws java.io.IOException
     */
    public static String readFingerprint(final IReportToDbStorage reportStorage, IProject project) throws IOException {
        return reportStorage.readFingerprintFsEntry(project, "ReportEditorFingerprint", "FingerPrint");
    }

    /**
     * Get Fingerprint directly from DB.
     *
     * @param project the project
     * @return String the Fingerprint
     * @throws java.io.IOException
     */
    public static String readFingerprint(IProject project) throws IOException {
        // The storage is looked up again on every call.
        IReportToDbStorage reportStorage = Lookup.getDefault().lookup(IReportToDbStorage.class);
        return readFingerprint(reportStorage, project);
    }
}
