package de.telranix.pasw.reporteditor;

import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.IReportToDbStorage;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Optional;

/**
 * Cached reads through the storage's cache; Fresh reads the stored entry directly.
 */
public enum ReportConfigReadMode {
	Cached,
	Fresh;
	
	public String getReportConfig(
			IReportToDbStorage reportStorage,
			IProject project, 
			String reportId) throws IOException {
		switch (this) {
		case Cached:
			return reportStorage.getReportConfig(project, ConstantsPool.NAMESPACE_CONFIG, reportId);
		case Fresh: {
			// A project that is no longer ready gives null instead of a read.
			boolean projectStillOpen = ProjectHelper.getAllReadyProjects().contains(project);
			return projectStillOpen
					? reportStorage.readReportConfigFsEntry(project, ConstantsPool.NAMESPACE_CONFIG, reportId)
					: null;
		}
		default:
			throw new IllegalArgumentException("Unknown EnumType: " + this);
		}
		
	}
	
	/**
	 * Cached issues a new fingerprint. Fresh rewrites the given one, so a fingerprint already
	 * issued stays valid. fingerprint must be a non-null Optional.
	 */
	public void handleFingerprint(
			IReportToDbStorage reportStorage,
			IProject project,
			Optional<String> fingerprint) throws IOException {
		switch (this) {
		case Cached: {
            //In case we loaded already cached Data, we have to assume, that we are responsibly for the current state!
			//mark own changes	
			FingerprintManager.upgradeFingerprintToMarkOwnChanges(reportStorage, project);
			
			break;
		}
		case Fresh:
			if (fingerprint.isPresent()) {
				//pass on fingerprint (from original values) to avoid upgrading fingerprint !
				//(which would make the original changes (markOwnChanges) undone)
				
				FingerprintManager.writeFingerprint(reportStorage, project, fingerprint.get());
			} else {
				throw new IllegalArgumentException("You need to pass a fingerprint value!");
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown EnumType: " + this);
		}
	}
}
