package de.telranix.pasw.device.umg96pamid.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.timesetting.TimeReader;
import de.telranix.pasw.device.umg103plusbase.modbus.timesetting.TimeSetter;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;
import de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo.DeviceVersionInfoReaderUMG96PAMID;
import de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions.IPasswordProtectedAction;
import de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions.IPasswordProtectedActionExecutor;
import de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions.PasswordSetter;
import de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions.TransactionLockMap;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Service to set a device time to the PC time. There is a check for the firmware version.
 */
public class TimeSetServicePasswordSecured extends BaseService implements ITimeSetServiceWithTransferParameters {
  /**
   * Will contain the custom {@link PasswordSetter} instance and other transfer parameters.
   */
  private Lookup m_Params = Lookup.EMPTY;

  /**
   * Difference which will normally be corrected without needing a password.
   */
  private static final int TIMEDIFF_TO_CORRECT_WITHOUT_PASSWORD_SECS = 27;

  public TimeSetServicePasswordSecured(IDevice device) {
    super(device);
  }

  /**
   * The given lookup replaces any earlier one and is consulted on every later time set, both for a
   * PasswordSetter and for an executor.
   */
  @Override
  public void setAdditionalTransferParameters(Lookup params) {
    m_Params = params;
  }

  /**
   * Does nothing when the device may not be connected. Otherwise a one-step task is shown and
   * marked done even when setting the time fails.
   */
  @Override
  public void setTimeToPCTime(long offset) throws IOException {
    if (DeviceConnectUtils.isConnectionAllowed(getDevice())) {
      Task task = new Task(Bundle.TimeSetService_SetDeviceTime(), null);
      task.setWorkload(1);
      task.setWorkDone(0);
      submitTask(task);
      task.setAction(Bundle.TimeSetService_SetDeviceTime());
      try {
        setTime(offset);
      } finally {
        task.setWorkDone(task.getWorkload());
      }
    }
  }

  /**
   * The modbus service obtained here serves both the password check and the unprotected write, and
   * it is closed afterwards in every case.
   */
  private void setTime(long timeoffset) throws IOException {
    IModbusService modbusService = getDevice().getService(IModbusService.class);
    try {
      boolean passwordNeeded = needToSendPassword(modbusService);
      if (passwordNeeded) {
        setTimePasswordSecured(modbusService, timeoffset);
      } else {
        new TimeSetter().setTime(modbusService, timeoffset);
      }
    } finally {
      modbusService.closeService();
    }
  }

  /**
   * Parameters from m_Params take priority. Without them, a new PasswordSetter and the default
   * executor backed by TransactionLockMap are used.
   */
  public void setTimePasswordSecured(IModbusService modbusService, long timeoffset) throws IOException {
    PasswordSetter passwordSetter = getPasswordSetter(modbusService);
    PasswordProtectedTimeSetAction action = new PasswordProtectedTimeSetAction(getDevice(),
            passwordSetter,
            timeoffset);
    IPasswordProtectedActionExecutor executor = Optional.ofNullable(m_Params.lookup(
            IPasswordProtectedActionExecutor.class))
            .orElseGet(PasswordProtectedTimeSetActionExecutor::new);
    executor.runPasswordProtectedAction(action);
  }

  /**
   * Checks if our {@link #m_Params} contain a {@link PasswordSetter} instance, otherwise creates a new one.
   *
   * @param modbusService The modbus service to use when creating the {@link PasswordSetter}.
   * @return The {@link PasswordSetter} to set the device time with.
   */
  private PasswordSetter getPasswordSetter(IModbusService modbusService) {
    return Optional.ofNullable(m_Params.lookup(PasswordSetter.class))
            .orElseGet(() -> new PasswordSetter(getDevice(),
                    modbusService));
  }

  /**
   * Checks if we have to send the password to do the change of the time of the device.
   *
   * @param modbusService modbus service to use
   * @return true if we have to send the password
   */
  private boolean needToSendPassword(IModbusService modbusService) throws IOException {
    // For the Plus type the device clock is read first. A difference of 27 or more seconds in
    // either direction needs the password: -30 and 27 do, while 26 does not.
    if (getDevice().getLookup().lookup(MIDType.class) == MIDType.UMG96PAMIDPlus) {
      // PA-Plus MID: small time differences can be corrected without the password
      long timeDiff = TimeReader.readTimeDiff(modbusService);
      return Math.abs(timeDiff) >= TIMEDIFF_TO_CORRECT_WITHOUT_PASSWORD_SECS;
    } else {
      // PA MID: firmware below 200 needs the password
      IDeviceFWAndHWInfo deviceInfo = new DeviceVersionInfoReaderUMG96PAMID(getDevice())
              .readDeviceVersionInfo();
      // Reached for every type except the Plus type, including when no MIDType is registered. The
      // firmware release is read from the device each time.
      return deviceInfo.getFWRelease() < 200;
    }
  }

  /**
   * Default {@link IPasswordProtectedActionExecutor} implementation using a simple fallback to the normal {@link TransactionLockMap} setup.
   */
  private static class PasswordProtectedTimeSetActionExecutor implements IPasswordProtectedActionExecutor {
    @Override
    public void runPasswordProtectedAction(IPasswordProtectedAction action) throws IOException {
      TransactionLockMap.runPasswordProtectedAction(action);
    }
  }

  /**
   * Action for setting the device time with the correct password.
   */
  private static class PasswordProtectedTimeSetAction implements IPasswordProtectedAction {
    private final IDevice m_Device;
    private final PasswordSetter m_PasswordSetter;
    private final long m_TimeOffset;

    private PasswordProtectedTimeSetAction(IDevice device, PasswordSetter passwordSetter, long timeOffset) {
      m_Device = device;
      m_PasswordSetter = passwordSetter;
      m_TimeOffset = timeOffset;
    }

    @Override
    public PasswordSetter getPasswordSetter() {
      return m_PasswordSetter;
    }

    @Override
    public IDevice getDevice() {
      return m_Device;
    }

    @Override
    public void performAction() throws IOException {
      // The device is unlocked before the write. The write then uses a modbus service obtained
      // from the device.
      m_PasswordSetter.unlockDevice();
      IModbusService modbusService = m_Device.getService(IModbusService.class);
      try {
        new TimeSetter().setTime(modbusService, m_TimeOffset);
      } finally {
        modbusService.closeService();
      }
    }

  }

}
