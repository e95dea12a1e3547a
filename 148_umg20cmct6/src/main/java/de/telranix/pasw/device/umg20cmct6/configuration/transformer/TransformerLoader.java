/*
 * Reads a transformer configuration from the device over Modbus by handing the work to two helper
 * loaders from the shared 20CM package. The assigned voltages are read first and the external
 * current flags second. Both helpers receive the same transformer configuration, input list and
 * Modbus service. Only the voltage loader also gets the incoming byte buffer. A new helper is
 * built for each read, so no state is kept between loads beyond the constructor arguments.
 */
package de.telranix.pasw.device.umg20cmct6.configuration.transformer;

import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.configuration.transformertransfer.AssignedVoltageLoader;
import de.telranix.pasw.device.umg20cm.configuration.transformertransfer.BaseTransformerTransfer;
import de.telranix.pasw.device.umg20cm.configuration.transformertransfer.FlagSettingsLoader;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class TransformerLoader extends BaseTransformerTransfer {

    private final IPredefinedTransformer m_TransformerConfig;
    private final List<Types> m_Inputs;
    private final IModbusService m_ModbusService;
    private final ByteBuffer m_InBuffer;

    public TransformerLoader(IPredefinedTransformer transformerConfig,
                             List<Types> inputs,
                             IModbusService modbusService,
                             ByteBuffer inBuffer) {
        m_TransformerConfig = transformerConfig;
        m_Inputs            = inputs;
        m_ModbusService     = modbusService;
        m_InBuffer          = inBuffer;
    }

    /**
     * Voltages are read before flags, and an IOException from the voltage read propagates at once,
     * so the flags are not read in that call.
     */
    public void loadConfig() throws IOException {
        readAssignedVoltages();
        readExtCurrentFlags();
    }

    private void readExtCurrentFlags() throws IOException {
        new FlagSettingsLoader(m_TransformerConfig, m_Inputs, m_ModbusService).readExtCurrentFlags();
    }

    private void readAssignedVoltages() throws IOException {
        new AssignedVoltageLoader(m_TransformerConfig, m_Inputs, m_ModbusService, m_InBuffer).readAssignedVoltages();
    }
}
