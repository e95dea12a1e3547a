/*
 * Wraps an optional import config and forwards only last-file-change updates to it; when nothing
 * is wrapped, the update is dropped.
 */
package de.telranix.pasw.extdevice.excelinputdevice.model;

import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfigPartialWritable;

import java.util.Optional;

public class ImportConfigPartialWritable extends ImportConfig implements IImportConfigPartialWritable {

	private final Optional<IImportConfig> m_ImportConfig;

	public ImportConfigPartialWritable(Optional<IImportConfig> importConfig) {
		m_ImportConfig = importConfig;
	}

	@Override
	public void setLastImportFileChange(Optional<Long> lastImportFileChg) {
		// Getters are inherited rather than forwarded, so this object reads back its own unset
		// fields.
		m_ImportConfig.ifPresent(ic -> ic.setLastImportFileChange(lastImportFileChg));
	}
}
