/*
 * Holds one color choice per value type from ColorHelper, each as a named element watched by a
 * shared ValidationListener. validate() checks every chosen color against the loaded color
 * definitions. Saving writes each color's ID string under save ID "DEVICE_LCDSettings" and the
 * element's name; loading reads that ID back and resolves it through ColorHelper. Both follow the
 * order of getValuesForColorSelection().
 */
package de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings;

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

/**
 * {@link IDisplayColorSettings} implementation
 */
public class DisplayColorSettings extends AbstractConfigurationItem implements IDisplayColorSettings {
    /**
     * HashMap keyed by value type; its iteration order is not used, since saving, loading and
     * validation walk getValuesForColorSelection() instead.
     */
    private final Map<IValueTypeIndex, Element<IDisplayColor>> m_Colors;
    private final ValidationListener m_ValidationListener = new ValidationListener(this);

    public DisplayColorSettings() {
        m_Colors = new HashMap<>();

        for (IValueTypeIndex vtype : ColorHelper.getValueTypes()) {
            // The element name, e.g. "PROPERTY_DISPLAY_COLOR_" plus the type's ID, also serves as
            // the key in the stored configuration.
            final Element<IDisplayColor> colorEle = new Element<>("PROPERTY_DISPLAY_COLOR_" + vtype.getIDString());
            m_Colors.put(vtype, colorEle);
            putElement(colorEle);
        }

        m_Colors.values().forEach(ele -> ele.addPropertyChangeListener(m_ValidationListener));

    }

    public String getDisplayName() {
        return Bundle.Device_LCDSettings_ColorSelection();
    }

    @Override
    public boolean validate() {
        // Maps each value type to its check and folds the results with &&; reduce consumes the
        // whole stream, so every type is checked even after a failure.
        return getValuesForColorSelection().stream().map(vtype -> CheckTools.validateOneFromSet(getColor(vtype), getAvailableColors(vtype))).reduce(true, (accumulator, item) -> accumulator && item);
    }

    @Override
    public String getSaveID() {
        return "DEVICE_LCDSettings";
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        getValuesForColorSelection().stream().forEach(vtype -> saveColor(vtype, writer));
    }

    private void saveColor(final IValueTypeIndex vtype, IConfigWriter writer) {
        final Element<IDisplayColor> ele = getColor(vtype);
        // A null color is not written, so its key stays absent from the configuration.
        Optional.ofNullable(ele.getValue()).ifPresent(color -> writer.saveString(getSaveID(), ele.getName(), color.getIDString()));
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        getValuesForColorSelection().stream().forEach(vtype -> loadColor(vtype, reader));
    }

    private void loadColor(final IValueTypeIndex vtype, IConfigReader reader) {
        final Element<IDisplayColor> ele = getColor(vtype);
        // A missing key yields null, which no color ID equals, so the element is set to null, as
        // it is for an unknown ID.
        final String colorID = reader.loadString(getSaveID(), ele.getName(), null);
        final Optional<IDisplayColor> color = ColorHelper.getColorByID(colorID);
        ele.setValue(color.orElse(null));
    }

    @Override
    public Set<IValueTypeIndex> getValuesForColorSelection() {
        // A fresh set on each call, in ColorHelper's order: VOLT_L1, CURR_L1, VOLT_L2, CURR_L2,
        // VOLT_L3, CURR_L3.
        return Sets.newLinkedHashSet(ColorHelper.getValueTypes());
    }

    @Override
    public Element<IDisplayColor> getColor(IValueTypeIndex vType) {
        // Returns null for a value type not among those created in the constructor.
        return m_Colors.get(vType);
    }

    public Set<IDisplayColor> getAvailableColors(IValueTypeIndex vType) {
        // vType is not used; every value type offers the same full color list, in file order.
        return Sets.newLinkedHashSet(ColorHelper.getColorDefinitions());
    }

}
