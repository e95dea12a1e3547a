/*
 * Sends transformer ratio settings under password protection by wrapping the ordinary
 * SaverTransformer. The item counts as changed when any current or voltage input reports a change,
 * but a password is requested only when the overall L1L2L3 input changed. The write itself is done
 * by a fresh SaverTransformer saver built for the same device and save parameters. Input types are
 * converted once into static IType constants.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverTransformer;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class SaverTransformerPasswordProtected extends AbstractSettingsSaverForPasswordProtectedItem<ITransformer> {
    /**
     * Computed once at class load from the legacy Input values, so every later comparison reuses
     * the same IType objects.
     */
    private static final IType ITYPE_L1L2L3 = InputHelper.convertInput(Input.Overall);
    private static final IType ITYPE_L4 = InputHelper.convertInput(Input.L4);
    private static final IType ITYPE_L5 = InputHelper.convertInput(Input.L5);
    private static final IType ITYPE_L6 = InputHelper.convertInput(Input.L6);

    private final IDevice m_Device;

    private SaverTransformerPasswordProtected(IDevice device, Lookup saveParameters) {
        super(saveParameters);
        m_Device = device;
    }

    public static IItemSaverFactory<ITransformer> getFactory() {
        return new SaverFactory();
    }

    @Override
    protected Class<ITransformer> getItemClass() {
        return ITransformer.class;
    }

    @Override
    protected boolean needToSend(ITransformer configItem) {
        return hasConfigItemChanged(configItem);
    }

    @Override
    protected boolean needToSendPassword(ITransformer configItem) {
        // Only the overall input type is checked here. A change on another input type alone makes
        // needToSend true but leaves this false, so that change is sent without a password
        // request.
        boolean result = SaverTransformer.hasCurrentSettingsChanged(configItem, ITYPE_L1L2L3);

        // The || short-circuits, so the voltage settings are checked only when the overall input's
        // current settings are unchanged.
        result = result || SaverTransformer.hasVoltageSettingsChanged(configItem, ITYPE_L1L2L3);

        return result;
    }

    private boolean hasConfigItemChanged(ITransformer cfgItem) {
        // anyMatch stops at the first changed input, and an empty input list counts as unchanged.
        boolean result = cfgItem.getCurrentInputs().stream().anyMatch(iType -> SaverTransformer.hasCurrentSettingsChanged(cfgItem, iType));
        result = result || cfgItem.getVoltageInputs().stream().anyMatch(iType -> SaverTransformer.hasVoltageSettingsChanged(cfgItem, iType));

        return result;
    }

    @Override
    protected void saveDeviceConfigImpl(IConfiguration config, ITransformer transConfig, IModbusService modbusService, ByteBuffer outBuffer,
            List<String> errMessages) throws IOException {

        // Builds a new SaverTransformer saver on each call and hands it the whole configuration
        // rather than transConfig, along with the same Modbus service, buffer and error list.
        SaverTransformer.getFactory().createSaver(m_Device, getSaveParameters()).saveDeviceConfig(config, modbusService, outBuffer, errMessages);
    }

    @Override
    protected String getLoggableModbusExceptionCause() {
        return "Sending transformer settings failed : device didn't accept password";
    }

    @Override
    protected String getDisplayableModbusExceptionCause() {
        return Bundle.UMG96PAMID_SettingTransformerFailed_PasswordFailure();
    }

    @Override
    protected Logger getLogger() {
        return Logger.getLogger(SaverTransformerPasswordProtected.class.getName());
    }

    private static class SaverFactory implements IItemSaverFactory<ITransformer> {
        public Class<ITransformer> getItemClass() {
            return ITransformer.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverTransformerPasswordProtected(device, saveParameters);
        }
    }
}
