package de.telranix.pasw.device.deviceanalytics.registervalues.definitions;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.deviceanalytics.common.ValueTypeDefinition;

import java.nio.ByteOrder;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * Contract that RegisterValueDefinition implements: which registers to read, how to decode them and
 * under which conditions; endian is the only optional attribute.
 */
@Value.Immutable
@TelranixStyle
public interface IRegisterValueDefinition {

    String name();

    int register();

    ValueTypeDefinition valueTypeDefinition();

    /**
     * Number of values of the value type to read, starting at the register.
     */
    int count();

    Optional<ByteOrder> endian();

    ConditionOperationLogic conditionOperationLogic();
}
