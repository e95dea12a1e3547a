/*
 * Holds one editable string mapping per I/O type of a device and keeps these in step with the
 * device's input mapper service. The constructor builds one Element per type and loads current
 * values from the service. The settings UI edits the Elements, commit writes the changed ones back
 * and flushes once, and the reset methods reload or blank them. TypesConverter links each IType to
 * the legacy Types key that the service uses.
 */
package de.telranix.pasw.device.ui.configuration.inputmapping;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.service.api.services.IInputMapperService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;

public class InputMapperConfigItem extends AbstractConfigurationItem implements Cloneable {

    private static final String PROP_MAPPINGENTRY = "INPUTMAPPING";

    private final IDevice m_Device;
    /**
     * Insertion-ordered, so types keep the order of the device's type set; keys are never added
     * after construction.
     */
    private Map<IType, Element<String>> m_Mappings;

    public InputMapperConfigItem(IDevice device) {
        super();

        m_Device = device;

        Set<IType> ioTypes = m_Device.getDeviceInformation().getIOTypes();

        m_Mappings = new LinkedHashMap<>(ioTypes.size());

        for (IType type : ioTypes) {
            // Element name is the prefix plus the legacy type name, so a type named X gives
            // "INPUTMAPPINGX"; a type with no legacy counterpart gets the bare prefix.
            String elename = String.format("%s%s", PROP_MAPPINGENTRY, TypesConverter.convertITypeToTypes(type).map(Types::name).orElse(""));
            Element<String> ele = new Element(elename, getPropertyChangeSupport());

            m_Mappings.put(type, ele);

            putElement(ele);
        }

        // Runs after every Element is registered, so the loaded values land on the registered
        // instances.
        loadSettings();
    }

    @Override
    public String getDisplayName() {
        return ResourceTool.getResource("InputMapperPanel.Title");
    }

    /**
     * Without the service nothing is touched, and the Elements keep whatever they held before.
     */
    private void loadSettings() {
        IInputMapperService service = m_Device.getLookup().lookup(IInputMapperService.class);

        if (service != null) {
            for (Map.Entry<IType, Element<String>> entry : m_Mappings.entrySet()) {
                Element<String> ele = entry.getValue();

                String value = TypesConverter.convertITypeToTypes(entry.getKey()).map(type -> service.getMapping(type)).orElse(null);

                // A missing mapping becomes "", so default and initial values are never null after
                // a load.
                if (value == null) {
                    ele.setDefaultValue("");
                    ele.setInitialValue("");
                } else {
                    ele.setDefaultValue(value);
                    ele.setInitialValue(value);
                }
            }
        }
    }

    public Set<IType> getTypes() {
        return m_Mappings.keySet();
    }

    public Element<String> getMapping(IType type) {
        return m_Mappings.get(type);
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public final boolean hasChanged() {
        boolean changed = false;

        // With no service this always reports false, even if Elements were edited.
        IInputMapperService service = m_Device.getLookup().lookup(IInputMapperService.class);

        if (service != null) {
            for (Element<String> ele : m_Mappings.values()) {
                changed |= ele.hasChanged();
            }
        }

        return changed;
    }

    @Override
    public void commit() {
        IInputMapperService service = m_Device.getLookup().lookup(IInputMapperService.class);

        if (service != null) {
            boolean changed = false;

            for (Map.Entry<IType, Element<String>> entry : m_Mappings.entrySet()) {
                Element<String> ele = entry.getValue();

                if (ele.hasChanged()) {
                    // Only changed Elements reach the service, and flush runs at most once per
                    // commit.
                    changed |= true;

                    TypesConverter.convertITypeToTypes(entry.getKey()).ifPresent(type -> service.addMapping(type, ele.getValue()));
                }
            }

            if (changed) {
                try {
                    service.flush();

                    // Runs only after a successful flush; making the committed value the new
                    // default keeps later resets in step with what was saved.
                    for (Element<String> ele : m_Mappings.values()) {
                        ele.commit();
                        ((Element) ele).setDefaultValue(ele.getInitialValue());
                    }

                } catch (StorageException ex) {
                    // On a storage failure the Elements are not committed, so hasChanged stays
                    // true and a later commit retries.
                    Logger.getLogger(InputMapperConfigItem.class.getName()).log(Level.SEVERE, "error while saving I/O naming", ex);
                    Exceptions.printStackTrace(ex);
                }
            }
        }

        // Runs whether or not the service exists or the flush failed.
        super.commit();
    }

    @Override
    public void assign(IConfigurationItem item) {
        // Copies values only for types present in both items; other item classes are ignored.
        if (item instanceof InputMapperConfigItem) {
            InputMapperConfigItem otherItem = (InputMapperConfigItem) item;

            for (IType type : otherItem.getTypes()) {
                if (m_Mappings.containsKey(type)) {
                    m_Mappings.get(type).setValue(otherItem.getMapping(type).getValue());
                }
            }
        }
    }

    @Override
    public void initWithDefaults() {
        loadSettings();
    }

    @Override
    public void reset() {
        loadSettings();
    }

    @Override
    public void resetToDefaults() {
        for (Element<String> ele : m_Mappings.values()) {
            // Blanks values rather than restoring the loaded defaults; null values stay null.
            if (ele.getValue() != null) {
                ele.setValue("");
            }
        }
    }

    @Override
    public final InputMapperConfigItem clone() throws CloneNotSupportedException {
        InputMapperConfigItem result = (InputMapperConfigItem) super.clone();

        // Each Element is cloned, so edits to the copy do not reach this item's Elements.
        result.m_Mappings = new LinkedHashMap<>(m_Mappings.size());
        for (Map.Entry<IType, Element<String>> entry : m_Mappings.entrySet()) {
            result.m_Mappings.put(entry.getKey(), entry.getValue().clone());
        }

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final InputMapperConfigItem other = (InputMapperConfigItem) obj;

        // Equality and the hash depend only on the mappings, not on the device.
        return Objects.equals(m_Mappings, other.m_Mappings);
    }

    @Override
    public int hashCode() {
        int hash = 7;

        hash = 13 * hash + m_Mappings.hashCode();

        return hash;
    }

    public String getSaveID() {
        return "INOUTMAPPING";
    }

    /**
     * Every type's Element is written under the same save ID; loadConfig reads them back in the
     * same type order and adds nothing to errList.
     */
    @Override
    public void saveConfig(IConfigWriter writer) {
        for (IType type : getTypes()) {
            writer.saveStringElement(getSaveID(), getMapping(type));
        }
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (IType type : getTypes()) {
            reader.loadStringElement(getSaveID(), getMapping(type));
        }
    }
}
