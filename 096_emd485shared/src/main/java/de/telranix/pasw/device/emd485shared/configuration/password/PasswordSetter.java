/*
 * Unlocks a device by writing the stored numeric password to a Modbus register, and avoids
 * repeating that write too often. unlockDevice skips the write while the last successful one is
 * younger than the renewal interval. After the device once rejects the password with exception
 * code 1, every later call fails with PasswordFailureException without bus traffic. changePassword
 * unlocks, writes the new value to the password register and keeps it for later unlocks. Timing
 * and failure state live in the instance, so only calls on the same instance share them.
 */
package de.telranix.pasw.device.emd485shared.configuration.password;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTools;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.emd485shared.modbus.configuration.itemloaderimpl.modbusexception.PasswordFailureException;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.PasswordConnectionTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PasswordSetter {
    private final static short MODBUS_REG_DEVICE_UNLOCK = (short) 0x000E;
    private final static short MODBUS_REG_PASSWORD = 0x0018;
    private static final int PASSWORD_EXPIRATION_INTERVAL_MSECS = 60000;

    private final IModbusService m_ModbusService;
    private       int            m_Password;
    private       long           m_TimeOfLastTransmission;
    /**
     * Never cleared in this class, so once set, every later unlockDevice or changePassword call on
     * this instance fails.
     */
    private       boolean        m_PasswordIsKnownToBeWrong   = false;
    private final int            m_PwdRenewalIntervalMsecs;
    private final int            m_WaitTimeDeviceRelockMsecs;

    /**
     * Renewal happens at 90% and the relock wait ends at 110% of the expiry interval, so the
     * password is resent before expiry and waiting lasts past it.
     */
    private static final double PASSWORD_EXPIRATION_FACTOR_LOWER_LIMIT = 0.9;
    private static final double PASSWORD_EXPIRATION_FACTOR_UPPER_LIMIT = 1.1;

    public PasswordSetter(IDevice device, IModbusService modbusService) {
        this(device, modbusService, PASSWORD_EXPIRATION_INTERVAL_MSECS);
    }

    public PasswordSetter(IDevice device, IModbusService modbusService, final int pwdExpirationIntervalMSecs) {
        m_ModbusService           = modbusService;
        // The password is read from the connection type as a decimal string; with none stored it
        // is 0.
        m_Password                = PasswordConnectionTools.getPassword(device.getConnectionType()).map(Integer::parseInt).orElse(0);
        m_TimeOfLastTransmission  = 0;
        // With the default 60000 ms this yields a renewal interval of 54000 ms and a relock wait
        // of 66000 ms.
        m_PwdRenewalIntervalMsecs = (int) (pwdExpirationIntervalMSecs * PASSWORD_EXPIRATION_FACTOR_LOWER_LIMIT);
        m_WaitTimeDeviceRelockMsecs = (int) (pwdExpirationIntervalMSecs * PASSWORD_EXPIRATION_FACTOR_UPPER_LIMIT);
    }

    public void unlockDevice() throws IOException {
        if (isPasswordKnownToBeWrong()) {
            throw new PasswordFailureException();
        }
        // Starting from timestamp 0, the first call always sends; after a send at time t, calls up
        // to t + 54000 ms return without contacting the device.
        if (isPasswordValidityIntervalExceeded()) {
            try {                                                                                                          // Normalfall oder erster Aufruf
                ByteBuffer outBuffer = ByteBuffer.allocate(20);
                outBuffer.clear();
                // The password goes out as a 4-byte float; flip limits the buffer to those bytes.
                outBuffer.putFloat((float) m_Password);
                outBuffer.flip();
                m_ModbusService.sendData(MODBUS_REG_DEVICE_UNLOCK, outBuffer, null);      // Devicelock aufheben

                // Set only after a successful send, so a failed attempt lets the next call try
                // again.
                m_TimeOfLastTransmission = System.currentTimeMillis();
            } catch (IOException exc) {
                ModbusException modbusExc = ModbusExceptionTools.findModbusExceptionInCallStack(exc);
                Optional<ModbusException> realModbusException = Optional.ofNullable(modbusExc).filter(ModbusException::isModbusException);
                if (!realModbusException.isPresent()) {
                    throw exc;
                }
                Logger.getLogger(PasswordSetter.class.getName()).log(Level.INFO, "Device didn't accept password");
                // Code 1 marks the password as wrong for good; any other Modbus code raises a
                // plain IOException with the localized text and leaves the flag clear, so later
                // calls retry.
                if (realModbusException.map(ModbusException::getExceptionCode).filter(this::isModbusExceptionPasswordFailure).isPresent()) {
                    m_PasswordIsKnownToBeWrong = true;
                    throw new PasswordFailureException();
                }
                throw new IOException(Bundle.EMD485_PasswordTransmission_PasswordFailure());
            }
        }
    }

    private boolean isModbusExceptionPasswordFailure(int excCode) {
        return excCode == 0x01;
    }

    private boolean isPasswordValidityIntervalExceeded() {
        return System.currentTimeMillis() > (m_TimeOfLastTransmission + m_PwdRenewalIntervalMsecs);
    }

    private boolean isPasswordKnownToBeWrong() {
        return m_PasswordIsKnownToBeWrong;
    }

    public void changePassword(int passwordNew) throws IOException {
        unlockDevice();
        ByteBuffer outBuffer = ByteBuffer.allocate(20);
        outBuffer.clear();
        outBuffer.putFloat((float) passwordNew);
        outBuffer.flip();
        m_ModbusService.sendData(MODBUS_REG_PASSWORD, outBuffer, null);
        // Updated only after the register write returns, so a failed write keeps the old password
        // for later unlocks.
        m_Password = passwordNew;
    }

    /**
     * With the defaults, 20000 ms after a send this returns 46000 and from 66000 ms on returns 0;
     * before any send the elapsed time is the current epoch time, giving 0.
     */
    public long timeToWaitTilPasswordExpirationInMillisec() {
        long actualTime    = System.currentTimeMillis();
        long elapsedTime   = actualTime - m_TimeOfLastTransmission;
        return Math.max(m_WaitTimeDeviceRelockMsecs - elapsedTime, 0);
    }
}
