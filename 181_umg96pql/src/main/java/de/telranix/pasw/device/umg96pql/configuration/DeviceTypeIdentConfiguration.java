/*
 * Holds one integer setting, the device type identity, as a configuration item that is saved and
 * loaded under the fixed save ID and validated against the range 0..65535. The constructor
 * registers the element for load and save and attaches a ValidationListener built on this item to
 * the element's property changes. The static isEnabled decides from software variant and firmware
 * release whether the item applies.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDeviceTypeIdentity;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;

import java.util.List;
import java.util.Optional;

public class DeviceTypeIdentConfiguration extends AbstractConfigurationItem implements
        IDeviceTypeIdentity, IConfigItemDefaultSetter, IConfigItemFactory<IDeviceTypeIdentity> {

    /**
     * The single persisted value; the same instance is handed out by getDeviceTypeIdentity and
     * used by validate, saveConfig and loadConfig.
     */
    private final Element<Integer> m_DeviceTypeIdentity = new Element<>("DEVICETYPE_IDENTITY");

    private final ValidationListener m_ValidationListener;

    private static final int DEVICETYPE_ID_MIN = 0;
    private static final int DEVICETYPE_ID_MAX = 65535;
    private static final int DEVICETYPE_ID_DEFAULT = 101;

    public DeviceTypeIdentConfiguration() {
        // Added elements for load and save
        putElement(m_DeviceTypeIdentity);

        // Added listeners
        m_ValidationListener = new ValidationListener(this);
        // The listener is created after putElement, so the element is already registered when the
        // listener starts to receive its changes.
        m_DeviceTypeIdentity.addPropertyChangeListener(m_ValidationListener);
    }

    /**
     * An absent variant counts as STANDARD, so only EON qualifies: Optional.empty() with 3.60
     * gives false, EON with 3.54 gives false, EON with 3.55 gives true.
     */
    public static boolean isEnabled(Optional<SoftwareVariant> softwareVariant, float fwRelease) {
        return SoftwareVariant.EON.equals(softwareVariant.orElse(SoftwareVariant.STANDARD))
               && fwRelease >= 3.55f;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public Class<IDeviceTypeIdentity> getConfigClass() {
        return IDeviceTypeIdentity.class;
    }

    @Override
    public IDeviceTypeIdentity getItem() {
        return this;
    }

    @Override
    public void setDefaults() {
        // Only the default is set here (101), not the current value.
        getDeviceTypeIdentity().setDefaultValue(DEVICETYPE_ID_DEFAULT);
    }

    @Override
    public String getSaveID() {
        return "Device_TypeIdentityConfig";
    }

    @Override
    public Element<Integer> getDeviceTypeIdentity() {
        return m_DeviceTypeIdentity;
    }

    @Override
    public boolean validate() {
        // Both bounds are inclusive limits passed to CheckTools, with an empty message text.
        return CheckTools.validateIntegerRange(getDeviceTypeIdentity(), DEVICETYPE_ID_MIN, DEVICETYPE_ID_MAX, "");
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveIntegerElement(getSaveID(), getDeviceTypeIdentity());
    }

    @Override
    public void loadConfig(IConfigReader loader, List<Message> errList) {
        loader.loadIntegerElement(getSaveID(), getDeviceTypeIdentity());
    }

}
