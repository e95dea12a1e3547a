package de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo;

import java.util.Map;
import java.util.function.Function;

/**
 * Defines the functional interface to format system information for the UI.
 *
 */
public interface IItemFormatter extends Function<Map<ESystemInformation, Long>, String> {

}
