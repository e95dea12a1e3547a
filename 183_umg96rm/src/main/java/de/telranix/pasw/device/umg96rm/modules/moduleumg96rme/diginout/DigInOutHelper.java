package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.diginout;

import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fixed lists of the digital input and output types this module offers, plus the S0 value mapping.
 */
public final class DigInOutHelper {

    private final static List<Types> DIGITALINPUTS;
    private final static List<Types> DIGITALOUTPUTS;

    static {
        // Only inputs 3 to 5 are listed; inputs 1 and 2 are not included.
        List<Types> inputs = new ArrayList<>(3);
        inputs.add(Types.DigitalIn3);
        inputs.add(Types.DigitalIn4);
        inputs.add(Types.DigitalIn5);
        DIGITALINPUTS = Collections.unmodifiableList(inputs);

        List<Types> outputs = new ArrayList<>(5);
        outputs.add(Types.DigitalOut1);
        outputs.add(Types.DigitalOut2);
        outputs.add(Types.DigitalOut3);
        outputs.add(Types.DigitalOut4);
        outputs.add(Types.DigitalOut5);
        DIGITALOUTPUTS = Collections.unmodifiableList(outputs);
    }

    private DigInOutHelper() {
    }

    /**
     * returns an unmodifiable list of all digital input values this device does
     * support
     *
     * @returns unmodifiable list of all digital input values this device does
     * support
     */
    public static List<Types> getDigitalInputs() {
        // The static list is already unmodifiable, so callers get a read-only view either way.
        return Collections.unmodifiableList(DIGITALINPUTS);
    }

    /**
     * returns an unmodifiable list of all digital output values this device
     * does support
     *
     * @returns unmodifiable list of all digital output values this device does
     * support
     */
    public static List<Types> getDigitalOutputs() {
        return Collections.unmodifiableList(DIGITALOUTPUTS);
    }

    /**
     * returns the orig value responsible to store the rate infos
     */
    public static Values getS0OrigValue(ValueKind valuekind) {
        // Energy maps to the counter value and power to the S0 rate value.
        final Values result;
        if (ValueKind.ENERGYVALUE.equals(valuekind)) {
            result = Values.BinInp_Counter;
        } else if (ValueKind.POWERVALUE.equals(valuekind)) {
            result = Values.BinInp_S0Rate;
        } else {
            // Any other kind, including null, yields null, so callers must handle a null result.
            result = null;
        }
        return result;
    }
}
