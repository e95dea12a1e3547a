package de.telranix.pasw.device.shared_esa_grimma.modbus.storage.readoutcheck;

import org.openide.util.NbBundle;

/**
 * Bundle for global language supporting. This is needed to load the global constant definition for
 * multi language translation.
 */
class Bundle {

	/**
	 * Localized text for the record ID error, used as the IOException message.
	 */
	static String EsaGrimma_StorageService_ErrorRecordID() {
		return NbBundle.getMessage(Bundle.class, "EsaGrimma.StorageService.ErrorRecordID");
	}

	/** Private Constructor to prevent unnecessary instance creation */
	private Bundle() {}
}
