package de.telranix.pasw.device.umg20cm.configuration.transformertransfer;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

/**
 * Encapsulates saving the assigned voltage of all transformer inputs to the devices.
 *
 */
public class AssignedVoltageSaver {

    // Address of the first assigned voltage variable from device.
    private static final short BASEADDRESS_ASSIGNEDVOLTAGE = (short) 3080;

    private final IPredefinedTransformer m_TransformerConfig;
    private final List<Types> m_Inputs;
    private final IModbusService m_ModbusService;
    private final ByteBuffer m_OutBuffer;

    /**
     * Creates an instance that saves the assigned voltage to the device.
     *
     * @param transformerConfig input Type element map with all transformer elements, that should be saved.
     * @param inputs the transformer inputs
     * @param modbusService access to device modbus memory mapping
     * @param outBuffer buffer that shuld used to send data
     */
    public AssignedVoltageSaver(final IPredefinedTransformer transformerConfig, final List<Types> inputs, final IModbusService modbusService,
                                final ByteBuffer outBuffer) {
        m_TransformerConfig = transformerConfig;
        m_Inputs = inputs;
        m_ModbusService = modbusService;
        m_OutBuffer = outBuffer;
    }

    /**
     * Stores all assigned voltages of the earlier set transformer inputs at the device.
     *
     * @return true, if the assigned voltage of at least one input has changed.
     * @throws IOException Error occured during communication with device.
     */
    public boolean saveAssignedVoltages() throws IOException {
        // Every input is encoded whether or not it changed, because the whole block from 3080 is
        // written at once.
        boolean hasChanged = false;

        m_OutBuffer.clear();
        for (int inputNr = 0; inputNr < m_Inputs.size(); inputNr++) {
            final Types input = m_Inputs.get(inputNr);

            final Element<Types> assignedVoltageEle = m_TransformerConfig.getAssignedVoltage(input);
            // |= keeps the loop going, so every input still gets its short in the buffer.
            hasChanged |= assignedVoltageEle.hasChanged();

            // Search first for the assigned device value and store only if no usable value is found
            // the default value for the transformer connection.
            final Types assVolt = Optional.ofNullable(assignedVoltageEle.getValue()).orElseGet(() -> AssignedVoltageHelper.getDefaultVoltInput(input));
            // A value that is not one of the six voltage inputs gives a null index here. The
            // input's default index is then written instead.
            final Integer voltIndex = AssignedVoltageHelper.convertType2Index(assVolt);

            // For example, Input04 with a null or unmapped value writes 3 % 3 = 0, which is L1.
            m_OutBuffer.putShort(voltIndex == null ? (short) AssignedVoltageHelper.getDefaultVoltIndex(input) : voltIndex.shortValue());
        }
        // After flip the limit is two bytes per input, so only the shorts written above are sent.
        m_OutBuffer.flip();

        // Only send data if needed
        if (hasChanged) {
            // When anything changed, all inputs' registers are rewritten, including unchanged
            // ones.
            m_ModbusService.sendData(BASEADDRESS_ASSIGNEDVOLTAGE, m_OutBuffer, null);
        }

        return hasChanged;
    }
}
