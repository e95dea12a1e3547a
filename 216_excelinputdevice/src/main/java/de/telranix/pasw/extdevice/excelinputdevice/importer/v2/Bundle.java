/*
 * Resolves localized text from the package resource bundle through NbBundle, here the message used
 * when no import file exists.
 */
package de.telranix.pasw.extdevice.excelinputdevice.importer.v2;

import org.openide.util.NbBundle;

class Bundle {

	static String MI_ImportJob_NoImportFileAvailable_ErrMsg() {
		return NbBundle.getMessage(Bundle.class, "MI.ImportJob.NoImportFileAvailable.ErrMsg"); //NOI18N
	}

	private Bundle() {
	}
}
