/*
 * Holds the settings of one comparator group as named configuration elements, and validates, saves
 * and loads them. The settings are whether the group is configured, its name, logic operator, lead
 * time, minimum active time and inversion. The 1-based index given to the constructor fixes both
 * the element IDs and the 0-based prefix used with the config reader and writer. A listener on the
 * configured flag resets the group to defaults once the flag becomes false, and the caller's
 * delete listener is attached to the same flag. Validation is skipped for a group that is switched
 * off.
 */
package de.telranix.pasw.device.umg801.configuration.comparators;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IComparatorGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class ComparatorGroup
    extends AbstractConfigurationItem
    implements IComparatorGroup, IConfigItemDefaultSetter
{

    private final Element<Boolean> m_Configured;
    private final Element<String> m_Name;
    private final Element<ResultOperationType> m_Operator;
    private final Element<Integer> m_LeadTime;
    private final Element<Integer> m_MinActiveTime;
    private final Element<Boolean> m_Inverted;
    /**
     * Only AND, OR and XOR pass the operator check in validate.
     */
    private static final Set<ResultOperationType> SUPPORTED_OPERATORS =
        EnumSet.of(ResultOperationType.LOGIC_AND, ResultOperationType.LOGIC_OR, ResultOperationType.LOGIC_XOR);
    /**
     * A 1-based index, used unchanged for the display name and getFwIdx, and reduced by one for
     * element IDs and config prefixes.
     */
    private final int m_Idx;


    public ComparatorGroup(int idx, PropertyChangeListener deleteGroupListener)
    {
        // Must be assigned before the elements are built, since getSaveID derives their IDs from
        // it; with idx 3 every ID begins with ComparatorGroup.2.
        m_Idx = idx;
        // Init
        m_Configured = new Element<>(getSaveID() + ".Configured");
        m_Name = new Element<>(getSaveID() + ".Name");
        m_Operator = new Element<>(getSaveID() + ".Operator");
        m_LeadTime = new Element<>(getSaveID() + ".LeadTime");
        m_MinActiveTime = new Element<>(getSaveID() + ".MinActiveTime");
        m_Inverted = new Element<>(getSaveID() + ".Inverted");

        // listener
        ConfiguredChangeListener c = new ConfiguredChangeListener();
        m_Configured.addPropertyChangeListener(c);
        // The caller's listener also receives every change of the configured flag, next to the
        // internal reset listener.
        m_Configured.addPropertyChangeListener(deleteGroupListener);

        putElement(m_Configured);
        putElement(m_Name);
        putElement(m_Operator);
        putElement(m_LeadTime);
        putElement(m_MinActiveTime);
        putElement(m_Inverted);
    }


    public String getDisplayName()
    {
        // Uses the raw index, so group 1 shows as Comparator Group 1 while its save ID is
        // ComparatorGroup.0.
        return "Comparator Group " + m_Idx;
    }


    @Override
    public boolean validate()
    {
        // A group switched off passes without any of its other values being checked.
        if (!getConfigured().getValue())
        {
            return true;
        }

        boolean valid = CheckTools.validateOneFromSet(getOperator(), getSupportedOperators());
        // The name may be 0 to 255 characters; the &= lets this check run even when the operator
        // check has already failed.
        valid &= CheckTools.validateStringValueLength(getName(), 0, 255, true);

        return valid;
    }


    @Override
    public void saveConfig(IConfigWriter writer)
    {
        // Slots are 0-based, so index 1 writes under prefix 0, the same number its save ID uses.
        String prefix = String.valueOf(m_Idx - 1);

        writer.saveBooleanElement(prefix, getConfigured());
        writer.saveStringElement(prefix, getName());
        writer.saveEnumElement(prefix, getOperator());

        writer.saveIntegerElement(prefix, getLeadTime());
        writer.saveIntegerElement(prefix, getMinActiveTime());
        writer.saveBooleanElement(prefix, getInverted());
    }


    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
        String prefix = String.valueOf(m_Idx - 1);

        reader.loadBooleanElement(prefix, getConfigured());
        reader.loadStringElement(prefix, getName());
        // Elements are read in the same order saveConfig writes them, and the enum class is passed
        // so the stored value can be mapped to a ResultOperationType.
        reader.loadEnumElement(prefix, getOperator(), ResultOperationType.class);

        reader.loadIntegerElement(prefix, getLeadTime());
        reader.loadIntegerElement(prefix, getMinActiveTime());
        reader.loadBooleanElement(prefix, getInverted());
    }


    @Override
    public Element<Boolean> getConfigured()
    {
        return m_Configured;
    }


    @Override
    public int getFwIdx()
    {
        return m_Idx;
    }


    @Override
    public Element<String> getName()
    {
        return m_Name;
    }


    public Set<ResultOperationType> getSupportedOperators()
    {
        return SUPPORTED_OPERATORS;
    }


    @Override
    public Element<ResultOperationType> getOperator()
    {
        return m_Operator;
    }


    @Override
    public Element<Integer> getLeadTime()
    {
        return m_LeadTime;
    }


    @Override
    public Element<Integer> getMinActiveTime()
    {
        return m_MinActiveTime;
    }


    @Override
    public Element<Boolean> getInverted()
    {
        return m_Inverted;
    }


    public String getSaveID()
    {
        return "ComparatorGroup." + (m_Idx - 1);
    }


    /**
     * Reacts to changes of the configured flag.
     */
    private class ConfiguredChangeListener
        implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // set ResultOperationType to AND and reset all other properties if group is set to unconfigured
            if (getConfigured().getValue() != null && !getConfigured().getValue())
            {
                // The null check means a cleared flag causes no reset; only an explicit false
                // calls resetToDefaults.
                resetToDefaults();
            }
        }

    }


    @Override
    public void setDefaults()
    {
        m_Configured.setDefaultValue(false);
        m_Inverted.setDefaultValue(false);
        // LOGIC_AND as the default lies inside SUPPORTED_OPERATORS, so a group switched on with
        // default values passes the operator check.
        m_Operator.setDefaultValue(ResultOperationType.LOGIC_AND);
        m_MinActiveTime.setDefaultValue(0);
        m_LeadTime.setDefaultValue(0);
        m_Name.setDefaultValue("");
    }

}
