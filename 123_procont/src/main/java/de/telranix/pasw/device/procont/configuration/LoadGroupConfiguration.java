/*
 * Holds one editable name per load group of a PROCONT device, with the number of groups chosen
 * from the device's unique name. The constructor creates one String element per load group id,
 * stores it in a map keyed by the numeric id, and registers it as a named element. setDefaults,
 * validate, saveConfig and loadConfig all iterate over getLoadGroupIds and reach the elements
 * through that map. The names are saved as one string list under the save id and read back by
 * position.
 */
package de.telranix.pasw.device.procont.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILoadGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Implementation der Konfigurationsmöglichkeit der Lastgruppennamen für
 * Procont-Geräte.
 */
public class LoadGroupConfiguration extends AbstractConfigurationItem implements ILoadGroupConfiguration, IConfigItemDefaultSetter, IConfigItemFactory<ILoadGroupConfiguration> {

    /**
     * Maps the numeric load group id to its name element and is filled only in the constructor.
     */
    private final Map<Integer, Element<String>> m_LoadGroupNames;

    private final IDevice m_Device;

    public LoadGroupConfiguration(IDevice device) {
        m_Device = device;
        m_LoadGroupNames = new HashMap<>(16);
        ValidationListener validationListener = new ValidationListener(this);
        getLoadGroupIds().forEach(loadGroupId -> {
            // Element names combine the prefix with the id, so id 5 yields LOAD_GROUP_NAME5. All
            // elements share this item's property change support.
            Element<String> loadGroupNameElement = new Element<>(LOAD_GROUP_NAME + loadGroupId.getLoadGroupId(), getPropertyChangeSupport());
            loadGroupNameElement.addPropertyChangeListener(validationListener);
            m_LoadGroupNames.put(loadGroupId.getLoadGroupId(), loadGroupNameElement);
            putElement(loadGroupNameElement.getName(), loadGroupNameElement);
        });
    }

    /**
     * This is a compile-time constant, so its use in the constructor sees the value even though
     * the field is declared later.
     */
    private final String LOAD_GROUP_NAME = "LOAD_GROUP_NAME";

    @Override
    public String getDisplayName() {
        return Bundle.Configuration_LoadGroup_Name();
    }

    @Override
    public void setDefaults() {
        getLoadGroupIds().forEach((loadGroupId) -> {
            // Sets only the default value of each element, not its current value.
            getLoadGroupName(loadGroupId).setDefaultValue(Bundle.Configuration_LoadGroup_DefaultName());
        });
    }

    @Override
    public boolean validate() {
        // Uses &= instead of short-circuiting, so every element is checked and each invalid one
        // gets its failure state set. The length check receives a limit of 255.
        boolean result = true;
        for(LoadGroupId lgId : getLoadGroupIds()){
            Element<String> loadGroupName = getLoadGroupName(lgId);
            result &= CheckTools.validateStringValueLength(loadGroupName, 255, true);
            result &= validateStringNoSpaces(loadGroupName);
        }
        return result;
    }

    @Override
    public String getSaveID() {
        return "Device_Load_Group";
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveStringList(getSaveID(), getLoadGroupIds().stream()
                .map((loadGroupId) -> getLoadGroupName(loadGroupId).getValue())
                .collect(Collectors.toList()));
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // The entry at the index equal to each load group id is taken, so the stored list must
        // have more entries than the highest id, e.g. at least 128 for PROCONT-LMC.
        List<String> loadGroupNames = reader.loadStringList(getSaveID());
        getLoadGroupIds().forEach((loadGroupId) -> {
            getLoadGroupName(loadGroupId).setValue(loadGroupNames.get(loadGroupId.getLoadGroupId()));
        });
    }

    /**
     * @return Die IDs der Lastgruppen, abhängig vom Gerätetyp.
     */
    @Override
    public Set<LoadGroupId> getLoadGroupIds() {
        final int lmcLoadGroupCount = 128;
        final int lmcLiteLoadGroupCount = 16;
        IDeviceInformation deviceInfo = m_Device.getDeviceInformation();
        // A new set is built on every call: ids 0 to 127 for PROCONT-LMC, 0 to 15 for
        // PROCONT-LMC-LITE, and no ids for any other device, which then has no name elements.
        switch (deviceInfo.getUniqueName()) {
            case "PROCONT-LMC":
                return IntStream.range(0, lmcLoadGroupCount)
                        .boxed()
                        .map(LoadGroupId::new)
                        .collect(Collectors.toSet());
            case "PROCONT-LMC-LITE":
                return IntStream.range(0, lmcLiteLoadGroupCount)
                        .boxed()
                        .map(LoadGroupId::new)
                        .collect(Collectors.toSet());
            default:
                return new HashSet<>();
        }
    }

    @Override
    public Element<String> getLoadGroupName(LoadGroupId loadGroupId) {
        // Returns null for any id that was not created in the constructor.
        return m_LoadGroupNames.get(loadGroupId.getLoadGroupId());
    }

    @Override
    public Class<ILoadGroupConfiguration> getConfigClass() {
        return ILoadGroupConfiguration.class;
    }

    @Override
    public ILoadGroupConfiguration getItem() {
        return this;
    }

    /**
     * Only the plain space character is rejected. A null element or a null value passes, and a
     * passing element has its failure state cleared.
     */
    private boolean validateStringNoSpaces(Element<String> element) {
        if(element == null) {
            return true;
        }

        String value = element.getValue();
        if(value != null && value.contains(" ")) {
            element.setFailure(true, Bundle.Configuration_LoadGroup_NoSpacesErrorMessage());
            return false;
        }

        element.resetFailure();
        return true;
    }
}
