package de.telranix.pasw.device.deviceanalytics.conditions.modbus;

import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTools;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.deviceanalytics.common.ValueTypeDefinition;
import de.telranix.pasw.device.deviceanalytics.conditions.definitions.ConditionResult;
import de.telranix.pasw.device.deviceanalytics.conditions.definitions.IConditionDefinition;
import de.telranix.pasw.device.deviceanalytics.conditions.definitions.IConditionResult;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Triple;

/**
 * Helper to:
 * - read condition-values via modbus and compare it with condition-definitions.
 * - result will be as: {@link IConditionResult}
 *
 */
public final class ConditionResultEvaluation {

    private ConditionResultEvaluation() {
        // intentionally empty
    }

    /**
     * evaluate: conditions which are available.
     *
     * @param modbusService: The IModbusService which is used to read the register-values.
     * @param buffer: The ByteBuffer used to read the register-values.
     * @param conditionsToEvaluate: The list of conditions which should be evaluated.
     * @param registerContentCache: cache for the already read register-values. In case
     *            the same register is used in another condition, these values need not be read again.,
     * @return: The result of the evaluated conditions. The key -> The name of the condition, The value-> The result of the evaluated condition.
     *
     * @throws IOException: If an IO-Error occurs.
     */
    public static Map<String, IConditionResult> evaluate(IModbusService modbusService, ByteBuffer buffer,
        List<IConditionDefinition> conditionsToEvaluate, Map<Triple<Integer, ValueTypeDefinition, Integer>, Object> registerContentCache)
        throws IOException {
        // LinkedHashMap keeps the results in the order of conditionsToEvaluate. A repeated
        // condition name overwrites the earlier result but keeps its first position.
        Map<String, IConditionResult> result = new LinkedHashMap<>();
        for(IConditionDefinition definition : conditionsToEvaluate) {
            try {

                IConditionResult operationResult = evaluateConditionResult(definition, registerContentCache, modbusService, buffer);
                result.put(definition.name(), operationResult);
            }catch (IOException ioException) {
                // Only an IOException that carries a Modbus exception response becomes a
                // per-condition result. Any other IO error aborts the whole loop and discards the
                // results gathered so far.
                ModbusException modbusException = ModbusExceptionTools.findModbusExceptionInCallStack(ioException);
                if(modbusException != null && modbusException.isModbusException()) {
                    // A failed read is reported as result false plus the exception code, so the
                    // remaining conditions are still evaluated.
                    result.put(definition.name(), ConditionResult.builder().result(false).exceptionCode(modbusException.getExceptionCode().intValue()).build());
                }else {
                    throw ioException;
                }
            }
        }

        return result;
    }


    @SuppressWarnings("squid:S2130")
    private static IConditionResult evaluateConditionResult(IConditionDefinition definition,
        Map<Triple<Integer, ValueTypeDefinition, Integer>, Object> registerContentCache, IModbusService modbusService, ByteBuffer buffer)
        throws IOException {
        int register = definition.register();
        ValueTypeDefinition valueFormat = definition.valueTypeDefinition();
        // The cache key is (register, value type, 1), and the third element is always 1 here. Only
        // a cached Number counts as a hit; any other cached object is read again and replaced.
        Object alreadyRead = registerContentCache.get(Triple.of(register, valueFormat, 1));
        Number valueConditionRegister;
        if(alreadyRead instanceof Number) {
            valueConditionRegister = (Number)alreadyRead;
        }else {
            // clear() and limit() together make readData fill exactly bytesToRead() bytes of the
            // shared buffer, starting at position 0.
            buffer.clear();
            buffer.limit(valueFormat.bytesToRead());
            // The register is narrowed to short, so values above 32767 keep only their low 16
            // bits; for example, 40000 is passed as -25536.
            modbusService.readData((short)register, buffer, null);
            // The condition's endian applies only while decoding. The buffer's own order is
            // restored in finally, even if decode throws, so later reads on the shared buffer are
            // unaffected.
            ByteOrder defaultEndian = buffer.order();
            buffer.order(definition.endian().orElse(defaultEndian));
            try {
                valueConditionRegister = valueFormat.decode(buffer);
            }finally {
                buffer.order(defaultEndian);
            }
            // A value is cached only after a successful read and decode, so a failed register is
            // read again for the next condition that uses it.
            registerContentCache.put(Triple.of(register, valueFormat, 1), valueConditionRegister);
        }
        boolean boolResult = definition.operation().evaluateState(valueConditionRegister, definition.valueToCompare());
        return ConditionResult.builder().result(boolResult).build();

    }


}
