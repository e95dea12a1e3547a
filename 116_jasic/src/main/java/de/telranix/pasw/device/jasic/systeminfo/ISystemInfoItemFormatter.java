package de.telranix.pasw.device.jasic.systeminfo;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 *  Just to have a shorter name in imports of creating classes...
 */
public interface ISystemInfoItemFormatter extends Function<Optional<Map<ESystemInformation,String>>,String> {
}
