package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;

import java.beans.PropertyChangeEvent;
import java.util.List;
import java.util.function.Predicate;

/**
 * Base implementation of the {@link IIdentity} interface
 * 
 */
public abstract class BaseIdentity extends AbstractConfigurationItem
    implements IIdentity, IConfigItemDefaultSetter {

    ///////////////////////////////////////////////////////////////////////////
    // ATTRIBUTES

    /** The name */
    private final Element<String> m_Name;

    /** The description */
    private final Element<String> m_Desc;

    /**
     * Passed to IdentitySaver when defaults are loaded.
     */
    private final IDevice m_Device;

    /**
     * The validation listener on {@link #m_Name} and {@link #m_Desc}
     */
    private final ValidationListener m_ValidationLstnr;

    ///////////////////////////////////////////////////////////////////////////
    // CONSTRUCTION

    /**
     * Initialises the identity config
     */
    public BaseIdentity(IDevice device) {
        this.m_Device = device;
        // Both elements share the item's property change support and are registered under their
        // own names.
        this.m_Name = new Element<String>("IDENTITY_NAME", getPropertyChangeSupport());
        putElement(m_Name.getName(), m_Name);
        this.m_Desc = new Element<String>("IDENTITY_DESC", getPropertyChangeSupport());
        putElement(m_Desc.getName(), m_Desc);

        // One listener instance serves both elements, so a change to either one re-validates the
        // whole item.
        this.m_ValidationLstnr = new ValidationListener();
        this.m_Name.addPropertyChangeListener(m_ValidationLstnr);
        this.m_Desc.addPropertyChangeListener(m_ValidationLstnr);
    }

    /**
     * @see IConfigItemDefaultSetter#setDefaults()
     */
    @Override
    public void setDefaults() {
        // Loaded identity values are passed to Element::setDefaultValue, so they become defaults
        // rather than current values.
        IdentitySaver.loadIdentity(m_Device, this, Element::setDefaultValue);
    }

    @Override
    public void commit() {
        // After the base commit, the committed name and description become the new defaults.
        super.commit();
        setValueAsDefault(getName());
        setValueAsDefault(getDescription());
    }

    private void setValueAsDefault(Element<String> ele) {
        ele.setDefaultValue(ele.getValue());
    }

    /**
     * @see IConfigItem#getDisplayName()
     */
    @Override
    public String getDisplayName() {
        return Bundle.Device_Identity();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getter/Setter

    /**
     * @see IIdentity#getName()
     */
    @Override
    public Element<String> getName() {
        return this.m_Name;
    }

    /**
     * @see IIdentity#getDescription()
     */
    @Override
    public Element<String> getDescription() {
        return this.m_Desc;
    }

    ///////////////////////////////////////////////////////////////////////////
    // IConfigMember

    /**
     * @see IConfigItem#getSaveID()
     */
    @Override
    public String getSaveID() {
        return "Device_Identity"; //$NON-NLS-1$
    }

    /**
     * @see IConfigMember#loadConfig(IConfigReader, List)
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Name is read before description, matching the order in saveConfig.
        reader.loadStringElement(getSaveID(), getName());
        reader.loadStringElement(getSaveID(), getDescription());
    }

    /**
     * @see IConfigMember#saveConfig(IConfigWriter)
     */
    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveStringElement(getSaveID(), getName());
        writer.saveStringElement(getSaveID(), getDescription());
    }

    
    
    ///////////////////////////////////////////////////////////////////////////
    // TOOLLS
    /**
     * Validates the item whenever a value changes
     */
    private class ValidationListener extends AbstractValueChangeListener {

        /**
         * validates the item
         */
        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            validate();
        }
    }

    /**
     * Checks a string element for length
     * 
     * @param ele the element to check (value null would be allowed)
     * @param maxlength the max length of the element
     * @param toolongResString the error text if the value is too long
     * @param restrctnsResString the restrictions hint
     * 
     * @return true if everything is all right
     */
    protected boolean checkStringElement(Element<String> ele, int maxlength, String toolongResString, String restrctnsResString) {
        // Example: with maxlength 32, a 33-character value fails and a 32-character one passes. A
        // null value passes without reaching the predicate.
        return checkStringElement(ele, value -> value.length() > maxlength, toolongResString, restrctnsResString);
    }

    /**
     * Checks a string element for length
     * 
     * @param ele the element to check (value null would be allowed)
     * @param isTooLong predicate which checks if the string is too long
     * @param toolongResString the error text if the value is too long
     * @param restrctnsResString the restrictions hint
     * 
     * @return true if everything is all right
     */
    protected boolean checkStringElement(Element<String> ele, Predicate<String> isTooLong, String toolongResString, String restrctnsResString) {
        boolean result;

        // Null counts as valid and clears any earlier failure, so the predicate never receives
        // null.
        if (ele.getValue() == null) {
            ele.resetFailure();
            result = true;
        } else if (isTooLong.test(ele.getValue())) {
            result = false;
            // The message is built as toolong + " (" + restrictions + ")". For example "A" and "B"
            // give "A (B)".
            StringBuilder errText = new StringBuilder(toolongResString);
            errText.append(" (");
            errText.append(restrctnsResString);
            errText.append(")");
            ele.setFailure(true, errText.toString());
        } else {
            ele.resetFailure();
            result = true;
        }

        return result;
    }
}
