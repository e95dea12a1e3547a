/*
 * Moves the assignment and scale range of four analogue inputs between the configuration and the
 * device registers. Each input owns a block of three 4-byte values starting at 30300 plus six
 * times its index: the hash code of the assigned value's name, the scale start and the scale end.
 * Saving writes every block and then commits the configuration item. Loading turns each stored
 * hash back into a Values constant by hashing every constant's name, and loadScaledValues reads
 * the same blocks to build a linear Scaling for each value type.
 */
package de.telranix.pasw.device.umg806.modbus.services.serialization;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueInputAssignmentConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg806.modbus.services.analogueinputs.Scaling;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class AnalogueInputScaledValuesSerializer extends BaseSerializer{

    /**
     * default logger
     */
    public static final Logger LOGGER = Logger.getLogger(AnalogueInputScaledValuesSerializer.class.getName());
    
    /**
     * The list order fixes the register block: index i uses the addresses from 30300 + 6 * i
     * onward, so reordering the list changes which input reads which registers.
     */
    private static final List<Types> INPUTS = ImmutableList.of(Types.AnalogueIn01, Types.AnalogueIn02, Types.AnalogueIn03, Types.AnalogueIn04);
    
    /**
     * These are the addresses for the first input. The start and end values sit 2 and 4 addresses
     * after the hash, and each further input adds 6, so index 2 uses 30312, 30314 and 30316.
     */
    private static final short SCALED_VALUE_ADDRESS = 30300;
    private static final short SCALED_VALUE_START_ADDRESS = 30302;
    private static final short SCALED_VALUE_END_ADDRESS = 30304;

    @Override
    public Optional<String> saveAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
        IAnalogueInputAssignmentConfiguration config = configuration.getConfigurationItem(IAnalogueInputAssignmentConfiguration.class);
        // Without this configuration item nothing is written and no error message is returned.
        if (config != null) {
            for (int i = 0; i < INPUTS.size(); i++) {
                Values assignedValue = config.getAssignedValue(INPUTS.get(i)).getValue();
                // An unassigned input is stored as 0, which loading treats as having no
                // assignment.
                int valueHashCode = (assignedValue == null ? 0 : assignedValue.name().hashCode());
                writeInteger((short) (SCALED_VALUE_ADDRESS + i * 6), valueHashCode, modbusService);
                
                ISingleValue scaledValueStart = config.getScaledvalueScaleStart(INPUTS.get(i)).getValue();
                // Missing scale bounds are sent as 0.0 rather than skipped, so all three values of
                // the block are always overwritten.
                Float valueStart = (scaledValueStart == null ? 0.0f : scaledValueStart.getValue().floatValue());
                writeFloat((short)(SCALED_VALUE_START_ADDRESS + i * 6), valueStart, modbusService);
                ISingleValue scaledValueEnd = config.getScaledvalueScaleEnd(INPUTS.get(i)).getValue();
                Float valueEnd = (scaledValueEnd == null ? 0.0f : scaledValueEnd.getValue().floatValue());
                writeFloat((short)(SCALED_VALUE_END_ADDRESS + i * 6), valueEnd, modbusService);
            }
            // The commit runs only after all four inputs were written; an IOException from any
            // write leaves the item uncommitted.
            config.commit();
            
        }
        
        // This is always empty, so failures show up only as an IOException.
        return Optional.empty();
    }

    @Override
    public Optional<String> loadAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
        IAnalogueInputAssignmentConfiguration config = configuration.getConfigurationItem(IAnalogueInputAssignmentConfiguration.class);
        if (config != null) {
            // This is a reverse lookup from a name hash to its constant. Collectors.toMap throws
            // IllegalStateException if two constant names share a hash code.
            Map<Integer, Values> hashCodes = Arrays.stream(Values.values()).collect(Collectors.toMap(v -> v.name().hashCode(), v -> v));
            for (int i = 0; i < 4; i++) {
                Types input = INPUTS.get(i);
                int valueHashCode = readInteger((short) (SCALED_VALUE_ADDRESS + i*6), modbusService);
                
                // A hash of 0 or an unknown hash clears the assignment and both scale bounds, and
                // the scale registers for that input are not read.
                if (valueHashCode == 0 || !hashCodes.containsKey(valueHashCode)) {
                    // there is no assigned value for input yet
                    config.getAssignedValue(input).setInitialValue(null);
                    config.getScaledvalueScaleStart(input).setInitialValue(null);
                    config.getScaledvalueScaleEnd(input).setInitialValue(null);

                    if (valueHashCode != 0) {
                        // a value read from the modbus register that does not exist in the values enum points to a data transfer problem
                        LOGGER.log(Level.WARNING, "cannot find corresponding Value matching hashcode read from modbus register");
                    }
                }
                // Scale bounds are read only for a recognised value, and each is wrapped in a
                // SingleValue typed by the value and the input.
                if (hashCodes.containsKey(valueHashCode)) {
                    Values values = hashCodes.get(valueHashCode);
                    config.getAssignedValue(input).setInitialValue(values);
                    Double valueStart = readFloat((short) (SCALED_VALUE_START_ADDRESS + i*6), modbusService).doubleValue();
                    config.getScaledvalueScaleStart(input).setInitialValue(new SingleValue(valueStart, ValueType.valueOf(values, input)));
                    Double valueEnd = readFloat((short) (SCALED_VALUE_END_ADDRESS + i*6), modbusService).doubleValue();
                    config.getScaledvalueScaleEnd(input).setInitialValue(new SingleValue(valueEnd, ValueType.valueOf(values, input)));
                }
            }
        }
        
        return Optional.empty();
    }
    
    /**
     * Reads the same register blocks as loading but touches no configuration, building one Scaling
     * per value type. Inputs with an unknown hash are left out, so the map may be empty.
     */
    public Map<ValueType, Scaling> loadScaledValues(IModbusService modbusService) throws IOException {
        Map<ValueType, Scaling> scaledValues = new HashMap<>();
        
        Map<Integer, Values> hashCodes = Arrays.stream(Values.values()).collect(Collectors.toMap(v -> v.name().hashCode(), v -> v));
        for (int i = 0; i < 4; i++) {
            Types input = INPUTS.get(i);
            int valueHashCode = readInteger((short) (SCALED_VALUE_ADDRESS + i*6), modbusService);
            
            if (hashCodes.containsKey(valueHashCode)) {
                Values values = hashCodes.get(valueHashCode);
                Float valueStart = readFloat((short) (SCALED_VALUE_START_ADDRESS + i*6), modbusService);
                Float valueEnd = readFloat((short) (SCALED_VALUE_END_ADDRESS + i*6), modbusService);
                // Maps the raw range 4 to 20 linearly onto start..end. For start 0 and end 100,
                // factor is 100 / 16 = 6.25 and offset is 0 - 4 * 6.25 = -25, so raw 4 gives 0 and
                // raw 20 gives 100.
                Float factor = (valueEnd - valueStart) / (20.0f - 4.0f);
                Float offset = valueStart - 4.0f * factor;
                
                // If two inputs yield the same ValueType key, the later input's scaling replaces
                // the earlier one.
                scaledValues.put(ValueType.valueOf(values, input), new Scaling(offset, factor));
            }
        }
        
        return scaledValues;
    }

}
