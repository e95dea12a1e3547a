/*
 * Builds a Modbus saver for the device's transformer settings. Instances come only from the nested
 * factory, because the constructor is private. needToSend decides from the change flags of the
 * four ratio elements. saveDeviceConfigImpl then encodes all four as 16-bit values into the
 * caller's buffer and either sends them or records an error message. The other overrides supply
 * the item class, the logger and the texts for a rejected password.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Writes the four transformer ratio values as one block starting at register 600, but only when
 * one of them has changed and all four have a value.
 */
public class SaverTransformer extends AbstractSettingsSaverForPasswordProtectedItem<ITransformer>{
    
    /**
     * Every getter call in this class uses this one type, so the change check and the write read
     * the same four elements.
     */
    private static final IType ITYPE = InputHelper.convertInput(Input.Overall);

    private SaverTransformer(Lookup saveParameters) {
        super(saveParameters);
    }
    
    public static IItemSaverFactory<ITransformer> getFactory(){
        return new SaverFactory();
    }

    @Override
    protected Class<ITransformer> getItemClass() {
        return ITransformer.class;
    }

    @Override
    protected boolean needToSend(ITransformer configItem) {
        // One changed element is enough, yet the write below still sends all four, since they go
        // out as one block.
        return hasConfigItemChanged(configItem);
    }
    
    private boolean hasConfigItemChanged(ITransformer cfgItem){
        return hasConfigItemChanged(cfgItem.getCurrentPrimary(ITYPE))
                || hasConfigItemChanged(cfgItem.getCurrentSecondary(ITYPE))
                || hasConfigItemChanged(cfgItem.getVoltagePrimary(ITYPE))
                || hasConfigItemChanged(cfgItem.getVoltageSecondary(ITYPE));
    }
    
    /**
     * A null element counts as unchanged, so an absent ratio never triggers a send on its own.
     */
    private boolean hasConfigItemChanged(Element<ISingleValue> ele){
        return Optional.ofNullable(ele).map(Element::hasChanged).orElse(false);
    }

    @Override
    protected void saveDeviceConfigImpl(IConfiguration config, ITransformer transConfig, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {

        // The buffer comes from the caller and may hold earlier data. Clearing resets the position
        // to 0, so the length check below counts only these four values.
        outBuffer.clear();
        putShort(transConfig.getCurrentPrimary(ITYPE), outBuffer);
        putShort(transConfig.getCurrentSecondary(ITYPE), outBuffer);
        putShort(transConfig.getVoltagePrimary(ITYPE), outBuffer);
        putShort(transConfig.getVoltageSecondary(ITYPE), outBuffer);
        // A missing value leaves the block short; sending it would shift the later registers.
        if (outBuffer.position() != 8) {
            // Reached when any value was null: each value takes 2 bytes, so one gap leaves the
            // position at 6 instead of 8.
            errMessages.add("Transformer values incomplete, not written to device.");
            return;
        }
        // Sets the limit to 8 and the position to 0, so sendData sees exactly the four registers.
        outBuffer.flip();
        modbusService.sendData((short) 600, outBuffer, null);
    }

    /**
     * Both texts cover only a rejected password: this one is plain text for the log, and the
     * displayable one is looked up from the Bundle class.
     */
    @Override
    protected String getLoggableModbusExceptionCause () {
        return "Sending transformer settings failed : device didn't accept password";
    }

    @Override
    protected String getDisplayableModbusExceptionCause() {
        return Bundle.UMG96PAMID_SettingTransformerFailed_PasswordFailure();
    }

    @Override
    protected Logger getLogger() {
        // Logger.getLogger returns the same named logger on every call, so no field caches it.
        return Logger.getLogger(SaverTransformer.class.getName());
    }

    private static void putShort(Element<ISingleValue> transformvalue, ByteBuffer outbuffer) {
        // A null anywhere along the chain (element, its value or the inner Double) yields null and
        // skips the write.
        Double transfValue = Optional.ofNullable(transformvalue)
                .map(Element::getValue)
                .map(ISingleValue::getValue)
                .orElse(null);
        // only transformer-values that have no value ("null") are not saved to device
        if (transfValue != null) {
            // shortValue drops the fraction and keeps the low 16 bits. So 5.7 is written as 5, and
            // 40000.0 becomes -25536, whose register bits read as 40000 when taken unsigned.
            outbuffer.putShort(transfValue.shortValue());
        }  
    }
    
    /**
     * Hands out a new saver on each createSaver call. The device argument is not used; only the
     * save parameters are passed on.
     */
    private static class SaverFactory implements IItemSaverFactory<ITransformer>{
       @Override
       public Class<ITransformer> getItemClass() {
            return ITransformer.class;
       }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverTransformer(saveParameters);
        }

    }
    
}
