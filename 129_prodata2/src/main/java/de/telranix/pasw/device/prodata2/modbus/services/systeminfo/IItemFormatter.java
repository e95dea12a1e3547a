/*
 * Common type for the formatters: a function from an optional info map to display text.
 */
package de.telranix.pasw.device.prodata2.modbus.services.systeminfo;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public interface IItemFormatter extends Function<Optional<Map<ESystemInformation,Long>>, String> {
}
