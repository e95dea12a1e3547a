/*
 * Each static method returns the localized text for one fixed key from this package's resource
 * bundle via NbBundle.getMessage, resolved relative to Bundle.class. The private constructor
 * prevents instances, so the class serves only as a holder for these lookups.
 */
package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import org.openide.util.NbBundle;

/**
 * Externalized Strings.
 */
@SuppressWarnings("PMD.AtLeastOneConstructor")
class Bundle {
	static String StorageService_DataStructureVersionTooNew() {
		return NbBundle.getMessage(Bundle.class, "StorageService.DataStructureVersionTooNew");
	}
	static String StorageService_EventTimesInFuture() {
		return NbBundle.getMessage(Bundle.class, "StorageService.EventTimesInFuture");
	}
	static String StorageService_FileVersionUnknown() {
		return NbBundle.getMessage(Bundle.class, "StorageService.FileVersionUnknown");
	}
	static String UMG96PQL_StorageService_Sequence_TimestampInFuture() {
		return NbBundle.getMessage(Bundle.class, "UMG96PQL.StorageService.Sequence.TimestampInFuture");
	}
	private Bundle() {
	}
}
