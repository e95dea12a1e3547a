package de.telranix.pasw.device.umg96rmpn.modbus.services.systeminfo;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * Interface for Item-Formatter
 * 
 *
 */
public interface IItemFormatter extends Function<Optional<Map<ESystemInformation, Long>>, String> {
}
