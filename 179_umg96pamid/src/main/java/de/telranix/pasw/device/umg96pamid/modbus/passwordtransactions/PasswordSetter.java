/*
 * Unlocks a device by writing the configured numeric password to a Modbus register, and resends it
 * only after the renewal interval has passed since the last successful send. The password is read
 * from the device's connection type at construction. When the device answers with exception code
 * 7, the instance remembers that the password is wrong, and every later unlock fails at once
 * without contacting the device. timeToWaitTilPasswordExpirationInMillisec reports how long
 * remains until the device should have relocked. ModbusPasswordTransfer uses it to hold the line.
 */
package de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTools;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.PasswordConnectionTools;
import de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.modbusexception.PasswordFailureException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PasswordSetter {

  private static final int MODBUS_REG_PASSWORD = 30018;
  /**
   * The default expiration interval of 30000 ms, used by the two-argument constructor.
   */
  private static final int PASSWORD_EXPIRATION_INTERVAL_MSECS = 30000;  // 30 Sek.
 
  private final IModbusService m_ModbusService;
  private int m_Password;
  private long m_TimeOfLastTransmission;
  private boolean m_PasswordIsKnownToBeWrong = false;
  private final int m_PwdRenewalIntervalMsecs;
  private final int m_WaitTimeDeviceRelockMsecs;
  /* 
   * Factor of 0.9 renews the password before it expires, allowing ticking
   * watches to drift somewhat.
   */
  private static final double PASSWORD_EXPIRATION_FACTOR_LOWER_LIMIT = 0.9;
  /* 
   * Factor of 1.1 waits past the expiration, allowing ticking watches to
   * drift somewhat.
   */
  private static final double PASSWORD_EXPIRATION_FACTOR_UPPER_LIMIT = 1.1;
  
  public PasswordSetter(IDevice device, IModbusService modbusService) {
    this(device, modbusService, PASSWORD_EXPIRATION_INTERVAL_MSECS);
  }
    
  public PasswordSetter(IDevice device, IModbusService modbusService, int pwdExpirationIntervalMSecs) {
    m_ModbusService = modbusService;
    // The stored password string is parsed as an int, which fails with NumberFormatException if it
    // is not numeric; an absent password becomes 0.
    this.m_Password = PasswordConnectionTools.getPassword(device.getConnectionType())
            .map(Integer::parseInt)
            .orElse(0);
    // Zero makes the first unlockDevice call always transmit, because the current time is far past
    // 0 plus the renewal interval.
    m_TimeOfLastTransmission = 0L;
    
    // Worked example with the default 30000 ms: renewal = (int)(30000 × 0.9) = 27000 ms and relock
    // wait = (int)(30000 × 1.1) = 33000 ms.
    m_PwdRenewalIntervalMsecs = (int)(pwdExpirationIntervalMSecs * PASSWORD_EXPIRATION_FACTOR_LOWER_LIMIT);
    m_WaitTimeDeviceRelockMsecs = (int)(pwdExpirationIntervalMSecs * PASSWORD_EXPIRATION_FACTOR_UPPER_LIMIT);
  }

  public void unlockDevice() throws IOException {
    
  // The flag is never reset in this class, so after one rejection this instance refuses to unlock
  // until it is replaced.
  if (isPasswordKnownToBeWrong()) {
      throw new PasswordFailureException();
    }


    if (isPasswordValidityIntervalExceeded()) {
      try {
        transmitPassword(m_Password);
      } catch (IOException ioExc) {
        // Errors with no ModbusException in their cause chain, or whose exception fails
        // isModbusException, are rethrown unchanged below.
        ModbusException modbusExc
                = ModbusExceptionTools.findModbusExceptionInCallStack(ioExc);
        Optional<ModbusException> realModbusException = Optional.ofNullable(modbusExc)
                .filter(ModbusException::isModbusException);

        if (!realModbusException.isPresent()) {
          throw ioExc;
        }

        Logger.getLogger(PasswordSetter.class.getName()).log(Level.INFO, "Device didn't accept password");

        if (realModbusException
                .map(ModbusException::getExceptionCode)
                .filter(this::isModbusExceptionPasswordFailure)
                .isPresent()) {
          m_PasswordIsKnownToBeWrong = true;
          throw new PasswordFailureException();
        }

        // Any other Modbus exception code becomes a generic IOException with the localized
        // message; the wrong-password flag stays unset, so the next call tries again.
        throw new IOException(Bundle.UMG96PAMID_PasswordTransmission_PasswordFailure());
      }
    }
  }

  private boolean isModbusExceptionPasswordFailure(int excCode) {
    /*
     * Exception code 7 is treated as a wrong password.
     */
    
    return excCode == 7;
  }
  
  private void transmitPassword(int password) throws IOException {
    ByteBuffer outBuffer = ByteBuffer.allocate(20);

    outBuffer.clear();
    // putInt writes four big-endian bytes, and flip sets the limit to 4, so only those bytes of
    // the 20-byte buffer are readable.
    outBuffer.putInt(password);
    outBuffer.flip();
    m_ModbusService.sendData((short) MODBUS_REG_PASSWORD, outBuffer, null);
    // The timestamp is updated only when sendData returns normally, so a failed send leaves the
    // next unlock still due.
    m_TimeOfLastTransmission = System.currentTimeMillis();
  }

  private boolean isPasswordValidityIntervalExceeded() {
    // Example: last send at 1000 with a 27000 ms renewal interval means a resend happens once the
    // clock passes 28000.
    return System.currentTimeMillis() > m_TimeOfLastTransmission + m_PwdRenewalIntervalMsecs;
  }

  private boolean isPasswordKnownToBeWrong() {
    return m_PasswordIsKnownToBeWrong;
  }

  /**
   * The device is unlocked with the current password before the new one is sent, and the new value
   * is stored only after that send succeeds.
   */
  public void changePassword(int passwordNew) throws IOException {
    unlockDevice();
    transmitPassword(passwordNew);
    this.m_Password = passwordNew;
  }

  public long timeToWaitTilPasswordExpirationInMillisec() {

    long actualTime = System.currentTimeMillis();
    long elapsedTime = actualTime - m_TimeOfLastTransmission;
    // Example: with a 33000 ms wait and the last send 10000 ms ago, the result is 23000; if it was
    // sent 40000 ms ago, the result is clamped to 0.
    return Math.max(m_WaitTimeDeviceRelockMsecs - elapsedTime, 0);
  }
}
