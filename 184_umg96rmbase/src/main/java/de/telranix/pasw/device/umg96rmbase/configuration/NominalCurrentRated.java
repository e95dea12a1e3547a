/*
 * Holds the rated current of the main input, checks it against 1 to 1000000 A and moves it to and
 * from the device as one float at address 0x002B. The constructor attaches one ValidationListener
 * to the main element and, when it exists, to the L4 element. Because getInputs returns only Main,
 * validate checks only the main input. setDefaults proposes 150 A. Load and save each report one
 * progress step after their transfer.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalCurrentRated;
import de.telranix.pasw.device.umg96rmbase.configuration.validation.ValidationListener;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class NominalCurrentRated extends BaseNominalCurrentRated
        implements IConfigUMG96RM {

    /**
     * One listener, built with this object, is shared by every element it is registered on.
     */
    private final ValidationListener m_ValidationLstnr;
    
    public NominalCurrentRated() {
        super(true);
        m_ValidationLstnr = new ValidationListener(this);
        getNominalCurrent(Input.Main).addPropertyChangeListener(m_ValidationLstnr);
        final Element<ISingleValue> nominalCurrentInputType
                = getNominalCurrent(Input.L4);
        // getNominalCurrent can return null for L4, so the listener is only added when that
        // element exists.
        if (nominalCurrentInputType != null) {
            nominalCurrentInputType.addPropertyChangeListener(m_ValidationLstnr);
        }
    }

    @Override
    public boolean validate() {

        boolean result = true;
        // The non-short-circuit &= keeps checking, and updating failure flags on, every input even
        // after one fails.
        for (Input input : getInputs()) {
            result &= validateCurrentInput(this, input);
        }
        
        return result;
    }
    
    private boolean validateCurrentInput(INominalCurrentRated nomCurrCfg,
            Input input) {

        boolean result = true;
        final Element<ISingleValue> ele = nomCurrCfg.getNominalCurrent(input);
        if (ele.getValue() == null) {
            
            final String errtext = Bundle.Device_Config_ValueNotSet();
            ele.setFailure(true, errtext);
            // Same as setting the result to false.
            result &= false;
            
        } else if (ele.getValue().getValue() < 1.0
                || ele.getValue().getValue() > 1000000.0) {

            final String errRes = Bundle.Configuration_ValueOutOfRange();
            // Produces "<range message> (1 A...1000000 A)", which matches the numeric bounds
            // checked above.
            final String errtext = String.format("%s (%d A...%d A)", //NOI18N
                    errRes, 1, 1000000);
            result &= false;
            ele.setFailure(true, errtext);
            
        } else {
            ele.resetFailure();
        }
        
        return result;
    }

    @Override
    public void setDefaults() {
        
        getNominalCurrent(Input.Main).setDefaultValue(SingleValueFactory.
                createCurrentSV(150.0, Input.Main));  
    }

    @Override
    public Set<Input> getInputs() {
        
        // A fresh EnumSet is built on each call and returned read-only, so callers cannot change
        // the input list.
        final Set<Input> result = EnumSet.noneOf(Input.class);
        result.add(Input.Main);
        return Collections.unmodifiableSet(result);
    }
    
    @Override
    public void loadConfig(IModbusService modbusService, 
            ByteBuffer inbuffer, Task taskBar) throws IOException {
        
        loadBaseDevice(modbusService, inbuffer);
        taskBar.progress();
    }    
    
    protected void loadBaseDevice(IModbusService modbusService, 
            ByteBuffer inbuffer) throws IOException {
        
        inbuffer.clear();
        // Limit 4 reads exactly one float from 0x002B. The value is read at absolute index 0 and
        // widened to double.
        inbuffer.limit(4);
        modbusService.readData((short) 0x002B, inbuffer, null);
        double current = inbuffer.getFloat(0);
        getNominalCurrent(Input.Main).setInitialValue(
                SingleValueFactory.createCurrentSV(current, Input.Main));
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService,
            ByteBuffer outbuffer, Task taskBar) throws IOException {
                
        saveBaseDevice(modbusService, outbuffer);
        taskBar.progress();
    }
    
    protected void saveBaseDevice(IModbusService modbusService,
            ByteBuffer outbuffer) throws IOException { 
              
        Double nomValue = getNominalCurrent(Input.Main).getValue().getValue();
        
        // When the main value holds null, nothing is written and no data is sent.
        if (nomValue != null) {
            outbuffer.clear();
            outbuffer.limit(4);
            // A relative put writes the float at the start of the cleared buffer, bytes 0–3.
            outbuffer.putFloat(nomValue.floatValue());
            modbusService.sendData((short) 0x002B, outbuffer, null);            
        }           
    } 
}
