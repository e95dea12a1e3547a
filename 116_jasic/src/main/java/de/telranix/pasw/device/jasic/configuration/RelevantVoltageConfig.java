/*
 * Holds the relevant voltage setting of a device as one enum element that exists only for the main
 * input; any other input gets null for both the element and its hint. The value moves along two
 * paths: device configuration text is read and written through ConfigPersistence, and the project
 * configuration is read and written through the config reader and writer under the save ID. When
 * the project holds no value under that ID, reading falls back to the entry of the measurement
 * circuit configuration and then to LN.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRelevantVoltage;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.relevantvoltage.ConfigPersistence;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class RelevantVoltageConfig extends AbstractConfigurationItem implements IRelevantVoltage, IConfigItemJasicDevice, IConfigDeviceFile {

    private final Element<IRelevantVoltage.RelevantVoltage> m_RelevantVoltage;
    private final IJasicDeviceInformation m_DevInfo;
        
    public RelevantVoltageConfig(IJasicDeviceInformation devInfo) {
        this.m_DevInfo = devInfo;
        // The element shares this item's property change support, and putElement hands it to the
        // base class along with the item's other elements.
        this.m_RelevantVoltage = new Element<>("IRelevantVoltage.RELEVANTVOLTAGE", getPropertyChangeSupport());
        this.putElement(m_RelevantVoltage);
    }
    
    @Override
    public String getDisplayName(){
        return Bundle.Device_RelevantVoltage();
    }
    
    @Override
    public boolean validate() {
        // Every enum value is acceptable, so validation always succeeds.
        return true;
    }
    
    @Override
    public Set<Input> getInputs(){
        return Collections.unmodifiableSet(EnumSet.of(Input.Main));
    }
    
    @Override
    public Element<IRelevantVoltage.RelevantVoltage> getRelevantVoltage(Input input) {
        // Only Input.Main has an element; setDefaults and the load and save methods always pass
        // Input.Main, and other callers must handle null.
        return Input.Main.equals(input) ? this.m_RelevantVoltage : null;
    }
    
    @Override
    public String getHint(Input input){
        return Input.Main.equals(input) ? getHintIntern() : null;
    }
    
    /**
     * Power-quality devices take precedence: a device supporting QualityCore or QualityCore2 gets
     * the power quality hint even if it also supports transients and events, and a device with
     * none of the three options gets null.
     */
    private String getHintIntern() {
        String result = null;
        if (this.m_DevInfo.supportsOption(EDeviceOption.QualityCore)
            || this.m_DevInfo.supportsOption(EDeviceOption.QualityCore2)) {
            result = Bundle.Device_RelevantVoltConfig_PowerQuality_Hint();
        } else if (this.m_DevInfo.supportsOption(EDeviceOption.TRANSIENTS_AND_EVENTS)) {
            result = Bundle.Device_RelevantVoltConfig_Hint();
        }
        return result;
    }
    
    @Override
    public void setDefaults() {
        this.getRelevantVoltage(Input.Main).setDefaultValue(RelevantVoltage.LN);
    }
    
    public RelevantVoltage readRelevantVoltageFromDevice(IConfigurationTextInput configText) {
        return ConfigPersistence.readSettings(configText);
    }
    
    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {
        // The value parsed from the device text is stored as the element's initial value rather
        // than through setValue.
        IRelevantVoltage.RelevantVoltage relevantVoltage = this.readRelevantVoltageFromDevice(configText);
        Element<IRelevantVoltage.RelevantVoltage> rVoltage = this.getRelevantVoltage(Input.Main);
        rVoltage.setInitialValue(relevantVoltage);
    }
    
    @Override
    public void saveDeviceConfig(IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        Element<RelevantVoltage> rVoltage = this.getRelevantVoltage(Input.Main);
        ConfigPersistence.saveSetting(configText, rVoltage.getValue());
    }
    
    @Override
    public String getSaveID() {
        return "Device_RelevantVoltage";
    }
    
    /**
     * Reads the stored relevant voltage without touching the live element, trying three sources in
     * order: this item's save ID, the measurement circuit entry, then LN.
     */
    public RelevantVoltage readRelevantVoltage(IConfigReader reader, List<Message> errList) {
        Element<IRelevantVoltage.RelevantVoltage> relevantVoltageCopy
            = new Element<IRelevantVoltage.RelevantVoltage>(this.getRelevantVoltage(Input.Main).getName());
        // Starting from null lets the check below tell whether the reader found a value under this
        // item's save ID.
        relevantVoltageCopy.setValue(null);
        reader.loadEnumElement(getSaveID(), relevantVoltageCopy, IRelevantVoltage.RelevantVoltage.class);
        if (relevantVoltageCopy.getValue() != null) {
            return relevantVoltageCopy.getValue();
        } else {
            // Fall back to the value stored under the measurement circuit configuration.
            String valuestring = reader.loadString(new MeasCircuitQDConfig().getSaveID(),
                "IMeasCircuitQDConfig.RELEVANTVOLTAGE", null);
            // Missing or blank text counts as absent; otherwise the trimmed text must match an
            // enum constant name exactly, or Enum.valueOf throws IllegalArgumentException.
            if (valuestring != null && !valuestring.trim().isEmpty()) {
                return Enum.valueOf(IRelevantVoltage.RelevantVoltage.class, valuestring.trim());
            } else {
                return RelevantVoltage.LN;
            }
        }
    }
    
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        this.getRelevantVoltage(Input.Main).setValue(this.readRelevantVoltage(reader, errList));
    }
    
    @Override
    public void saveConfig(IConfigWriter writer) {
        // Written under the same save ID that readRelevantVoltage tries first, so a project saved
        // here no longer needs the fallback.
        writer.saveEnumElement(getSaveID(), this.getRelevantVoltage(Input.Main));
    }

}
