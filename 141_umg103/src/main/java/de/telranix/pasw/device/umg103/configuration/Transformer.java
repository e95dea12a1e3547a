/*
 * Holds the transformer ratios for a single Overall input, used for both voltage and current, and
 * exchanges them with four 16-bit Modbus registers starting at 600. Byte offsets 0, 2, 4 and 6
 * carry current primary, current secondary, voltage primary and voltage secondary. loadTransformer
 * wraps each unsigned register in a SingleValue, and saveTransformer narrows each value to a short
 * at the same offset. Both methods do nothing when the configuration has no transformer item.
 */
package de.telranix.pasw.device.umg103.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.configuration.impl.BaseTransformer;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.values.SingleValue;
import de.telranix.pasw.device.values.SingleValueFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class Transformer extends BaseTransformer {

    /**
     * This one public set serves as both the voltage and the current input set.
     */
    public static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.Overall));

    @Override
    public boolean validate(IConfigurationItem confItem) {

	return true;
    }

    @Override
    public Set<Input> getVoltageInputs() {
	return INPUTS;
    }

    @Override
    public Set<Input> getCurrentInputs() {
	return INPUTS;
    }

    public static void loadTransformer(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
	if (config.hasConfigurationItem(ITransformer.class)) {
	    ITransformer transConfig = config.getConfigurationItem(ITransformer.class);
	    inbuffer.clear();
	    // The limit of eight bytes covers the four registers read below through absolute offsets.
	    inbuffer.limit(8);
	    modbusService.readData((short) 600, inbuffer, null);
	    Input in = Input.Overall;
	    transConfig.getCurrentPrimary(in).setInitialValue((readCurrentSV(inbuffer, 0, in)));
	    transConfig.getCurrentSecondary(in).setInitialValue((readCurrentSV(inbuffer, 2, in)));
	    transConfig.getVoltagePrimary(in).setInitialValue((readVoltageSV(inbuffer, 4, in)));
	    transConfig.getVoltageSecondary(in).setInitialValue((readVoltageSV(inbuffer, 6, in)));
	}

    }

    // Register values are read as unsigned 16-bit numbers
    private static SingleValue readCurrentSV(ByteBuffer inbuffer, int adress, Input in) {
	// The mask undoes sign extension. For example, a register holding 0xFFFF is read by getShort
	// as -1 and becomes 65535 after the mask.
	return SingleValueFactory.createCurrentSV((double) (inbuffer.getShort(adress) & 0xFFFF), in);
    }

    private static SingleValue readVoltageSV(ByteBuffer inbuffer, int adress, Input in) {
	return SingleValueFactory.createVoltageSV((double) (inbuffer.getShort(adress) & 0xFFFF), in);
    }

    public static void saveTransformer(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
	if (config.hasConfigurationItem(ITransformer.class)) {
	    ITransformer transConfig = config.getConfigurationItem(ITransformer.class);
	    Input in = Input.Overall;
	    // The puts are absolute and the buffer is not cleared first, so the limit on entry must be
	    // at least 8. An element that is null or holds no value leaves its two bytes untouched.
	    putShort(transConfig.getCurrentPrimary(in), outbuffer, 0);
	    putShort(transConfig.getCurrentSecondary(in), outbuffer, 2);
	    putShort(transConfig.getVoltagePrimary(in), outbuffer, 4);
	    putShort(transConfig.getVoltageSecondary(in), outbuffer, 6);
	    // The limit of 8 and the rewind send exactly bytes 0 to 7 from position 0. limit(8) throws
	    // if the buffer's capacity is below 8.
	    outbuffer.limit(8);
	    outbuffer.rewind();
	    modbusService.sendData((short) 600, outbuffer, null);
	}
    }

    private static void putShort(Element<SingleValue> transformvalue, ByteBuffer outbuffer, int adress) {
	if ((transformvalue != null) && (transformvalue.getValue() != null)) {
	    // shortValue keeps only the low 16 bits. For example, 40000 is stored as -25536, which
	    // readCurrentSV's mask turns back into 40000.
	    outbuffer.putShort(adress, transformvalue.getValue().getValue().shortValue());
	}
    }
}
