/*
 * Configuration item holding one color element for each value type from ColorHelper. Each element
 * is named after its value type, registered with the base item and watched by a validation
 * listener. Loading and saving go through IConfigReader and IConfigWriter under a single section
 * id, using each element's name as the key and the color's id as the value. Validation checks that
 * each element's value is one of the available definitions.
 */
package de.telranix.pasw.device.umg96pa.configuration.lcdsettings;

import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColor;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IValueTypeIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class DisplayColorSettings extends AbstractConfigurationItem implements IDisplayColorSettings {
    
    /**
     * Holds one element per value type, filled in the constructor. The keys are exactly
     * ColorHelper.getValueTypes().
     */
    private final Map<IValueTypeIndex, Element<IDisplayColor>> m_Colors;
    
    private final ValidationListener m_ValidationListener = new ValidationListener(this);
    
    public DisplayColorSettings() {
        m_Colors = new HashMap<>();
        
        for (IValueTypeIndex vtype : ColorHelper.getValueTypes()) {
            
            // The name is also the stored key, for example "PROPERTY_DISPLAY_COLOR_VOLT_L1",
            // because ValueTypeIndex ids are enum constant names.
            final Element<IDisplayColor> colorEle = new Element<>("PROPERTY_DISPLAY_COLOR_" + vtype.getIDString());
            m_Colors.put(vtype, colorEle);
            putElement(colorEle);
        }
        
        // Runs after the loop, so every element created above gets the same listener.
        m_Colors.values().forEach(ele -> ele.addPropertyChangeListener(m_ValidationListener));
    }

    public String getDisplayName() {
        return Bundle.Device_LCDSettings_ColorSelection();
    }
    
    @Override
    public boolean validate() {
        // The non-short-circuit & means validateOneFromSet runs for every value type, even after
        // one has failed. An empty set of value types validates as true.
        return getValuesForColorSelection().stream()
                .map(vtype -> CheckTools.validateOneFromSet(getColor(vtype), getAvailableColors(vtype)))
                .reduce(true, (accumulator, item) -> accumulator & item);
    }
    
    public String getSaveID() {
        return "DEVICE_LCDSettings";
    }
    
    @Override
    public void saveConfig(IConfigWriter writer) {
        getValuesForColorSelection().stream().forEach(vtype -> saveColor(vtype, writer));
    }
    
    private void saveColor(IValueTypeIndex vtype, IConfigWriter writer) {
        final Element<IDisplayColor> ele = getColor(vtype);
        // An element whose value is null writes nothing, so its key is absent from the saved data.
        Optional.ofNullable(ele.getValue()).ifPresent(color -> writer.saveString(getSaveID(), ele.getName(), color.getIDString()));
    }
    
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        getValuesForColorSelection().stream().forEach(vtype -> loadColor(vtype, reader));
    }
    
    private void loadColor(IValueTypeIndex vtype, IConfigReader reader) {
        final Element<IDisplayColor> ele = getColor(vtype);
        // A missing key gives null. getColorByID(null) finds nothing, so the element is set to
        // null, and unknown ids are handled the same way.
        final String colorID = reader.loadString(getSaveID(), ele.getName(), null);
        final Optional<IDisplayColor> color = ColorHelper.getColorByID(colorID);
        ele.setValue(color.orElse(null));
    }
    
    @Override
    public Set<IValueTypeIndex> getValuesForColorSelection() {
        // Builds a new insertion-ordered set on each call, keeping ColorHelper's phase order.
        return Sets.newLinkedHashSet(ColorHelper.getValueTypes());
    }
    
    @Override
    public Element<IDisplayColor> getColor(IValueTypeIndex vType) {
        // Gives null for a value type that is not in ColorHelper's list.
        return m_Colors.get(vType);
    }

    public Set<IDisplayColor> getAvailableColors(IValueTypeIndex vType) {
        // Gives every loaded definition in file order, whatever the value type. Because equality
        // is by RGB, entries that repeat a color collapse into the first one.
        return Sets.newLinkedHashSet(ColorHelper.getColorDefinitions());
    }
}
