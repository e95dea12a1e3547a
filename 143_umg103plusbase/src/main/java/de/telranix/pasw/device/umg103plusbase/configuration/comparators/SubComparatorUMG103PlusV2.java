/*
 * Adds a comparator name and a hysteresis percentage to the base comparator settings. Both new
 * elements share the item's property change support and one ValidationListener, and they are
 * loaded and saved after the base elements under the same save ID. validate() combines the base
 * result with the name and hysteresis checks, which are enforced only while the comparator type is
 * not NOTUSED. Defaults come from ComparatorHelperV2, using this item's type and the
 * ISubComparator given at construction.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.comparators;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.umg103plusbase.confighelper.ComparatorHelperV2;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.List;

public class SubComparatorUMG103PlusV2 extends SubComparatorUMG103Plus implements IConfigItemDefaultSetter {
    /**
     * Upper bound for the name length, also formatted into the restriction message shown when the
     * check fails.
     */
    private static final int MAXLENGTH_COMPARATOR_NAME = 7;

    /**
     * Lower and upper bounds handed to CheckTools.validateDoubleRange, reported with the unit
     * below.
     */
    private static final int MIN_HYSTERESIS_RANGE = 0;
    private static final int MAX_HYSTERESIS_RANGE = 100;
    private static final String HYSTERESIS_UNIT = "%";
    private final Element<String> m_Name;
    private final Element<Double> m_Hysteresis;

    private final ISubComparator m_SubComp;

    public SubComparatorUMG103PlusV2(Types type, int index, INumericValueMap<ValueParams> valueMap, IValueSpecHelper valueSpecHelper, ISubComparator subComp) {
        this(type, index, valueMap, valueSpecHelper, subComp, FixSettingsParameters.NO_FIXED_PARAMETERS);
    }

    public SubComparatorUMG103PlusV2(Types type, int index, INumericValueMap<ValueParams> valueMap, IValueSpecHelper valueSpecHelper, ISubComparator subComp, FixSettingsParameters fixSettingsParameters) {
        super(type, index, valueMap, valueSpecHelper, fixSettingsParameters);
        // Suffix that makes element names unique per comparator; for index 3 the name element
        // becomes "COMPARATOR_NAME" + type.name() + "3".
        final String namePostFix = type.name() + index;
        // One listener built for this item is attached to both new elements.
        final ValidationListener valLstnr = new ValidationListener(this);

        m_SubComp = subComp;
        m_Name = new Element<>("COMPARATOR_NAME" + namePostFix, getPropertyChangeSupport());
        m_Name.addPropertyChangeListener(valLstnr);
        putElement(m_Name);

        m_Hysteresis = new Element<>("COMPARATOR_HYSTERESIS" + namePostFix, getPropertyChangeSupport());
        m_Hysteresis.addPropertyChangeListener(valLstnr);
        putElement(m_Hysteresis);

        // The comparator type stays editable only when the fixed-settings parameters allow
        // changing it.
        getComparatorType().setEnabled(isParameterChangeable(ParameterType.COMPARATOR_TYPE));
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Base elements load first, then name and hysteresis, the same order saveConfig writes
        // them.
        super.loadConfig(reader, errList);
        reader.loadStringElement(getSaveIDIntern(), getName());
        reader.loadDoubleElement(getSaveIDIntern(), getHysteresis());
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        super.saveConfig(writer);
        writer.saveStringElement(getSaveIDIntern(), getName());
        writer.saveDoubleElement(getSaveIDIntern(), getHysteresis());
    }

    @Override
    public void setDefaults() {
        ComparatorHelperV2.setComparatorDefaults(this, m_Type, m_SubComp);
    }

    @Override
    public Element<String> getName() {
        return m_Name;
    }

    @Override
    public Element<Double> getHysteresis() {
        return m_Hysteresis;
    }

    @Override
    public boolean validate() {
        boolean result = super.validate();

        // A comparator whose type is NOTUSED skips the name and hysteresis checks.
        final boolean isComparatorUsed = !ComparatorType.NOTUSED.equals(getComparatorType().getValue());
        // The &= evaluates its right side every time, so both checks run and update their failure
        // state even after an earlier check failed.
        result &= validateName(this, isComparatorUsed);
        result &= validateHysteresis(isComparatorUsed);

        return result;
    }

    private boolean validateName(IComparatorSettings settings, final boolean isComparatorUsed) {
        // For an unused comparator, any stale failure on the name is cleared and any value is
        // accepted.
        if (!isComparatorUsed) {
            settings.getName().resetFailure();
            return true;
        } else {
            // Fails when the name is longer than MAXLENGTH_COMPARATOR_NAME, with the limit (7)
            // inserted into the restriction text.
            return CheckTools.checkStringElement(settings.getName(), MAXLENGTH_COMPARATOR_NAME, Bundle.SubComparatorUMG103Plus_Identity_NameTooLong(), String.format(Bundle.SubComparatorUMG103Plus_Identity_DevNameRstrctns(), MAXLENGTH_COMPARATOR_NAME));
        }
    }

    private boolean validateHysteresis(final boolean isComparatorUsed) {
        if (!isComparatorUsed) {
            // For an unused comparator, the hysteresis failure is cleared and any value passes.
            getHysteresis().resetFailure();
            return true;
        } else {

            return CheckTools.validateDoubleRange(getHysteresis(), MIN_HYSTERESIS_RANGE, MAX_HYSTERESIS_RANGE, HYSTERESIS_UNIT);
        }
    }

    @Override
    public Integer getIndex() {
        return m_Index;
    }

}
