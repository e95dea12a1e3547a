package de.telranix.pasw.device.umg96rm.modules.module1.diginout;

import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helper class for digital inputs, digital outputs and S0 values
 */
public final class DigInOutHelperUMG96RMP {
    /**
     * Four digital inputs and six digital outputs. Both lists are fixed once the class is
     * initialised.
     */
    private static final List<Types> DIGITALINPUTS;
    private static final List<Types> DIGITALOUTPUTS;
    
    static {
        List<Types> inputs = new ArrayList<>(4);
        inputs.add(Types.DigitalIn1);
        inputs.add(Types.DigitalIn2);
        inputs.add(Types.DigitalIn3);
        inputs.add(Types.DigitalIn4);
        DIGITALINPUTS = Collections.unmodifiableList(inputs);
        
        List<Types> outputs = new ArrayList<>(4);
        outputs.add(Types.DigitalOut1);
        outputs.add(Types.DigitalOut2);
        outputs.add(Types.DigitalOut3);
        outputs.add(Types.DigitalOut4);
        outputs.add(Types.DigitalOut5);
        outputs.add(Types.DigitalOut6);
        DIGITALOUTPUTS = Collections.unmodifiableList(outputs);
    }
    
    
    private DigInOutHelperUMG96RMP() {
        // this is a helper class
    }
    
    /**
     * List of digital inputs
     * @return list of digital inputs
     */
    public static List<Types> getDigitalInputs() { 
        return Collections.unmodifiableList(DIGITALINPUTS);
    }
    
    /**
     * List of digital outputs
     * @return list of digital outputs
     */
    public static List<Types> getDigitalOutputs() {
        return Collections.unmodifiableList(DIGITALOUTPUTS);
    }
    
       /**
         * Returns the PaswValue for a given S0 input value kind.
         * If there is no S0 input value for the value kind given null is returned.
         * @param valuekind value kind of the S0 value
         * @return PaswValue for the given S0 input value kind or null if there is no S0 input value for the value kind
         */
    public static Values getS0OrigValue(ValueKind valuekind) {
           Values result;
           if (ValueKind.ENERGYVALUE.equals(valuekind)) {
               result = Values.BinInp_Counter;
           } else if (ValueKind.POWERVALUE.equals(valuekind)) {
               result = Values.BinInp_S0Rate;
           } else {
               result = null;
           }
           return result;
       }
}
