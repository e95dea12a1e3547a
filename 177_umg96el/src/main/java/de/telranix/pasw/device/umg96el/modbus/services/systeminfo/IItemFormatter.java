package de.telranix.pasw.device.umg96el.modbus.services.systeminfo;

import de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo.ESystemInformation;

import java.util.Map;
import java.util.function.Function;

/**
 * Formats one system information item of the UMG96EL for the UI. The device information map holds
 * the items as texts.
 */
public interface IItemFormatter extends Function<Map<ESystemInformation, String>, String> {
}
