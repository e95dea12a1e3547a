/*
 * Holds the settings of one comparison as configuration elements, and validates, saves and loads
 * them under a 0-based prefix derived from its 1-based index. The settings are the configured
 * flag, parent group index, name, constant, hysteresis, operator, left and right operand types,
 * and mode. Property listeners keep the elements consistent with each other. Mode and operator
 * changes enable or disable the constant, hysteresis, operator and right operand. A change of the
 * left operand type rebuilds constant and hysteresis with that type, and switching the comparison
 * off resets it to defaults. Only constant mode is supported; any other mode leaves the inputs
 * disabled and sets a warning text.
 */
package de.telranix.pasw.device.umg801.configuration.comparators;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.ComparisonMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IComparison;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class Comparison
    extends AbstractConfigurationItem
    implements IComparison, IConfigItemDefaultSetter
{

    private final Element<Boolean> m_Configured;
    private final Element<Integer> m_ParentGroupIdx;
    private final Element<String> m_Name;
    private final Element<ISingleValue> m_Hysteresis;
    private final Element<ISingleValue> m_Constant;
    private final Element<ComparatorType> m_Operator;
    private final Element<ModuleValueType> m_OperandLhs;
    private final Element<ModuleValueType> m_OperandRhs;
    private final Element<ComparisonMode> m_Mode;
    private final Element<String> m_UnknownModeWarning;
    /**
     * The value types validate accepts for the left operand; only STANDARD until
     * setSupportedValues replaces the set.
     */
    private Set<ModuleValueType> m_SupportedValues = Collections.singleton(ModuleValueType.STANDARD);
    /**
     * The six relational operators accepted by validate; CHANGED and NOT_CHANGED are kept apart in
     * SUPPORTED_OPERATORS_SELF.
     */
    private static final Set<ComparatorType> SUPPORTED_OPERATORS = ImmutableSet.of(
        ComparatorType.EQUAL, ComparatorType.NOT_EQUAL, ComparatorType.GREATER, ComparatorType.GREATER_OR_EQUAL,
        ComparatorType.LESS, ComparatorType.LESS_OR_EQUAL);
    private static final Set<ComparatorType> SUPPORTED_OPERATORS_SELF =
        ImmutableSet.of(ComparatorType.CHANGED, ComparatorType.NOT_CHANGED);
    private static final Set<ComparisonMode> SUPPORTED_MODES = ImmutableSet.of(ComparisonMode.CONSTANT);
    /**
     * The operators for which the listeners disable hysteresis input: GREATER and LESS, but not
     * GREATER_OR_EQUAL or LESS_OR_EQUAL.
     */
    public static Set<ComparatorType> OPERATORS_WITHOUT_DEADBAND =
        ImmutableSet.of(ComparatorType.GREATER, ComparatorType.LESS);
    private int m_Idx;


    public Comparison(int idx)
    {
        // Set first because getSaveID, used for every element ID below, depends on it.
        this.m_Idx = idx;
        // Init
        m_Configured = new Element<>(getSaveID() + ".Configured");
        m_ParentGroupIdx = new Element<>(getSaveID() + ".ParentGroupIdx");
        m_Name = new Element<>(getSaveID() + ".Name");
        m_Hysteresis = new Element<>(getSaveID() + ".Hysteresis");
        m_Constant = new Element<>(getSaveID() + ".Constant");
        // The operator element is stored under the key suffix Type, not Operator.
        m_Operator = new Element<>(getSaveID() + ".Type");
        m_OperandLhs = new Element<>(getSaveID() + ".OperandLhs");
        m_OperandRhs = new Element<>(getSaveID() + ".OperandRhs");
        m_Mode = new Element<>(getSaveID() + ".Mode");
        // Holds the warning text that ModeChangeListener sets for an unsupported mode and clears
        // for CONSTANT.
        m_UnknownModeWarning = new Element<>(getSaveID() + ".UnknownModeWarning");

        // listener
        ModeChangeListener mcl = new ModeChangeListener();
        m_Mode.addPropertyChangeListener(mcl);
        OperatorChangeListener ocl = new OperatorChangeListener();
        m_Operator.addPropertyChangeListener(ocl);
        ConfiguredChangeListener ccl = new ConfiguredChangeListener();
        m_Configured.addPropertyChangeListener(ccl);

        ValuetypeChangeListener valuetypeChangeListener = new ValuetypeChangeListener();
        // Only the left operand's type drives the value type of constant and hysteresis; the right
        // operand has no such listener.
        m_OperandLhs.addPropertyChangeListener(valuetypeChangeListener);

        // This one listener is attached to the configured flag, name, mode and both operands;
        // constant, hysteresis and operator are not watched by it.
        ValidationListener validationListener = new ValidationListener(this);
        m_Configured.addPropertyChangeListener(validationListener);
        m_Name.addPropertyChangeListener(validationListener);
        m_Mode.addPropertyChangeListener(validationListener);
        m_OperandLhs.addPropertyChangeListener(validationListener);
        m_OperandRhs.addPropertyChangeListener(validationListener);

        // elements
        putElement(m_Configured);
        putElement(m_ParentGroupIdx);
        putElement(m_Name);
        putElement(m_Hysteresis);
        putElement(m_Constant);
        putElement(m_Operator);
        putElement(m_OperandLhs);
        putElement(m_OperandRhs);
        putElement(m_Mode);
        putElement(m_UnknownModeWarning);
    }


    public String getDisplayName()
    {
        // The bundle text and the index are joined with no separator, so any spacing has to come
        // from the bundle text.
        return Bundle.Device_Configuration_Comparison() + m_Idx;
    }


    @Override
    public boolean validate()
    {
        // comparison only has to be validated if it was configured "on"
        boolean valid = CheckTools.validateValuePresent(this.m_Configured);
        // The presence check runs first, so the unboxing of the flag is reached only when the flag
        // holds a value.
        if (valid && !this.getConfigured().getValue())
        {
            // Failure states left on the inputs are reset, so a switched-off comparison carries
            // none of them.
            this.m_Constant.resetFailure();
            this.m_Hysteresis.resetFailure();
            this.m_OperandRhs.resetFailure();
            this.m_OperandLhs.resetFailure();
            this.m_Operator.resetFailure();
            this.m_Name.resetFailure();
            this.m_Mode.resetFailure();
            return true;
        }

        // When the flag is missing, valid is already false, but the remaining checks still run on
        // their elements.
        valid &= CheckTools.validateOneFromSet(getOperator(), getSupportedOperators());
        valid &= CheckTools.validateStringValueLength(getName(), 0, 255, true);
        // The left operand must be one of the supported value types, by default only STANDARD.
        valid &= CheckTools.validateOneFromSet(getOperandLhs(), getSupportedValues());
        return valid;
    }


    @Override
    public void saveConfig(IConfigWriter writer)
    {
        // Index 5 writes under prefix 4, matching its save ID Comparison.4.
        String prefix = String.valueOf(m_Idx - 1);

        writer.saveBooleanElement(prefix, getConfigured());
        writer.saveIntegerElement(prefix, getParentComparatorGroupIdx());
        writer.saveStringElement(prefix, getName());
        writer.saveSingleValueElement(prefix, getConstant());
        writer.saveSingleValueElement(prefix, getHysteresis());
        writer.saveEnumElement(prefix, getOperator());
        writer.saveEnumElement(prefix, getMode());
        writer.saveModuleValueTypeElement(prefix, getOperandLhs());
        writer.saveModuleValueTypeElement(prefix, getOperandRhs());
    }


    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
        String prefix = String.valueOf(m_Idx - 1);

        reader.loadBooleanElement(prefix, getConfigured());
        reader.loadIntegerElement(prefix, getParentComparatorGroupIdx());
        reader.loadStringElement(prefix, getName());
        // Constant and hysteresis must already hold a value here, since their current value type
        // is handed to the reader. They are read before the left operand, so the type comes from
        // the values present before loading.
        reader.loadSingleValueElement(prefix, getConstant(), getConstant().getValue().getValueType());
        reader.loadSingleValueElement(prefix, getHysteresis(), getHysteresis().getValue().getValueType());

        reader.loadEnumElement(prefix, getOperator(), ComparatorType.class);
        reader.loadEnumElement(prefix, getMode(), ComparisonMode.class);
        reader.loadModuleValueTypeElement(prefix, getOperandLhs());
        reader.loadModuleValueTypeElement(prefix, getOperandRhs());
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
    public Element<Integer> getParentComparatorGroupIdx()
    {
        return m_ParentGroupIdx;
    }


    @Override
    public Element<String> getName()
    {
        return m_Name;
    }


    @Override
    public Element<ISingleValue> getHysteresis()
    {
        return m_Hysteresis;
    }


    @Override
    public Element<ISingleValue> getConstant()
    {
        return m_Constant;
    }


    public Set<ModuleValueType> getSupportedValues()
    {
        return m_SupportedValues;
    }


    /**
     * Replacing the set does not re-run validation; it takes effect on the next validate call.
     */
    public void setSupportedValues(Set<ModuleValueType> values)
    {
        m_SupportedValues = values;
    }


    @Override
    public Element<ModuleValueType> getOperandLhs()
    {
        return m_OperandLhs;
    }


    @Override
    public Element<ModuleValueType> getOperandRhs()
    {
        return m_OperandRhs;
    }


    @Override
    public Element<ComparatorType> getOperator()
    {
        return m_Operator;
    }


    public Set<ComparatorType> getSupportedOperators()
    {
        return SUPPORTED_OPERATORS;
    }


    @Override
    public Set<ComparisonMode> getSupportedModes()
    {
        return SUPPORTED_MODES;
    }


    @Override
    public Element<ComparisonMode> getMode()
    {
        return m_Mode;
    }


    public Element<String> getUnknownModeWarning()
    {
        return m_UnknownModeWarning;
    }


    public String getSaveID()
    {
        return "Comparison." + (m_Idx - 1);
    }


    @Override
    public void setDefaults()
    {
        m_Configured.setDefaultValue(false);
        m_Name.setDefaultValue("");
        m_ParentGroupIdx.setDefaultValue(0);
        // Both numeric parts start at zero with the STANDARD value type, the same type as the
        // default left operand.
        m_Hysteresis.setDefaultValue(new SingleValue(0d, 0d, ModuleValueType.STANDARD.getValueType()));
        m_Constant.setDefaultValue(new SingleValue(0d, 0d, ModuleValueType.STANDARD.getValueType()));
        m_Operator.setDefaultValue(ComparatorType.EQUAL);
        // CONSTANT is the one mode in SUPPORTED_MODES.
        m_Mode.setDefaultValue(ComparisonMode.CONSTANT);
        m_OperandLhs.setDefaultValue(ModuleValueType.STANDARD);
        m_OperandRhs.setDefaultValue(ModuleValueType.STANDARD);
        m_UnknownModeWarning.setDefaultValue("");
    }


    /**
     * Listens to the Comparator Mode
     *
     */
    private class ModeChangeListener
        implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // Everything is disabled first and the warning is set; only the CONSTANT branch
            // re-enables inputs, so any other mode or a null mode leaves them disabled with the
            // warning shown.
            getConstant().setEnabled(false);
            getHysteresis().setEnabled(false);
            getOperandRhs().setEnabled(false);
            getOperator().setEnabled(false);
            getUnknownModeWarning().setValue(Bundle.Device_Configuration_Comparison_Unknown_Mode_Warning());

            if (ComparisonMode.CONSTANT.equals(getMode().getValue()))
            {
                getConstant().setEnabled(true);
                getOperator().setEnabled(true);
                getOperandRhs().setEnabled(false);
                // For example, operator GREATER disables hysteresis, while EQUAL or
                // GREATER_OR_EQUAL enables it.
                getHysteresis().setEnabled(!OPERATORS_WITHOUT_DEADBAND.contains(getOperator().getValue()));
                getUnknownModeWarning().setValue("");
            }
        }

    }


    /**
     * Listens to the Comparator Operator
     *
     */
    private class OperatorChangeListener
        implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // Runs on every operator change without looking at the mode, so here hysteresis
            // follows the operator alone.
            getHysteresis().setEnabled(!OPERATORS_WITHOUT_DEADBAND.contains(getOperator().getValue()));
        }
    }


    /**
     * Resets all values of a comparison to their defaults, when it is set to not configured
     *
     */
    private class ConfiguredChangeListener
        implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            if (getConfigured().getValue() != null && !getConfigured().getValue())
            {
                // Only an explicit false resets; a null flag is ignored.
                resetToDefaults();
            }
        }

    }


    /**
     * Keeps the value type of constant and hysteresis in line with the left operand's type.
     */
    private class ValuetypeChangeListener
        implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            if (getConstant().getValue() == null || getHysteresis().getValue() == null
                || getOperandLhs().getValue() == null)
            {
                // Returns early while any of the three values is null, so nothing is rebuilt from
                // missing data.
                return;
            }
            Double constant = getConstant().getValue().getValue();
            Double hysteresis = getHysteresis().getValue().getValue();
            // Each number is kept and passed as both numeric arguments of a new SingleValue
            // carrying the left operand's value type. For example, a constant of 230.0 becomes
            // SingleValue(230.0, 230.0, newType); any separate second numeric part of the old
            // value is dropped.
            getConstant().setValue(new SingleValue(constant, constant, getOperandLhs().getValue().getValueType()));
            getHysteresis().setValue(new SingleValue(hysteresis,
                                                      hysteresis,
                                                      getOperandLhs().getValue().getValueType()));
        }
    }
}
