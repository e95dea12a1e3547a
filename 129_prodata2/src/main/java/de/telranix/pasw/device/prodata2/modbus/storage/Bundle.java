/*
 * Looks up localized storage error texts by key through NetBeans NbBundle, which resolves the
 * resource bundle in this class's package. RecordingProcessor builds its user-facing error
 * messages from these texts.
 */
package de.telranix.pasw.device.prodata2.modbus.storage;

import org.openide.util.NbBundle;

class Bundle {

	static String ProData2_StorageService_ErrorRecordValueCount() {
		return NbBundle.getMessage(Bundle.class,
				"ProData2.StorageService.ErrorRecordValueCount");
	}
	static String ProData2_StorageService_ErrorUnknownValueIdLine1() {
		return NbBundle.getMessage(Bundle.class,
				"ProData2.StorageService.ErrorUnknownValueIdLine1");
	}
	static String ProData2_StorageService_ErrorUnknownValueIdLine2() {
		return NbBundle.getMessage(Bundle.class,
				"ProData2.StorageService.ErrorUnknownValueIdLine2");
	}

	private Bundle() {
	}
}
