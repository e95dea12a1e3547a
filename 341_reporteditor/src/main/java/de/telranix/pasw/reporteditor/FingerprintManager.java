/*
 * Tracks one fingerprint string per project, both in an in-memory cache and as an entry in report
 * storage, so a process can tell whether stored report configuration was changed by someone else.
 * Writing stores the value first and then caches it, and upgrading writes a fresh random UUID to
 * mark this process's own change. checkForDirtyFingerprint compares an expected value with the
 * stored one and resets the project's storage on a mismatch. loadDbFingerprints seeds the cache
 * for all ready projects. Overloads without a storage argument fetch IReportToDbStorage from the
 * default Lookup.
 */
package de.telranix.pasw.reporteditor;

import com.google.common.collect.MapMaker;

import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.IReportToDbStorage;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class FingerprintManager {
	private FingerprintManager() {
		// do nothing
	}
	
	private static final Logger LOGGER = Logger.getLogger(FingerprintManager.class.getName());
		
	/**
	 * Weak keys let an entry vanish once its project is garbage collected. Guava compares weak
	 * keys by identity, so only the same project instance finds its value, and null keys and
	 * values are rejected.
	 */
	private static final ConcurrentMap<IProject, String> PROJECT_FINGERPRINT;
	
	static {
		PROJECT_FINGERPRINT = new MapMaker().weakKeys().makeMap();
	}
	
	public static void addFingerprintToCache(IProject p, String fingerprint) {
		PROJECT_FINGERPRINT.put(p, fingerprint);
	}
	
	/**
	 * Returns null when nothing was cached for this project or its entry was dropped.
	 */
	public static String getFingerprintCached(IProject p) {
		return PROJECT_FINGERPRINT.get(p);
	}
	
	/**
	 * One failing project does not stop the loop, and the result is false if any read threw.
	 * Projects whose stored fingerprint is null keep whatever was cached for them before.
	 */
	public static boolean loadDbFingerprints(IReportToDbStorage reportStorage) {
		boolean success = true;
		
		for (IProject p : ProjectHelper.getAllReadyProjects()) {
    	    try {
                String projFingerPrint = readFingerprint(reportStorage, p);
                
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
	 * Two nulls count as equal, so a null expectation against a missing stored fingerprint is not
	 * dirty. Expected "a" against stored "b" resets storage and returns true. The in-memory cache
	 * is not updated here.
	 */
	public static boolean checkForDirtyFingerprint(IProject project, String expectedFingerprint) throws IOException {
		IReportToDbStorage reportStorage = Lookup.getDefault().lookup(IReportToDbStorage.class);
		
		String fingerPrintFromDB = readFingerprint(reportStorage, project);
		
		LOGGER.log(Level.FINE, "FingerPrint from DB: {0}", fingerPrintFromDB);

		//If values differ, someone else has changed the configuration, so the cache is dirty and needs to be reloaded
		boolean isFingerprintDirty = !Objects.equals(expectedFingerprint, fingerPrintFromDB);
		
		if (isFingerprintDirty) {
			LOGGER.log(Level.FINE, "DIRTY !!! Enforce reloading cache for Project {0}", ProjectHelper.getProjectName(project));
			reportStorage.reset(project);
		}
		
		return isFingerprintDirty;
	}
	
	public static void writeFingerprint(
			IProject project,
			String fingerprint) throws IOException {
		IReportToDbStorage reportStorage = Lookup.getDefault().lookup(IReportToDbStorage.class);
		
		writeFingerprint(reportStorage, project, fingerprint);
	}
	/**
	 * Storage is written before the cache, so if the write throws, the cached value stays the
	 * previous one.
	 */
	public static void writeFingerprint(
			IReportToDbStorage reportStorage,
			IProject project,
			String fingerprint) throws IOException {
		reportStorage.writeFingerprintFsEntry(
				project, 
				ConstantsPool.NAMESPACE_FINGERPRINT,
				ConstantsPool.REPORT_CONFIG_INSTANCE_FINGERPRINT,
				fingerprint);
		
		PROJECT_FINGERPRINT.put(project, fingerprint);
		
		LOGGER.log(Level.FINE, "Fingerprint upgraded: {0}", fingerprint);
	}
	
	/**
	 * Each call writes a new random UUID and returns it, so the caller can keep it as the expected
	 * value for a later dirty check.
	 */
	public static String upgradeFingerprintToMarkOwnChanges(IReportToDbStorage reportStorage, IProject project) throws IOException {
		String fingerprint = UUID.randomUUID().toString();

		writeFingerprint(reportStorage, project, fingerprint);
		
		return fingerprint;
	}
	public static String upgradeFingerprintToMarkOwnChanges(IProject project) throws IOException {
		String fingerprint = UUID.randomUUID().toString();

		writeFingerprint(project, fingerprint);
		
		return fingerprint;
	}
	
	public static String readFingerprint(
			IReportToDbStorage reportStorage, 
			IProject project) throws IOException {
		return reportStorage.readFingerprintFsEntry(project, ConstantsPool.NAMESPACE_FINGERPRINT, ConstantsPool.REPORT_CONFIG_INSTANCE_FINGERPRINT);
	}
	public static String readFingerprint(IProject project) throws IOException {
		IReportToDbStorage reportStorage = Lookup.getDefault().lookup(IReportToDbStorage.class);
		
		return readFingerprint(reportStorage, project);
	}
}
