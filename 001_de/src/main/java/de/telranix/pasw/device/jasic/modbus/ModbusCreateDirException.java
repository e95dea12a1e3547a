/*
 * Exception for a failed directory creation; it keeps the directory name and builds its
 * description from a localized text followed by the name in brackets.
 */
package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.tools.ResourceTool;

public class ModbusCreateDirException extends AbstractModbusFileServiceException {

	private final String m_DirName;

	public ModbusCreateDirException(
			final String dirNameP,
			final String causeMsgP,
			final Throwable causeP
	) {
		super(causeMsgP, causeP);

		m_DirName = dirNameP;
	}

	public ModbusCreateDirException(
			final String dirNameP,
			final Throwable causeP
	) {
		// Takes its message from the cause, so the cause must not be null.
		this(dirNameP, causeP.getMessage(), causeP);
	}

	public String getDirName(

	) {

		return m_DirName;
	}

	@Override
	public String getDescription(

	) {

		final String creatingDirMessage = ResourceTool.getResource("ModbusFileService.ErrorCreatingDir");
		return String.format("%s [%s]", creatingDirMessage, getDirName());
	}
}
