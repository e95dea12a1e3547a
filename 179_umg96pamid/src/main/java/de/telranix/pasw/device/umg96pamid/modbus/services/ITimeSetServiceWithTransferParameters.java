package de.telranix.pasw.device.umg96pamid.modbus.services;

import de.telranix.pasw.device.core.service.api.services.ITimeSetService;

import org.openide.util.Lookup;

/**
 * Interface for some extended functionality of the {@link ITimeSetService} service. It allows to set transfer parameters for some of the used
 * modbus transactions.
 */
public interface ITimeSetServiceWithTransferParameters extends ITimeSetService {

  /**
   * Allows to set transfer parameters like a custom password setter and so on.
   * <p>
   * The {@link Lookup} "params" can be used to include multiple transfer parameters like:
   * <ul>
   * <li>A custom {@link IPasswordProtectedActionExecutor} to use different threads for executing the password-protected transaction</li>
   * <li>A custom {@link PasswordSetter} instance including shared transactions etc. (for advanced-usages only)</li>
   * </ul>
   *
   * @param params The transfer parameters to use for the execution.
   */
  void setAdditionalTransferParameters(Lookup params);
}
