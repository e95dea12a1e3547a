/*
 * Maps transient-detection settings, a mode and a percent for each value, transient type and
 * input, between the Jasic text configuration and the elements of BaseTransient. In the text, each
 * value and type pair has a float array entry named by the device information, with one slot per
 * phase: a negative number means Off, 0 means Automatic, and a positive number is a Manual
 * percent. The allowed modes depend on the QualityCore2 option. checkReadTransientMode replaces
 * any mode that is not allowed with Off, both when reading the device text and when reading
 * through IConfigReader.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.ITransientIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.TransientMode;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransient;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class TransientConfiguration extends BaseTransient implements IConfigItemJasicDevice, IConfigDeviceFile {

    /**
     * Shared, unmodifiable sets of allowed modes; the second set, which leaves out Automatic, is
     * used only for effective current on QualityCore2 devices.
     */
    private static final Set<TransientMode> TRANSIENT_MODES = Collections.unmodifiableSet(EnumSet.of(TransientMode.Manual, TransientMode.Automatic, TransientMode.Off));
    private static final Set<TransientMode> TRANSIENT_MODES_QC2_CURRENT= Collections.unmodifiableSet(EnumSet.of(TransientMode.Manual, TransientMode.Off));

    private final IJasicDeviceInformation m_DeviceInfo;
    

    public TransientConfiguration(IJasicDeviceInformation devInfo) {
        super(false);
        m_DeviceInfo = devInfo;
        createElements();
    }

    public boolean validate() {
        return true;
    }
    

    @Override
    public Set<TransientMode> getTransientModes(Values value, TransientType trnsType, Input input) {

        Set<TransientMode> result;
        
        if(m_DeviceInfo.supportsOption(EDeviceOption.QualityCore2)){
            // Only the value decides the result; the transient type and input are not consulted.
            result = Values.I_Effective.equals(value) ? TRANSIENT_MODES_QC2_CURRENT : TRANSIENT_MODES;
        }else{
            result = TRANSIENT_MODES;
        }
        
        return result;
    }
    
    @Override
    public Set<Input> getInputs(){
        return m_DeviceInfo.getConfigInputs();
    }
    
    @Override
    public Set<Values> getTransientValues() {
        // The cast requires the device information object to also implement IDeviceInformation.
        return ((IDeviceInformation) m_DeviceInfo).getTransientDetectionValues();
    }
    
    @Override
    public Set<TransientType> getTransientTypes(Values value) {
        return ((IDeviceInformation) m_DeviceInfo).getTransientTypes(value);
    }
    
    /**
     * Depending on the allowed transient mode, TransientMode.Automatic is set
     * or TransientMode.Off if automatic is not allowed. 
     */
    @Override
    public void setDefaults() {         
        for(Values value : getTransientValues()) {
            for(TransientType transType : getTransientTypes(value)) {
                for(Input input : getInputs()) {
                    // Picks Automatic where it is allowed and Off otherwise; for example,
                    // effective current on a QualityCore2 device defaults to Off. The percent
                    // always defaults to 0.
                    TransientMode transModeDef = getTransientModes(value, transType, input).contains(TransientMode.Automatic) ? TransientMode.Automatic : TransientMode.Off;
                    getTransientMode(value, transType, input).setDefaultValue(transModeDef);
                    getTransientPercent(value, transType, input).setDefaultValue(0);
                }                    
            }
        }
    }


    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {
        Set<Values> values = getTransientValues(); 
        
        for (Values trnsValue : values) {
            for (TransientType ttype : getTransientTypes(trnsValue)) {
                // One array entry per value and type pair, which findPercent reads slot by slot
                // for each phase.
                String transName = devInfo.getTransientConfigName(ttype, trnsValue);                
                findPercent(transName, configText, ttype, devInfo, trnsValue);                
            }
        }
    }
    
    private void findPercent(String pattern, IConfigurationTextInput configText, TransientType trnsType, IJasicDeviceInformation devInfo, Values value) {
        int percent;
        TransientMode trnsMode; 
        int percentTemp;
        int phaseNr;
        
        Input[] inputArray = devInfo.getInputArray();
        // phaseNr is both the slot in the text array and the index into the device's input array.
        for (phaseNr = 0; phaseNr < inputArray.length; phaseNr++) {
            Input input = inputArray[phaseNr];
            // The cast truncates toward zero: 12.7 becomes 12, and -0.5 becomes 0, which counts as
            // Automatic.
            percentTemp = (int) configText.findLastDoubleArray(pattern, phaseNr);
            if (percentTemp < 0) {
                trnsMode = TransientMode.Off;
                percent = 0;
            } else if (percentTemp == 0) {
                // A stored 0 becomes Automatic only where that mode is allowed; otherwise it falls
                // back to Off.
                trnsMode = checkReadTransientMode(TransientMode.Automatic, value, trnsType, input);
                percent = 0;
            } else {
                trnsMode = TransientMode.Manual;
                percent = percentTemp;
            }
            getTransientPercent(value, trnsType, input).setInitialValue(percent);
            getTransientMode(value, trnsType, input).setInitialValue(trnsMode);
        }
    }


    @Override
    public void saveDeviceConfig(IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        Input[] inputArray = devInfo.getInputArray();
        Set<Values> values = getTransientValues();
        for (Values trnsValue : values) {
            // Loops inputs before types, unlike the load order, but each write goes to its own
            // entry and phase slot, so the order does not change the result.
            for (int inputC = 0; inputC < inputArray.length; inputC++) {
                for (TransientType type : getTransientTypes(trnsValue)) {
                    saveSingleTransientConfig(devInfo, trnsValue, inputC, type, configText, inputArray);
                }
            }
        }           
    }
    
    private void saveSingleTransientConfig(IJasicDeviceInformation devInfo, Values value, int phase, TransientType type, IConfigurationTextOutput result, Input[] inputArray) {
        TransientMode transientMode = getTransientMode(value, type, inputArray[phase]).getValue(); 
        // A null mode writes nothing, leaving that slot of the text as it was.
        if(transientMode != null){
            int val;
            switch (transientMode) {
            case Off:
                val = -1;
                break;
            case Automatic:
                val = 0;
                break;
            // Covers Manual. A null percent writes 0, which a later load reads as Automatic.
            default:
                Integer transPerc = getTransientPercent(value, type, inputArray[phase]).getValue(); 
                val = Optional.ofNullable(transPerc).orElse(0);
                break;
            }
            String entry = devInfo.getTransientConfigName(type, value); 
            // Writes into the same phase slot that findLastDoubleArray reads on load.
            result.setFloatArrayEntry(entry, phase, val);
        }
    }
    
    
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {  
        for(Values value : getTransientValues()) {
            for(TransientType transType : getTransientTypes(value)) {
                for(Input inp : getInputs()) {
                    Element<TransientMode> transModeEle = getTransientMode(value, transType, inp);
                    // Each mode is loaded first and then checked against the allowed modes, so a
                    // saved mode the device no longer permits is stored as Off. All elements use
                    // the same save id.
                    reader.loadEnumElement(getSaveID(), transModeEle, TransientMode.class);
                    TransientMode loadedMode = transModeEle.getValue(); 
                    transModeEle.setValue(checkReadTransientMode(loadedMode, value, transType, inp));                   
                    reader.loadIntegerElement(getSaveID(), getTransientPercent(value, transType, inp));
                }
            }
        }               
    }
    
    @Override
    protected boolean validate(ITransientIdentifier identifier) {
        return true; 
    }

    private TransientMode checkReadTransientMode(TransientMode loadedMode, Values value, TransientType transType, Input input){ 
        // A null loadedMode is not contained in the EnumSet-backed set, so it also becomes Off.
        return getTransientModes(value, transType, input).contains(loadedMode) ? loadedMode : TransientMode.Off;
    }    
 
}
