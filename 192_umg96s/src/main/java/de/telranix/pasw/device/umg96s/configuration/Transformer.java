/*
 * Loads and saves the UMG 96 S transformer ratios as four 16-bit values in one block at Modbus
 * address 600, in the order current primary, current secondary, voltage primary, voltage
 * secondary. All four belong to a single overall input, which is also the only input offered for
 * voltage and for current. loadTransformer reads the block and sets the values as initial values
 * of the ITransformer item. saveTransformer packs the current element values into an 8-byte buffer
 * and sends it. Both methods do nothing when the configuration has no ITransformer item.
 */
package de.telranix.pasw.device.umg96s.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransformer;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Diese Klasse dient der Konfiguration der Wandlerwerte des UMG 96 S
 */
public class Transformer extends BaseTransformer
{
    /**
     * This is the only input this device configures, and it serves as the key for all four
     * transformer elements.
     */
    private static final IType INPUT = InputHelper.convertInput(Input.Overall);
    private static final Set<IType> INPUTS = Collections.singleton(INPUT)  ;

    /**
     * Always reports success, because no transformer value is checked.
     */
    public boolean validate()
    {

        final boolean result = true;

        // aktuell gibt es keinerlei validierungen usw..

        return result;

    }

    public Set<IType> getVoltageInputs()
    {
        return INPUTS;
    }

    public Set<IType> getCurrentInputs()
    {
        return INPUTS;
    }
    
    public static void loadTransformer(IConfiguration config,
                                       IModbusService modbusService,
                                       ByteBuffer inbuffer) throws IOException
    {
        if (config.hasConfigurationItem(ITransformer.class))
        {
            ITransformer transConfig = config.getConfigurationItem(ITransformer.class);

            inbuffer.clear();
            // Absolute getShort at offset 6 needs a limit of at least 8, so the limit must cover
            // all four 16-bit values.
            inbuffer.limit(8);

            modbusService.readData((short) 600, inbuffer, null);

            IType in = INPUT;

            transConfig.getCurrentPrimary(in).setInitialValue(readCurrentSV(inbuffer, 0, in));
            transConfig.getCurrentSecondary(in).setInitialValue(readCurrentSV(inbuffer, 2, in));
            transConfig.getVoltagePrimary(in).setInitialValue(readVoltageSV(inbuffer, 4, in));
            transConfig.getVoltageSecondary(in).setInitialValue(readVoltageSV(inbuffer, 6, in));

        }
    }
    
    private static ISingleValue readCurrentSV(ByteBuffer inbuffer, int adress, IType itype)
    {
        Input in = InputHelper.convertIType(itype);

        // Masking with 0xffff reads the register as unsigned. For example, a raw short of -1
        // becomes 65535.0 instead of -1.0.
        return SingleValueFactory.createCurrentSV((double) (inbuffer.getShort(adress) & 0xffff), in);
    }

    private static ISingleValue readVoltageSV(ByteBuffer inbuffer, int adress, IType itype)
    {
        Input in = InputHelper.convertIType(itype);

        return SingleValueFactory.createVoltageSV((double) (inbuffer.getShort(adress) & 0xffff), in);
    }

    public static void saveTransformer(IConfiguration config,
                                       IModbusService modbusService,
                                       ByteBuffer outbuffer) throws IOException
    {
        if(config.hasConfigurationItem(ITransformer.class))
        {
            ITransformer transConfig = config.getConfigurationItem(ITransformer.class);
            outbuffer.clear();
            // The byte offsets 0, 2, 4 and 6 used below match the order that loadTransformer
            // reads.
            outbuffer.limit(8);

            writeValue(transConfig.getCurrentPrimary(INPUT), outbuffer, 0);
            writeValue(transConfig.getCurrentSecondary(INPUT), outbuffer, 2);
            writeValue(transConfig.getVoltagePrimary(INPUT), outbuffer, 4);
            writeValue(transConfig.getVoltageSecondary(INPUT), outbuffer, 6);
            
            modbusService.sendData((short)600, outbuffer, null);
        }
    }
    
    private static void writeValue(@SuppressWarnings("deprecation") Element<ISingleValue> element ,
                                   ByteBuffer outbuffer,
                                   int offset)
    {        
        Double transformvalue = getTransfSettings(element);
        
        // When the value is missing, nothing is written, so those two bytes keep what the buffer
        // held before. clear() resets position and limit but not the content.
        if(transformvalue != null)
        {
            // shortValue truncates and keeps the low 16 bits. For example, 5.7 gives 5, and
            // 40000.0 gives the short -25536, whose bits read back as 40000 through the unsigned
            // mask on load.
            short shortvalue = transformvalue.shortValue();
            outbuffer.putShort(offset, shortvalue);
        }
    }
    
    @SuppressWarnings("deprecation")
    private static Double getTransfSettings(Element<ISingleValue> element)
    {
        // Returns null when either the element or its value is null.
        return Optional.ofNullable(element).map(Element::getValue).map(ISingleValue::getValue).orElse(null);
    }
}
