/*
 * Checks a Modbus RTU connection's settings: serial port and baud rate through shared validators,
 * then stop bits and parity against the supported sets, then their combination. Each failing check
 * adds text to errList and yields false. Results are combined so later checks still run after
 * earlier failures, except for the combination check.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.ParityEnum;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.StopBitsEnum;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.BaudRateValidator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.CommPortValidator;

import java.util.List;

public final class ModbusRTUValidator {

    private ModbusRTUValidator() {
    }

    public static boolean validateSettings(IConnectionTypeModbusRTU conType, List<String> errList) {
        // &= does not short-circuit, so the baud rate and parity checks still run and add messages
        // when the port check fails.
        boolean result = CommPortValidator.validateCommPort(conType.getCommportNameConfig(), errList);
        result &= BaudRateValidator.validateBaudRate(conType.getBaudrateConfig(), conType.getSupportedBaudrates(), errList);
        result &= validateParityAndStopBits(conType, errList);
        return result;
    }

    private static boolean validateParityAndStopBits(IConnectionTypeModbusRTU conType, List<String> errList) {
        boolean isStopBitsOK = true;
        // A null config means the instance has no stop-bit element, which counts as valid. The
        // parity branch below follows the same rule.
        if (conType.getStopBitConfig() != null) {
            isStopBitsOK = ValidationTools.checkSetEle(
                    conType.getStopBitConfig(),
                    errList,
                    Bundle::ModbusRTU_StopBitsNotSet,
                    conType.getSupportedStopBitSettings(),
                    Bundle::ModbusRTU_StopBitSettingNotSupported);
        }

        boolean isParityOK = true;
        if (conType.getParityConfig() != null) {
            isParityOK = ValidationTools.checkSetEle(
                    conType.getParityConfig(),
                    errList,
                    Bundle::ModbusRTU_ParityNotSet,
                    conType.getSupportedParitySettings(),
                    Bundle::ModbusRTU_ParitySettingsNotSupported);
        }

        // && short-circuits, so the combination is only checked when stop bits and parity both
        // passed their own checks. A conflict is then not reported on top of an unset or
        // unsupported value.
        return isStopBitsOK && isParityOK && checkStopBitParityMix(conType, errList);
    }

    private static boolean checkStopBitParityMix(IConnectionTypeModbusRTU conType, List<String> errList) {
        Element<StopBitsEnum> stopBitsEle = conType.getStopBitConfig();
        Element<ParityEnum> parityEle = conType.getParityConfig();
        // With either element missing, no combination can conflict.
        if ((stopBitsEle == null) || (parityEle == null)) {
            return true;
        }
        boolean hasTwoStopBits = StopBitsEnum.STOP_BITS_TWO.equals(stopBitsEle.getValue());
        boolean hasParityOtherThanNone = ParityEnum.EVEN.equals(parityEle.getValue()) || ParityEnum.ODD.equals(parityEle.getValue());
        // Example: STOP_BITS_TWO with EVEN marks both elements failed and adds the hint once.
        // STOP_BITS_TWO with NONE, or STOP_BITS_ONE with ODD, passes.
        if (hasTwoStopBits && hasParityOtherThanNone) {
            String errText = Bundle.ModbusRTU_StopBitsParityHint();
            stopBitsEle.setFailure(true, errText);
            parityEle.setFailure(true, errText);
            errList.add(errText);
            return false;
        }
        return true;
    }
}
