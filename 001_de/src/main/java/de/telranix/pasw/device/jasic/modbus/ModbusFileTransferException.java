/*
 * Exception for a nonzero status in a device reply. It can only be created through checkError,
 * which maps the status to a localized text and keeps the numeric code; setDescription can
 * override the text that getDescription returns.
 */
package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.tools.ResourceTool;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ModbusFileTransferException extends AbstractModbusFileServiceException {

	private String m_Text;
	private final int m_DeviceErrorID;

	/* private, Erzeugung nur ueber checkError*/
	private ModbusFileTransferException(final int errorIDP, final String causeMsgP) {
		super(causeMsgP);

		m_DeviceErrorID = errorIDP;
		m_Text = null;
	}

	public int getErrorID() {

		return m_DeviceErrorID;
	}

	/**
	 * Reads the 2-byte little-endian status with a relative get, which moves the buffer position
	 * forward by 2, then restores the previous byte order; a status of 0 returns normally.
	 */
	public static void checkError(
			final ByteBuffer safetyValueBufferP,
			final String physicalcommandP
	) throws ModbusFileTransferException {

		/* Fehlercode prüfen*/
		final ByteOrder prevOrder = safetyValueBufferP.order();
		safetyValueBufferP.order(ByteOrder.LITTLE_ENDIAN);
		// The short is sign-extended, so a status of 0xFFFF becomes -1 and falls into the default
		// case as "#-1".
		final int errorid = safetyValueBufferP.getShort();
		safetyValueBufferP.order(prevOrder);

		if (errorid != 0) {
			final String _text;

			switch (errorid) {

				case 1 :
					_text = ResourceTool.getResource("ModbusFileService.ErrorNoFreeBuffer");
					break;

				case 2 :
					_text = ResourceTool.getResource("ModbusFileService.ErrorFailureUserPassword");
					break;

				case 3 :
					_text = ResourceTool.getResource("ModbusFileService.ErrorMD5");
					break;

				case 4 : {
					final String fileSystemErrorMessage = ResourceTool.getResource("ModbusFileService.ErrorFilesystem");
					// Filesystem and command errors append the sent command in brackets, for
					// example "<text> [opendir:data]".
					_text = String.format("%s [%s]", fileSystemErrorMessage, physicalcommandP);
					break;
				}

				case 5 : {
					final String commandErrorMessage = ResourceTool.getResource("ModbusFileService.ErrorCommand");
					_text = String.format("%s [%s]", commandErrorMessage, physicalcommandP);
					break;
				}

				case 6 :
					_text = ResourceTool.getResource("ModbusFileService.ErrorEncrypt");
					break;

				case 7 :
					_text = ResourceTool.getResource("ModbusFileService.ErrorFilesize");
					break;

				default : {
					final String unspecifiedErrorMessage = ResourceTool.getResource("ModbusFileService.ErrorUnspecified");
					_text = String.format("%s #%d", unspecifiedErrorMessage, Integer.valueOf(errorid));
				}
			}

			/* neuen Fehler mit Fehlercode werfen*/
			final ModbusFileTransferException ex = new ModbusFileTransferException(errorid, _text);
			throw ex;
		}
	}

	public void setDescription(final String descriptionP) {

		m_Text = descriptionP;
	}

	@Override
	public String getDescription() {

		// Falls back to the exception message, which holds the text chosen in checkError.
		return (m_Text != null) ? m_Text : this.getMessage();
	}
}
