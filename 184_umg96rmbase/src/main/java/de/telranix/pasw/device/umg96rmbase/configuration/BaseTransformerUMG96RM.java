/*
 * Holds current and voltage transformer ratios, each a primary and a secondary value, for a fixed
 * set of three phase inputs. It checks them against fixed ranges and moves them to and from the
 * device over Modbus as one 48-byte block of floats. The order of the static input set fixes the
 * buffer layout: each input takes 16 bytes, holding current primary, current secondary, voltage
 * primary and voltage secondary at offsets 0, 4, 8 and 12. Both load and save report one progress
 * step after the transfer.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransformer;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

public class BaseTransformerUMG96RM extends BaseTransformer implements IConfigUMG96RM {

    /**
     * Inclusive bounds checked by validateSetting, so a value equal to either limit passes. The
     * current-primary lower bound is used only through getLowerLimitCurrentPrimary.
     */
    private static final int CTPRIM_LOWERLIMIT = 1;
    private static final int CTPRIM_UPPERLIMIT = 1000000;
    private static final int CTSEC_LOWERLIMIT = 1;
    private static final int CTSEC_UPPERLIMIT = 5;
    private static final int VTPRIM_LOWERLIMIT = 100;
    private static final int VTPRIM_UPPERLIMIT = 1000000;
    private static final int VTSEC_LOWERLIMIT = 100;
    private static final int VTSEC_UPPERLIMIT = 400;
    
    /**
     * Message texts are looked up once, when the class is initialized, and reused for every
     * failure.
     */
    private static final String CONFIGNOVALUE_I18N = Bundle.Configuration_NoValueSpecified();
    private static final String VALUEOUTOFRANGE_I18N = Bundle.Configuration_ValueOutOfRange();
    
    /**
     * Insertion-ordered and unmodifiable. Its iteration order gives each input its 16-byte slot in
     * the load and save buffers, so reordering it moves data between phases.
     */
    private static final Set<IType> BASEINPUTS;
       
    
    static {
        Set<IType> inputs = new LinkedHashSet<>();
        // EnumSet iterates in the enum's declaration order, and forEachOrdered plus LinkedHashSet
        // keep that order, so it matches the slot index i in loadBaseDevice and saveBaseDevice.
        EnumSet.of(Input.L1, Input.L2, Input.L3).stream().
                map(input -> InputHelper.convertInput(input)).
                forEachOrdered(itype -> inputs.add(itype));
        BASEINPUTS = Collections.unmodifiableSet(inputs);
    }    
     
    /**
     * Uses the non-short-circuit &=, so every input is still checked after a failure and each
     * element gets its failure flag set or cleared in a single pass.
     */
    @Override
    public boolean validate() {
                       
        boolean result = true;
        for (IType input : getCurrentInputs()) {
            result &= validateCurrentInput(this, input);
        }
        for (IType input : getVoltageInputs()) {
            result &= validateVoltageInput(this, input);
        }
        return result;
    }
  
    private boolean validateCurrentInput(ITransformer trans, IType input) {
        
        boolean result = true;
        
        // Only the current primary takes its lower bound from an overridable method; the other
        // three bounds are fixed constants.
        result &= validateSetting(trans.getCurrentPrimary(input), getLowerLimitCurrentPrimary(input), CTPRIM_UPPERLIMIT, "A"); //NOI18N
        result &= validateSetting(trans.getCurrentSecondary(input), CTSEC_LOWERLIMIT, CTSEC_UPPERLIMIT, "A"); //NOI18N
                
        return result;
    }
    
    /**
     * Returns 1 for the three base inputs and 0 for any other input, so an input outside the set
     * accepts a primary of 0 up to 1000000.
     */
    protected int getLowerLimitCurrentPrimary(final IType input) {
        if (BASEINPUTS.contains(input)) {
            return CTPRIM_LOWERLIMIT;
        }
        return 0;
    }

    private boolean validateVoltageInput(ITransformer trans, IType input) {
        
        boolean result = true;
        
        result &= validateSetting(trans.getVoltagePrimary(input), VTPRIM_LOWERLIMIT, VTPRIM_UPPERLIMIT, "V");  //NOI18N
        result &= validateSetting(trans.getVoltageSecondary(input), VTSEC_LOWERLIMIT, VTSEC_UPPERLIMIT, "V");  //NOI18N
        
        return result;
    }

    /**
     * A null value gets the no-value message. A value below lower or above upper gets the range
     * message. Any other value clears the element's earlier failure, so calling validate again
     * removes stale errors.
     */
    private boolean validateSetting(Element<ISingleValue> ele, 
            int lowerlimit, int upperlimit, String unit) {

        final boolean result;
        if (ele.getValue() == null) {
            result = false;
            String errtext = CONFIGNOVALUE_I18N;
            ele.setFailure(true, errtext);
        } else if (ele.getValue().getValue() < lowerlimit
                || ele.getValue().getValue() > upperlimit) {
            
            result = false;
            String errRes = VALUEOUTOFRANGE_I18N;
            // Argument 4 (the unit) is used twice. For example, lower 1, upper 5 and unit "A" give
            // "<range message> (1 A...5 A)".
            String errtext = String.format("%1$s (%2$d %4$s...%3$d %4$s)",
                    errRes, lowerlimit, upperlimit, unit);
            ele.setFailure(true, errtext);
        } else {
            result = true;
            ele.resetFailure();
        }
        return result;
    }

    /**
     * Voltage and current share the same input set, so both loops in validate cover the same three
     * inputs.
     */
    @Override
    public Set<IType> getVoltageInputs() {
        return BASEINPUTS;
    }

    @Override
    public Set<IType> getCurrentInputs() {
        return BASEINPUTS;
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, 
            Task taskBar) throws IOException {
        
        loadBaseDevice(modbusService, inbuffer);
        taskBar.progress();
    }
    
    protected void loadBaseDevice(IModbusService modbusService, 
            ByteBuffer inbuffer) throws IOException {
        
        // Clearing resets the position, and the limit of 48 bytes (3 inputs × 4 floats × 4 bytes)
        // sets how much is read from address 0x000A.
        inbuffer.clear();
        inbuffer.limit(48);
        modbusService.readData((short) 0x000A, inbuffer, null);

        final IType[] inputArray = BASEINPUTS.
                toArray(new IType[BASEINPUTS.size()]);
        for (int i = 0; i < inputArray.length; i++) {
            // Slot start for input i. For example, i = 2 gives 32, so its voltage secondary sits
            // at 44, the last 4 bytes of the 48.
            final int index0 = i * 16;
            final IType input = inputArray[i];
            readCurrentSV(getCurrentPrimary(input), inbuffer, index0, input);
            readCurrentSV(getCurrentSecondary(input), inbuffer, index0 + 4,
                    input);
            readVoltageSV(getVoltagePrimary(input), inbuffer, index0 + 8, input);
            readVoltageSV(getVoltageSecondary(input), inbuffer, index0 + 12,
                    input);
        }
    }
    
    /**
     * Returns the float unchanged, widened to double. It is the single point where subclasses can
     * alter every value read.
     */
    protected double roundValue(final float value) {
        return value;
    }
    
    @Override
    public void saveConfig(IDevice device, IModbusService modbusService,
            ByteBuffer outbuffer, Task taskBar) throws IOException {
        
        saveBaseDevice(modbusService, outbuffer);
        taskBar.progress();
    }
    
    protected void saveBaseDevice(IModbusService modbusService,
            ByteBuffer outbuffer) throws IOException {
        
        // The values below are written with absolute puts, so the position stays 0 and the limit
        // of 48 fixes the length sent to address 0x000A.
        outbuffer.clear();
        outbuffer.limit(48);

        final IType[] inputArray
                = BASEINPUTS.toArray(new IType[BASEINPUTS.size()]);
        for (int i = 0; i < inputArray.length; i++) {
            final int index0 = i * 16;
            final IType input = inputArray[i];
            putValueToBuffer(getCurrentPrimary(input), outbuffer, index0);
            putValueToBuffer(getCurrentSecondary(input), outbuffer, index0 + 4);
            putValueToBuffer(getVoltagePrimary(input), outbuffer, index0 + 8);
            putValueToBuffer(getVoltageSecondary(input), outbuffer, index0 + 12);
        }
        
        modbusService.sendData((short) 0x000A, outbuffer, null);
    }
        
    
    
    /**
     * Reads the float at an absolute index, so the buffer position is untouched. The value is
     * built even when the element is null, but is only stored as the initial value when the
     * element exists.
     */
    protected void readVoltageSV(Element<ISingleValue> svValueEle,
                            ByteBuffer inbuffer, int index, IType itype) {
        Input input = InputHelper.convertIType(itype);
        final ISingleValue svValue = SingleValueFactory.
                createVoltageSV(roundValue(inbuffer.getFloat(index)), input);
        Optional.ofNullable(svValueEle).
                ifPresent(ele -> ele.setInitialValue(svValue));
    }
    
    protected void readCurrentSV(Element<ISingleValue> svValueEle,
                ByteBuffer inbuffer, int index, IType itype) {
        Input input = InputHelper.convertIType(itype);
        final ISingleValue svValue = SingleValueFactory.
                createCurrentSV(roundValue(inbuffer.getFloat(index)), input);
        Optional.ofNullable(svValueEle).
                ifPresent(ele -> ele.setInitialValue(svValue));
    }
    
    /**
     * Writes nothing at this offset when the element or its value is null. Otherwise it narrows
     * the double to float and puts it at an absolute index.
     */
    protected void putValueToBuffer(Element<ISingleValue> svValueEle, 
                ByteBuffer outbuffer, int index) {
        Optional.ofNullable(svValueEle).
                map(ele -> ele.getValue()).
                map(svValue -> svValue.getValue()).
                ifPresent(transformValue -> {
            float value = transformValue.floatValue();
            outbuffer.putFloat(index, value);
            });
    }

}
