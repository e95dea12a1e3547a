/*
 * Reads and decodes the registers whose condition logic passes for the given condition results,
 * returning them by definition name in definition order. evaluateRegisters walks the definitions
 * and turns Modbus protocol exceptions into per-register results; evaluateRegister does the read
 * and decode. Both work on one caller-owned buffer, whose position and limit each read overwrites,
 * and one caller-owned cache that skips repeat reads.
 */
package de.telranix.pasw.device.deviceanalytics.registervalues.modbus;

import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTools;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.deviceanalytics.common.ValueTypeDefinition;
import de.telranix.pasw.device.deviceanalytics.registervalues.definitions.IRegisterValueDefinition;
import de.telranix.pasw.device.deviceanalytics.registervalues.definitions.IRegisterValueEvaluated;
import de.telranix.pasw.device.deviceanalytics.registervalues.definitions.RegisterValueEvaluated;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Triple;

public final class RegisterResultEvaluation {

    private RegisterResultEvaluation() {
    }

    public static Map<String, IRegisterValueEvaluated> evaluateRegisters(IModbusService modbusService,
            ByteBuffer buffer, List<IRegisterValueDefinition> registersToEvaluate,
            Map<String, Boolean> conditionsEvaluated,
            Map<Triple<Integer, ValueTypeDefinition, Integer>, Object> registerContentCache) throws IOException {

        // LinkedHashMap keeps results in the order of registersToEvaluate. A repeated name
        // overwrites the earlier value but keeps its first position.
        Map<String, IRegisterValueEvaluated> result = new LinkedHashMap<>();
        for (final var definition : registersToEvaluate) {
            if (hasToEvaluate(definition, conditionsEvaluated)) {
                try {
                    result.put(definition.name(),
                            evaluateRegister(modbusService, buffer, definition, registerContentCache));
                } catch (final IOException ioException) {
                    // Only an IOException caused by a Modbus protocol exception becomes a result
                    // entry holding the exception code. Any other IOException ends the whole
                    // evaluation, and the results gathered so far are lost.
                    final ModbusException modbusException = ModbusExceptionTools.findModbusExceptionInCallStack(ioException);
                    if (modbusException != null && modbusException.isModbusException()) {
                        result.put(definition.name(), RegisterValueEvaluated.builder().definition(definition)
                                .exceptionCode(modbusException.getExceptionCode().intValue()).build());
                    } else {
                        throw ioException;
                    }
                }
            }
        }
        return result;
    }

    private static IRegisterValueEvaluated evaluateRegister(IModbusService modbusService, ByteBuffer buffer,
            IRegisterValueDefinition registerToEvaluate,
            Map<Triple<Integer, ValueTypeDefinition, Integer>, Object> registerContentCache) throws IOException {
        Object values;

        final int register = registerToEvaluate.register();
        final ValueTypeDefinition valueFormat = registerToEvaluate.valueTypeDefinition();
        final int count = registerToEvaluate.count();

        // The key holds only register, value type and count. Definitions that share these three
        // reuse the value decoded for the first one, whatever their own endian setting.
        final Object alreadyRead = registerContentCache.get(Triple.of(register, valueFormat, Integer.valueOf(count)));

        if (alreadyRead != null) {
            values = alreadyRead;
        } else {
            // clear() sets the position to 0 and the limit to capacity. The new limit then bounds
            // the read to the bytes needed for count values. The buffer's capacity must be at
            // least bytesToRead(count), or limit() throws IllegalArgumentException.
            buffer.clear();
            buffer.limit(valueFormat.bytesToRead(count));

            // The cast keeps the low 16 bits, so register 40001 is passed as a negative short with
            // the same bit pattern.
            modbusService.readData((short) register, buffer, null);

            // The definition's endian applies only to this decode. The finally block restores the
            // buffer's own order even if decode throws, so later reads are unaffected.
            final ByteOrder defaultEndian = buffer.order();
            buffer.order(registerToEvaluate.endian().orElse(defaultEndian));
            try {
                values = valueFormat.decode(buffer, count);
            } finally {
                buffer.order(defaultEndian);
            }

            // A value is cached only after a successful read and decode, so a failed register is
            // read again next time.
            registerContentCache.put(Triple.of(register, valueFormat, Integer.valueOf(count)), values);
        }

        return RegisterValueEvaluated.builder().definition(registerToEvaluate).values(values).build();
    }

    private static boolean hasToEvaluate(IRegisterValueDefinition register,
            Map<String, Boolean> conditionsEvaluated) {
        return register.conditionOperationLogic().evaluateConditionResult(conditionsEvaluated);
    }

}
