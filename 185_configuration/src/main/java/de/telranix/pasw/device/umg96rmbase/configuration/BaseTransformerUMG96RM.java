/*
 * Validates, reads and writes the current and voltage transformer ratios of the inputs L1, L2 and
 * L3 for a UMG96RM-family device. validate checks the primary and secondary settings of each input
 * against fixed inclusive ranges and marks each Element with a failure text or clears it.
 * loadConfig reads a 48-byte block through the Modbus service and sets each element's initial
 * value. saveConfig packs the current values back into the same layout and sends it. Each of the
 * two then advances the task once. The layout holds four floats per input: current primary,
 * current secondary, voltage primary, voltage secondary.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.configuration.impl.BaseTransformer;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.values.SingleValue;
import de.telranix.pasw.device.values.SingleValueFactory;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class BaseTransformerUMG96RM extends BaseTransformer implements
        IConfigUMG96RM {

    /**
     * Inclusive bounds checked by validateSetting and quoted together with their unit in its error
     * text.
     */
    private static final int CTPRIM_LOWERLIMIT = 0;
    private static final int CTPRIM_UPPERLIMIT = 1000000;

    private static final int CTSEC_LOWERLIMIT = 1;
    private static final int CTSEC_UPPERLIMIT = 5;

    private static final int VTPRIM_LOWERLIMIT = 0;
    private static final int VTPRIM_UPPERLIMIT = 1000000;

    private static final int VTSEC_LOWERLIMIT = 100;
    private static final int VTSEC_UPPERLIMIT = 400;
    
    private static final String CONFIGNOVALUE_I18N = Bundle.Configuration_NoValueSpecified();
    private static final String VALUEOUTOFRANGE_I18N = Bundle.Configuration_ValueOutOfRange();
    private static final Set<Input> BASEINPUTS;

    static {

        // EnumSet iterates in enum declaration order; load and save turn it into an array and use
        // that order to place each input's 16-byte block, so both agree on which block belongs to
        // which input.
        BASEINPUTS = Collections
                .unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));

    }

    public BaseTransformerUMG96RM() {
        super();
    }

    /**
     * Validierung der Wandlerkonfiguration für das UMG 96RM.
     * @param confItem the configuration item that is used be the validation
     * @return true if valid, else false
     */
    public boolean validate(IConfigurationItem confItem) {

        // Null is rejected as well, since instanceof is false for null.
        if (!(confItem instanceof ITransformer)){
            throw new IllegalArgumentException(String.format("Must be of Type '%s'",ITransformer.class.getCanonicalName()));
        }
        
        // Konfiguration
        ITransformer trans = (ITransformer)confItem;
        final boolean result;
        
        // Starts true and is combined with &=, which does not short-circuit, so every input is
        // checked and every element's failure state is updated even after a failure.
        boolean fehler = true;

        // Eingänge für Strom prüfen
        for (Input input : getCurrentInputs()) {
            fehler &= validateCurrentInput(trans, input);
        }

        // Eingänge für Spannung prüfen
        for (Input input : getVoltageInputs()) {
            fehler &= validateVoltageInput(trans, input);
        }
        // Ergebnis verarbeiten
        result = fehler;
        
        // Ergebnis der Validierung
        return result;
    }
    
    /**
     * auf Validität für einen Stromeingang prüfen
     * @param trans Konfiguration Transformer
     * @param input der zugehörige Eingang
     * @return true wenn OK, sonst false
     */
    private boolean validateCurrentInput(ITransformer trans, Input input) {
        boolean result = true;
        result &= validateSetting(trans.getCurrentPrimary(input), CTPRIM_LOWERLIMIT, CTPRIM_UPPERLIMIT, "A");//NOI18N
        result &= validateSetting(trans.getCurrentSecondary(input), CTSEC_LOWERLIMIT, CTSEC_UPPERLIMIT, "A");//NOI18N
        return result;
    }
    
    /**
     * auf Validität für einen Spannungseingang prüfen
     * @param trans Transformerkonfiguration
     * @param input der zugehörige Eingang
     * @return true wenn OK, sonst false
     */
    private boolean validateVoltageInput(ITransformer trans, Input input) {
        boolean result = true;
        result &= validateSetting(trans.getVoltagePrimary(input), VTPRIM_LOWERLIMIT, VTPRIM_UPPERLIMIT, "V"); //NOI18N
        result &= validateSetting(trans.getVoltageSecondary(input), VTSEC_LOWERLIMIT, VTSEC_UPPERLIMIT, "V"); //NOI18N
        return result;
    }
    
    /**
     * Compares the number inside the SingleValue against the inclusive range; a null SingleValue
     * is reported as missing.
     */
    private boolean validateSetting(Element<SingleValue> setting, int lowerlimit, int upperlimit, String unit) {
        boolean result;
        
        if (setting.getValue() == null){
            result = false;
            String errtext = CONFIGNOVALUE_I18N;
            setting.setFailure(true, errtext);
        } else if (setting.getValue().getValue() < lowerlimit || setting.getValue().getValue() > upperlimit ){
            result = false;
            String errRes = VALUEOUTOFRANGE_I18N;
            // Argument indexes let the unit appear twice: limits 1 and 5 with unit A give the
            // out-of-range text followed by (1 A...5 A).
            String errtext = String.format("%1$s (%2$d %4$s...%3$d %4$s)",errRes,lowerlimit,upperlimit,unit);
            // Fehler setzen
            setting.setFailure(true,errtext);
        } else {
            // Alles OK
            result = true;
            setting.resetFailure();
        }
        return result;
    }

    /**
     * Validation iterates these public getters, while load and save always use the three base
     * inputs directly.
     */
    public Set<Input> getVoltageInputs() {
        return Collections.unmodifiableSet(BASEINPUTS);
    }

    public Set<Input> getCurrentInputs() {
        return Collections.unmodifiableSet(BASEINPUTS);
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer,
            Task taskBar) throws IOException {
        loadBaseDevice(modbusService, inbuffer);

        taskBar.progress();

    }

    /**
     * liest die Wandlereinstellungen aller Eingänge (je Eingang 4 Float-Werte)
     */
    protected void loadBaseDevice(final IModbusService modbusService, final ByteBuffer inbuffer) throws IOException {
        // clear resets position and limit but not the content; the limit of 48 is 3 inputs times 4
        // floats of 4 bytes each.
        inbuffer.clear();
        inbuffer.limit(48);

        // Eingänge lesen
        modbusService.readData((short) 10, inbuffer, null);

        Input[] inputArray = BASEINPUTS.toArray(new Input[BASEINPUTS.size()]);

        SingleValue ctPrim;
        SingleValue ctSec;
        SingleValue vtPrim;
        SingleValue vtSec;

        float value;

        for (int i = 0; i < inputArray.length; i++) {
            // Absolute reads at offset, +4, +8 and +12 fetch the four floats of input i without
            // moving the position; e.g. the third input's voltage secondary sits at bytes 44..47.
            int offset = i * 16;

            // Primärtrafo Strom
            value = inbuffer.getFloat(offset);
            ctPrim = SingleValueFactory.createCurrentSV(roundValue(value), inputArray[i]);

            // Sekundärtrafo Strom
            value = inbuffer.getFloat(offset + 4);
            ctSec = SingleValueFactory.createCurrentSV(roundValue(value), inputArray[i]);

            // Primärtrafo Spannung
            value = inbuffer.getFloat(offset + 8);
            vtPrim = SingleValueFactory.createVoltageSV(roundValue(value), inputArray[i]);

            // Sekundärtrafo Spannung
            value = inbuffer.getFloat(offset + 12);
            vtSec = SingleValueFactory.createVoltageSV(roundValue(value), inputArray[i]);

            // Initial value
            getVoltagePrimary(inputArray[i]).setInitialValue(vtPrim);
            getVoltageSecondary(inputArray[i]).setInitialValue(vtSec);
            getCurrentPrimary(inputArray[i]).setInitialValue(ctPrim);
            getCurrentSecondary(inputArray[i]).setInitialValue(ctSec);
        }

    }

    /**
     * Here it only widens the float to double; being protected, it can be overridden by a subclass
     * to round the values read in loadBaseDevice.
     */
    protected double roundValue(float value) {
        return value;
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService,
            ByteBuffer outbuffer, Task taskBar) throws IOException {
        saveBaseDevice(modbusService, outbuffer);

        taskBar.progress();

    }

    /**
     * schreibt die Wandlereinstellungen aller Eingänge (je Eingang 4 Float-Werte)
     */
    protected void saveBaseDevice(final IModbusService modbusService, final ByteBuffer outbuffer) throws IOException {
        // Absolute puts write into the same 48-byte layout that loadBaseDevice reads, so when the
        // buffer is sent its position is still 0 and its limit 48.
        outbuffer.clear();
        outbuffer.limit(48);

        Input[] inputArray = BASEINPUTS.toArray(new Input[BASEINPUTS.size()]);
        Double transformvalue;

        float value;

        for (int i = 0; i < inputArray.length; i++) {
            int offset = i * 16;

            // Primärtrafo Strom
            transformvalue = this.getCurrentPrimary(inputArray[i]).getValue().getValue();
            // A null Double leaves its four bytes unwritten; clear does not erase the buffer, so
            // that slot keeps whatever bytes the buffer held before.
            if (transformvalue != null) {
                value = transformvalue.floatValue();
                outbuffer.putFloat(offset, value);
            }

            // Sekundärtrafo Strom
            transformvalue = this.getCurrentSecondary(inputArray[i]).getValue().getValue();
            if (transformvalue != null) {
                value = transformvalue.floatValue();
                outbuffer.putFloat(offset + 4, value);
            }

            // Primärtrafo Spannung
            transformvalue = this.getVoltagePrimary(inputArray[i]).getValue().getValue();
            if (transformvalue != null) {
                value = (transformvalue).floatValue();
                outbuffer.putFloat(offset + 8, value);
            }

            // Sekundärtrafo Spannung
            transformvalue = this.getVoltageSecondary(inputArray[i]).getValue().getValue();
            if (transformvalue != null) {
                value = transformvalue.floatValue();
                outbuffer.putFloat(offset + 12, value);
            }
        }
        // senden
        modbusService.sendData((short) 10, outbuffer, null);
    }
}
