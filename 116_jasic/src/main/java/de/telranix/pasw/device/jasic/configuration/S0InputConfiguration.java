/*
 * Configures the S0 pulse inputs of a device, with one set of S0 settings and one S0 input type
 * element per digital input reported by the device information, both held in enum maps keyed by
 * input. Device configuration text stores the pulse equivalent as an array indexed by input number
 * minus one, together with a value type and unit string per input. Loading and saving convert the
 * pulse weight to and from its reciprocal, keeping 0 as 0, and the protected weight methods store
 * the reciprocal in the project configuration as well. After loading from either source, each
 * input's enabled settings and energy description are derived again from its value type.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseS0InputConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.S0InSettingsTools;
import de.telranix.pasw.device.impl.config.ext.configuration.s0InConfiguration.DigitalInS0ValueTypeHelper;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.configuration.firmwarehint.FirmwareHintHelper;
import de.telranix.pasw.device.jasic.configuration.s0inconfig.S0InSettings;
import de.telranix.pasw.device.jasic.s0InParams.S0InValueDescriptions;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.subtypes.DigitalInTypes;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class S0InputConfiguration extends BaseS0InputConfiguration implements IConfigItemJasicDevice, IConfigDeviceFile  {
  /**
   * Minimum firmware release quoted in the hint for every input's S0 settings.
   */
  private final static float RELEASEMIN = 2.00F;
  private final IJasicDeviceInformation m_DeviceInformation;
  /**
   * Both maps hold exactly the inputs present at construction; lookups for any other input return
   * null.
   */
  private final Map<Types, S0InSettings> m_S0InSettings;
  private final Map<Types, Element<IDigitalInputsConfiguration.InputType>> m_InputType;
  
  public S0InputConfiguration(IJasicDeviceInformation devInfo) {
    this.m_DeviceInformation = devInfo;
    this.m_S0InSettings = new EnumMap<>(Types.class);
    this.m_InputType = new EnumMap<>(Types.class);
    // The inputs are fixed here, while setDefaults and validate iterate getInputs(), so they rely
    // on the device information still returning the same inputs.
    for (Types type : this.m_DeviceInformation.getDigitalInputs()) {
      this.m_S0InSettings.put(type, new S0InSettings(type));
      Element<IDigitalInputsConfiguration.InputType> ele =
          new Element<>("DIGINPUT_INPUTTYPE" + type.name(), getPropertyChangeSupport());
      this.m_InputType.put(type, ele);
      this.putElement(ele);
    }
  }
 
    @Override
    public void setDefaults() {
        for (Types type : this.getInputs()) {
            this.m_S0InSettings.get(type).setDefaults();
            this.getInputType(type).setDefaultValue(IDigitalInputsConfiguration.InputType.S0INPUT);
     		// These inputs only support S0, so the type is fixed to S0INPUT and its element is
     		// disabled.
     		this.getInputType(type).setEnabled(false);
        }
    }
    
    @Override
    public Set<IDigitalInputsConfiguration.InputType> getInputTypes(Types type) {
        return Collections.singleton(IDigitalInputsConfiguration.InputType.S0INPUT);
    }
    
    @Override
    public Element<IDigitalInputsConfiguration.InputType> getInputType(Types type) {
        return this.m_InputType.get(type);
    }
    
    @Override
    public boolean validate() {
        boolean result = true;
        for (Types type : this.getInputs()) {
            IS0InSettings s0InSettings = this.getS0InSettings(type);
            // The &= operator does not short-circuit, so validate() runs for every input even
            // after one has failed.
            result &= s0InSettings.validate();
        }
        return result;
    }
    
    @Override
    public Set<Types> getInputs() {
        return this.m_DeviceInformation.getDigitalInputs();
    }
    
    @Override
    public IS0InSettings getS0InSettings(Types type) {
        return this.m_S0InSettings.get(type);
    }

    @Override
    public String getS0InSettingsHint(Types type) {
      return FirmwareHintHelper.getFWMinRelHintText(RELEASEMIN);
    }
    
    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo,
            IValueNameResolverService resolver, List<String> errMessages) {
    	for (Types type : devInfo.getDigitalInputs()) {
            // Device arrays are zero-based while digital input numbers start at 1; for example,
            // input number 2 reads array index 1.
            int inputIndex = DigitalInTypes.convertType2DigitalInputNr(type) - 1;
            IS0InSettings s0InSettings = this.getS0InSettings(type);
            double value = configText.findLastDoubleArray(S0InValueDescriptions.getPulseEquivPrefix(), inputIndex);
            Element<Double> valueEle = s0InSettings.getS0InPulseWeight();
            // The pulse weight element may be absent, in which case only the value type and unit
            // are read.
            if (valueEle != null) {
            	valueEle.setInitialValue(convertS0ScaleToGridVis(value));
            }
            readS0InValueParams(configText, inputIndex, s0InSettings);
        }
    }
    
    private static double convertS0ScaleToGridVis(double scaleFromDevice) {
        return buildReciprocalValue(scaleFromDevice);
    }
    
    //The scale saved on the device is the reciprocal.
    private static double buildReciprocalValue(double scaleOriginal) {
        // Zero maps to zero instead of dividing by zero; otherwise 0.001 becomes 1000 and 1000
        // becomes 0.001, so one function serves both directions.
        return scaleOriginal == 0 ? 0 : 1/scaleOriginal;
    }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput result, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
    	for (Types type : devInfo.getDigitalInputs()) {
            int inputIndex = DigitalInTypes.convertType2DigitalInputNr(type) - 1;
            IS0InSettings s0InSettings = this.getS0InSettings(type);
            Element<Double> valueEle = s0InSettings.getS0InPulseWeight();
            Double value = valueEle.getValue();
            // A missing weight leaves the pulse equivalent entry out, but the value type and unit
            // are still written below.
            if (value != null) {
            	double s0VarScalePerKwH = convertS0ScaleToDevice(value);
            	result.setFloatArrayEntry(S0InValueDescriptions.getPulseEquivPrefix(), inputIndex, s0VarScalePerKwH);
            }
            saveS0InValueParam(result, inputIndex, s0InSettings);
        }
    }
       
	private static double convertS0ScaleToDevice(double scaleFromGridVis) {
		return buildReciprocalValue(scaleFromGridVis);
	}
    
   /**
    * Reads the value type and unit strings of one input from the device text and turns them into a
    * value type plus user-defined strings.
    */
   private void readS0InValueParams(IConfigurationTextInput configText, int inputIndex, IS0InSettings s0InSettings) {
       String s0InTypeString = configText.findLastString(S0InValueDescriptions.getVarNameDigInValueType(inputIndex));
       String s0InUnitString = configText.findLastString(S0InValueDescriptions.getVarNameDigInValueUnit(inputIndex));
       
       InputValueType vType = DigitalInS0ValueTypeHelper.findInputValueType(s0InTypeString);  
       InputValueType inpValType;
       String s0InUsrdefTypeString = "";
       String s0InUsrdefUnitString = "";
       
       // unknown type names are kept as user defined
       if(vType == null || InputValueType.USERDEFINED.equals(vType)){
           // The raw type and unit texts from the device become the user-defined strings, while a
           // known type leaves both user strings empty.
           inpValType = InputValueType.USERDEFINED;
           s0InUsrdefTypeString = s0InTypeString;
           s0InUsrdefUnitString = s0InUnitString;
       }
       else {
           inpValType = vType;
       }
       this.initElement(s0InSettings.getS0InValueType(), inpValType);
       this.initElement(s0InSettings.getS0InUsrDefTypeString(), s0InUsrdefTypeString);
       this.initElement(s0InSettings.getS0InUsrDefUnitString(), s0InUsrdefUnitString);
       // Runs after the three elements hold their initial values, because both helpers work from
       // the settings' value type.
       S0InSettingsTools.enableOrDisableSettingsAccordingToS0InValueType(s0InSettings);
       S0InSettingsTools.setEnergyDescriptionAccordingToS0InValueTypeIfNotUserdefined(s0InSettings);       
   }
   
   /**
    * Skips elements the settings do not provide instead of failing on null.
    */
   private <T>void initElement(Element<T> ele, T initValue){
       if(ele != null){
           ele.setInitialValue(initValue);
       }
   }
   
   private void saveS0InValueParam(IConfigurationTextOutput configText, int inputIndex, IS0InSettings s0InSettings) {
       InputValueType inpvaltype = s0InSettings.getS0InValueType().getValue();
       String s0InTypeName;
       String s0InTypeUnit;
       // User-defined types write the user strings, with null written as empty text; known types
       // write the name and unit the helper assigns to them.
       if(InputValueType.USERDEFINED.equals(inpvaltype)){
           Element<String> s0InUsrDefTypeStringEle = s0InSettings.getS0InUsrDefTypeString();
           Element<String> s0InUsrDefUnitStringEle = s0InSettings.getS0InUsrDefUnitString();
           s0InTypeName = this.getStringEleContent(s0InUsrDefTypeStringEle.getValue());
           s0InTypeUnit = this.getStringEleContent(s0InUsrDefUnitStringEle.getValue());
       }
       else{
           s0InTypeName = DigitalInS0ValueTypeHelper.findInputValueName(inpvaltype);
           s0InTypeUnit = DigitalInS0ValueTypeHelper.findInputValueUnit(inpvaltype);
       }
       this.saveStringEntry(configText, S0InValueDescriptions.getVarNameDigInValueType(inputIndex), s0InTypeName);
       this.saveStringEntry(configText, S0InValueDescriptions.getVarNameDigInValueUnit(inputIndex), s0InTypeUnit);
    }
   
   private String getStringEleContent(String str){
       return str == null ? "" : str;
   }

    private void saveStringEntry(IConfigurationTextOutput configText, String stringKey, String stringValue){
        // A null value is written as empty text, so every input always gets both entries.
        configText.setStringEntry(stringKey, ((stringValue==null) ? "" : stringValue));
    }

    /**
     * Stores the reciprocal of the pulse weight under this item's save ID through a copy, so the
     * live element keeps its value; null and 0 are written unchanged.
     */
    protected void saveS0Weight(IConfigWriter writer, Element<Double> s0WeightEle) {
        Element<Double> copyEle = new Element<>(s0WeightEle.getName());
        if ((s0WeightEle.getValue() != null) && (s0WeightEle.getValue() != 0)) {
            copyEle.setValue((1/s0WeightEle.getValue()));
        } else {
            copyEle.setValue(s0WeightEle.getValue());
        }
        writer.saveDoubleElement(this.getSaveID(), copyEle);
    }
    
    /**
     * Does the inverse of saveS0Weight: the stored value is read into a copy and its reciprocal is
     * set on the element, so a stored 0.5 gives 2.0, while null and 0 pass through.
     */
    protected void loadS0Weight(IConfigReader reader, Element<Double> s0WeightEle) {
        Element<Double> copyEle = new Element<>(s0WeightEle.getName());
        reader.loadDoubleElement(this.getSaveID(), copyEle);
        if ((copyEle.getValue() != null) && (copyEle.getValue() != 0)) {
            s0WeightEle.setValue((1/copyEle.getValue()));
        } else {
            s0WeightEle.setValue(copyEle.getValue());
        }
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList){
        // The base class loads the settings first; afterwards each input's enabled settings and
        // energy description are brought in line with the loaded value type, as
        // readS0InValueParams does for device text.
        super.loadConfig(reader, errList);
        
        for (Types type : this.getInputs()) {
            IS0InSettings s0InSettings = this.getS0InSettings(type);
            if(s0InSettings!=null){
                S0InSettingsTools.enableOrDisableSettingsAccordingToS0InValueType(s0InSettings);
                S0InSettingsTools.setEnergyDescriptionAccordingToS0InValueTypeIfNotUserdefined(s0InSettings);
            }
         }
    }
    
}
