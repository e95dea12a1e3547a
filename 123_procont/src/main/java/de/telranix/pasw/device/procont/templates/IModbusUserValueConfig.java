/*
 * Declares the attributes of an immutable Modbus user-value configuration, implemented by
 * ModbusUserValueConfig, whose builder refuses build() until every attribute except digits is set.
 */
package de.telranix.pasw.device.procont.templates;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.value.core.common.CalcModeEnum;

import java.util.Optional;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
public interface IModbusUserValueConfig {

    int startRegister();

    ModbusValueFormat modbusvalueFormat();

    String scaling();

    String userValueNamePrefix();

    String unit();

    int startNumber();

    int endNumber();

    /**
     * The only optional attribute; when absent, toString leaves it out and Builder.from keeps any
     * value already set.
     */
    Optional<Integer> digits();

    CalcModeEnum calcMode();

}
