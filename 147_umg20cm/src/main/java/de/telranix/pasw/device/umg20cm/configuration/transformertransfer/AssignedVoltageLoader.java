package de.telranix.pasw.device.umg20cm.configuration.transformertransfer;

import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Encapsulates the loading of the assigned voltage of all transformer inputs from the device.
 *
 */
public class AssignedVoltageLoader {

    // Address of the first assigned voltage variable from device.
    private static final short BASEADDRESS_ASSIGNEDVOLTAGE = (short) 3080;

    private final IPredefinedTransformer m_TransformerConfig;
    private final List<Types> m_Inputs;
    private final IModbusService m_ModbusService;
    private final ByteBuffer m_InBuffer;

    /**
     * Creates an instance that reads the assigned voltage from the device.
     *
     * @param transformerConfig the element state from the transformers shuld stored to.
     * @param inputs list with connectors that shuld assigned to the element state (in order of the
     *        device registers).
     * @param modbusService access to device modbus memory mapping
     * @param inBuffer buffer that shuld used to read data.
     */
    public AssignedVoltageLoader(final IPredefinedTransformer transformerConfig, final List<Types> inputs, final IModbusService modbusService,
                                 final ByteBuffer inBuffer) {
        m_TransformerConfig = transformerConfig;
        m_Inputs = inputs;
        m_ModbusService = modbusService;
        m_InBuffer = inBuffer;
    }

    /**
     * Read all assigned voltages from device and store depending on the voltage index
     * the {@link Types} that shuld used.
     *
     * @throws IOException
     */
    public void readAssignedVoltages() throws IOException {
        // clear() puts the position at 0, so the first getShort reads the first register. The
        // capacity must be at least two bytes per input, or limit() throws. For example, 20 inputs
        // need 40 bytes.
        m_InBuffer.clear();
        // Multiply with two, because data type is short. (two byte per index)
        m_InBuffer.limit(m_Inputs.size() * 2);
        m_ModbusService.readData(BASEADDRESS_ASSIGNEDVOLTAGE, m_InBuffer, null);

        for (int inputNr = 0; inputNr < m_Inputs.size(); inputNr++) {
            final Types input = m_Inputs.get(inputNr);

            // The n-th short belongs to the n-th entry of m_Inputs, so the list order must match
            // the register order from 3080 on. A value outside 0-5 becomes null and is stored as
            // the initial value.
            final int voltIndex = m_InBuffer.getShort();
            final Types voltInput = AssignedVoltageHelper.convertIndex2Type(voltIndex);
            m_TransformerConfig.getAssignedVoltage(input).setInitialValue(voltInput);
        }
    }
}
