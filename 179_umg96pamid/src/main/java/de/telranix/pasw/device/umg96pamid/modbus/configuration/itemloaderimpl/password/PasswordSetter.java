package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.password;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96pamid.authentication.PasswordConnectionTools;
import de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.modbusexception.ModbusExceptionTools;
import de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.modbusexception.PasswordFailureException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sends the device password and records when, so unlocks within the validity window skip the
 * write.
 */
public class PasswordSetter
{

	private static final int MODBUS_REG_PASSWORD = 30018;

	/** password is treated as valid for 25 seconds after transmission */
	private static final int VALIDITY_INTERVAL_PASSWORD_MSECS = 25 * 1000;

	private final IModbusService m_ModbusService;
	private int m_Password;
	private long m_TimeOfLastTransmission;
	private boolean m_PasswordIsKnownToBeWrong = false;


	/**
	 *  Device is initially assumed to be locked, so the first unlock
	 *  transmits the password.
	 */
	public PasswordSetter(
			final IDevice p_Device,
			final IModbusService p_ModbusService)
	{
		m_ModbusService = p_ModbusService;
		// A missing password becomes 0; a non-numeric one makes parseInt throw
		// NumberFormatException.
		m_Password = PasswordConnectionTools.getPassword(p_Device.getConnectionType())
				.map(Integer::parseInt).orElse(0);
		m_TimeOfLastTransmission = 0;
	}

	public void unlockDevice() throws IOException
	{
		// The flag is never cleared, so after one refusal every later unlock and changePassword
		// fails without contacting the device.
		if (isPasswordKnownToBeWrong())
		{
			throw new PasswordFailureException();
		}
		if (isPasswordValidityIntervalExceeded())
		{
			try
			{
				transmitPassword(m_Password);
			}
			catch (IOException ioExc)
			{
				final var modbusExc = ModbusExceptionTools.findModbusExceptionInCallStack(ioExc);
				var realModbusException = Optional.ofNullable(modbusExc).filter(ModbusException::isModbusException);
				// Errors carrying no device-side Modbus exception are rethrown unchanged.
				if (!realModbusException.isPresent())
				{
					throw ioExc;
				}
				Logger.getLogger(PasswordSetter.class.getName()).log(Level.INFO, "Device didn't accept password");
				if (realModbusException
						.map(ModbusException::getExceptionCode)
						.filter(this::isModbusExceptionPasswordFailure)
						.isPresent())
				{
					//once we get a password failure, we know the password is wrong
					m_PasswordIsKnownToBeWrong = true;
					throw new PasswordFailureException();
				}
				else
				{
					// any other modbus exception is reported as a generic password transmission failure
					throw new IOException(Bundle.UMG96PAMID_PasswordTransmission_PasswordFailure());
				}
			}
		}
	}

	/**
	 * the exception code for a password failure is 07
	 *
	 * @param excCode the modbus exception code
	 * @return true if the exception code corresponds to the exception code that the device sends if a password was refused, false otherwise
	 */
	private boolean isModbusExceptionPasswordFailure(final int excCode)
	{
		return excCode == 7;
	}

	private void transmitPassword(final int p_Password) throws IOException
	{
		final ByteBuffer outBuffer = ByteBuffer.allocate(5 * Integer.BYTES);
		// Only the first 4 of the 20 allocated bytes are written, big-endian; flip sets the limit
		// to 4 so just the int is sent.
		outBuffer.clear();
		outBuffer.putInt(p_Password);
		outBuffer.flip();
		m_ModbusService.sendData((short) MODBUS_REG_PASSWORD, outBuffer, null);
		// Taken only after sendData returns, so a failed send keeps the previous window.
		m_TimeOfLastTransmission = System.currentTimeMillis();
	}

	private boolean isPasswordValidityIntervalExceeded()
	{
		// Example: sent at t=1000 ms, the next unlock retransmits once the clock passes 26000 ms.
		return System.currentTimeMillis() > m_TimeOfLastTransmission + VALIDITY_INTERVAL_PASSWORD_MSECS;
	}

	private boolean isPasswordKnownToBeWrong()
	{
		return m_PasswordIsKnownToBeWrong;
	}

	public void changePassword(final int p_PasswordNew) throws IOException
	{
		unlockDevice();
		// Unlock first so the device accepts the write; the stored password changes only after the
		// new one was sent, and the window restarts from it.
		transmitPassword(p_PasswordNew);
		m_Password = p_PasswordNew;
	}
}
