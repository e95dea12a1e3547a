/*
 * Writes a transformer configuration to the device through two helper savers from the shared 20CM
 * package. The assigned voltages are written first and the external current flags second, and both
 * share the transformer configuration, input list, Modbus service and outgoing byte buffer. Each
 * helper reports whether it changed anything. saveConfig combines those results and, only when
 * something changed, asks the supplied ConfigSaveState to acquire the device's save-settings step.
 */
package de.telranix.pasw.device.umg20cmct6.configuration.transformer;

import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.configuration.transformertransfer.AssignedVoltageSaver;
import de.telranix.pasw.device.umg20cm.configuration.transformertransfer.BaseTransformerTransfer;
import de.telranix.pasw.device.umg20cm.configuration.transformertransfer.FlagSettingsSaver;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class TransformerSaver extends BaseTransformerTransfer {

    private final IPredefinedTransformer m_TransformerConfig;
    private final List<Types> m_Inputs;
    private final IModbusService m_ModbusService;
    private final ByteBuffer m_OutBuffer;

    public TransformerSaver(IPredefinedTransformer transformerConfig,
                            List<Types> inputs,
                            IModbusService modbusService,
                            ByteBuffer outBuffer) {
        m_TransformerConfig = transformerConfig;
        m_Inputs            = inputs;
        m_ModbusService     = modbusService;
        m_OutBuffer         = outBuffer;
    }

    /**
     * An IOException from either step propagates before acquireSaveSettings is reached, so a
     * failed write never requests the save.
     */
    public void saveConfig(ConfigSaveState configSaveState) throws IOException {
        boolean hasChanged = saveAssignedVoltages();
        // The non-short-circuit |= runs transmitExtFlags even when the voltages already reported a
        // change. For example, true from the voltages and false from the flags still gives true.
        hasChanged |= transmitExtFlags();

        if (hasChanged) {
            configSaveState.acquireSaveSettings();
        }
    }

    private boolean saveAssignedVoltages() throws IOException {
        return new AssignedVoltageSaver(m_TransformerConfig, m_Inputs, m_ModbusService, m_OutBuffer).saveAssignedVoltages();
    }

    private boolean transmitExtFlags() throws IOException {
        return new FlagSettingsSaver(m_TransformerConfig, m_Inputs, m_ModbusService, m_OutBuffer).transmitExtFlags();
    }
}
