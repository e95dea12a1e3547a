/*
 * Declares the six attributes of a condition definition, which ConditionDefinition implements; all
 * are required except endian, which may be empty.
 */
package de.telranix.pasw.device.deviceanalytics.conditions.definitions;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.deviceanalytics.common.ValueTypeDefinition;

import java.nio.ByteOrder;
import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IConditionDefinition {

    String name();

    int register();

    ValueTypeDefinition valueTypeDefinition();

    Optional<ByteOrder> endian();

    ConditionComparator operation();

    int valueToCompare();

}
