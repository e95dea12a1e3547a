package de.telranix.pasw.configurationitems;

import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configuration.spi.IConfigurationItemToStringProvider;
import de.telranix.pasw.configuration.spi.IConfigurationSetItem;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemBarrier;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

/**
 * Describes a time limit as an integer factor times a chosen date scale. The offered scales are
 * wrapped in ElementWrapper objects and kept in a set sorted by enum ordinal. The selected scale
 * and the factor are registered elements that are validated, saved and loaded. getBarrierValue
 * multiplies the scale's time by the factor and falls back to the defaults for missing values.
 * equals and hashCode compare only the selected scale and the factor values.
 */
public class ConfigurationItemTimeBarrier extends AbstractConfigurationItem implements IConfigurationItemBarrier<DateScaleEnum>, IConfigurationItemToStringProvider {

    /**
     * Default choice, used by the no-argument constructor together with Day as the preselected
     * scale.
     */
    private static final EnumSet<DateScaleEnum> DATESCALES = EnumSet.of(DateScaleEnum.Second, DateScaleEnum.Minute, DateScaleEnum.Hour, DateScaleEnum.Day, DateScaleEnum.Week, DateScaleEnum.Month, DateScaleEnum.Year);

    private static final String UNIQUE_NAME = "ConfigurationSetItemTimeBarrier";

    /**
     * Sorted by ElementWrapperComparator, so iteration, and any list built from it, runs from
     * Second up to Year in enum order.
     */
    private final Set<IConfigurationSetItem.ObjectWrapper<DateScaleEnum>> m_AvailableDateScales;

    private final Element<IConfigurationSetItem.ObjectWrapper<DateScaleEnum>> m_SelectedDateScale;

    private final Element<Integer> m_FactorElement;

    /**
     * Neither this nor the description element is passed to putElementAndAddPCListener; each one
     * is initialized on its own in the constructor.
     */
    private final Element<String> m_DisplayNameElement;
    
    private final Element<String> m_ConfigItemDesc;
    private String m_SelectionRequestText;

    public ConfigurationItemTimeBarrier() {
        this(DATESCALES, DateScaleEnum.Day);
    }

    public ConfigurationItemTimeBarrier(Set<DateScaleEnum> scales, DateScaleEnum defaultScale) {
        // Wrapping into a hash set first removes duplicate scales, because ElementWrapper equality
        // uses only the enum name.
        Set<IConfigurationSetItem.ObjectWrapper<DateScaleEnum>> wrapperSet = Sets.newHashSet(Iterables.transform(scales, scale -> new ElementWrapper(scale)));
        m_SelectionRequestText = Bundle.ConfigurationItemTimeBarrier_Request();
        m_AvailableDateScales = Sets.newTreeSet(new ElementWrapperComparator());
        m_AvailableDateScales.addAll(wrapperSet);
        m_FactorElement = new Element<>("Factor");
        // A default factor of 1 makes the barrier equal to one unit of the default scale.
        m_FactorElement.setDefaultValue(1);
        putElementAndAddPCListener(m_FactorElement);
        m_SelectedDateScale = new Element<>("Datescale");
        m_SelectedDateScale.setDefaultValue(new ElementWrapper(defaultScale));
        putElementAndAddPCListener(m_SelectedDateScale);
        m_DisplayNameElement = new Element<>("DisplayName");
        m_DisplayNameElement.setDefaultValue(Bundle.ConfigurationItemTimeBarrier_DisplayName());
        m_DisplayNameElement.initWithDefault();
        m_ConfigItemDesc = new Element<>("ConfigItemBarrierDescription");
        m_ConfigItemDesc.setDefaultValue("");
        m_ConfigItemDesc.initWithDefault();
        // Runs last, after the factor and scale elements have been registered and given their
        // defaults.
        initWithDefaults();
    }

    @Override
    public String getDisplayName() {
        return m_DisplayNameElement.getValue();
    }

    @Override
    public long getBarrierValue() {

        // Uses the default scale while no scale is selected, so the result is never computed from
        // a null selection.
        long time = m_SelectedDateScale.getValue() == null ? m_SelectedDateScale.getDefaultValue().getObject().getTime() : m_SelectedDateScale.getValue().getObject().getTime();

        // Falls back to the default factor of 1 when unset; the int is widened to long so the
        // product is a long. For example, factor 3 with a selected scale gives 3 times that
        // scale's getTime().
        long factor = (m_FactorElement.getValue() == null ? m_FactorElement.getDefaultValue() : m_FactorElement.getValue()).intValue();

        return time * factor;
    }

    @Override
    public boolean validate() {

        // Failures already recorded for these elements in other namespaces win, and the factor's
        // own failure state is then left untouched.
        if(hasAnyElementFailuresInNoneDefaultNamespaces(m_FactorElement, m_SelectedDateScale)) {
            return false;
        }
        
        Integer value = m_FactorElement.getValue();
        
        // Only a positive factor is valid; null, 0 or any negative number sets the failure message
        // on the factor.
        boolean validFactor = value != null && value>0;

        if(!validFactor) {
            m_FactorElement.setFailure(true, Bundle.ConfigurationItemTimeBarrier_InvalidFactor());
        }
        else {
            m_FactorElement.resetFailure();
        }

        return validFactor;
    }

    @Override
    public void load(IConfigLoader loader) {

        // The stored key is the enum name. If it is missing or matches no offered scale, the
        // current selection stays as it was.
        String key = loader.getValue(m_SelectedDateScale.getName());
        for(IConfigurationSetItem.ObjectWrapper elem:m_AvailableDateScales) {
            if(elem.getKey().equals(key)) {
                m_SelectedDateScale.setValue(elem);
            }
        }

        ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);
        configLoadHelper.loadValueOfInteger(m_FactorElement);
    }

    @Override
    public void save(IConfigSaver saver) {

        // With no selection nothing is written for the scale, so a later load keeps whatever
        // selection is then current.
        if(m_SelectedDateScale.getValue() != null) {
            saver.putValue(m_SelectedDateScale.getName(), m_SelectedDateScale.getValue().getKey());
        }

        ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);
        configSaveHelper.saveValueOfInteger(m_FactorElement);
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    public Element<Integer> getFactorElement() {
        return m_FactorElement;
    }

    public Element<String> getDisplayNameElement() {
        return m_DisplayNameElement;
    }

    @Override
    public Element<IConfigurationSetItem.ObjectWrapper<DateScaleEnum>> getElement() {
        return m_SelectedDateScale;
    }

    @Override
    public Set<IConfigurationSetItem.ObjectWrapper<DateScaleEnum>> getElements() {
        return m_AvailableDateScales;
    }

    @Override
    public String getSelectionRequest() {

        return m_SelectionRequestText;
    }

    public void setSelectionRequestText(String txt) {
        m_SelectionRequestText = txt;
    }

    public Element<String> getConfigItemBarrierDescription() {
        return m_ConfigItemDesc; 
    }

    @Override
    protected void buildSummary() {
    }

    @Override
    public boolean hasSummary() {
        return false;
    }

    /**
     * Built from current element values, so the hash changes whenever the factor or the selection
     * changes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(m_SelectedDateScale.getValue(), m_FactorElement.getValue());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ConfigurationItemTimeBarrier other = (ConfigurationItemTimeBarrier) obj;
        if (!Objects.equals(this.m_SelectedDateScale.getValue(), other.m_SelectedDateScale.getValue())) {
            return false;
        }
        if (!Objects.equals(this.m_FactorElement.getValue(), other.m_FactorElement.getValue())) {
            return false;
        }
        return true;
    }

    @Override
    public String getAsText() {
        // Yields "factor label", for example "2 " followed by the Week label. It needs a selected
        // scale and does not fall back to the default the way getBarrierValue does.
        return String.format("%s %s", this.getFactorElement().getValue(), this.getElement().getValue().getObject().getLabel());
    }

    /**
     * Pairs a scale with a string key (its enum name) used for persistence. toString returns the
     * scale's label for display, and equality and hash use the key only.
     */
    class ElementWrapper implements IConfigurationSetItem.ObjectWrapper<DateScaleEnum> {

        private final String m_Key;

        private final DateScaleEnum m_DateScale;

        public ElementWrapper(DateScaleEnum dateScale) {
            m_DateScale = dateScale;
            m_Key = m_DateScale.name();
        }

        @Override
        public String toString() {

            return m_DateScale.getLabel();
        }

        @Override
        public DateScaleEnum getObject() {
            return m_DateScale;
        }

        @Override
        public String getKey() {
            return m_Key;
        }

        public String getDescription() {
            return m_DateScale.name();
        }

        @Override
        public int hashCode() {
            return Objects.hash(m_Key);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final ElementWrapper other = (ElementWrapper) obj;
            if (!Objects.equals(this.m_Key, other.m_Key)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Orders wrappers by enum ordinal. The TreeSet also treats two wrappers with the same ordinal
     * as one entry.
     */
    public class ElementWrapperComparator implements Comparator<IConfigurationSetItem.ObjectWrapper<DateScaleEnum>> {

        @Override
        public int compare(IConfigurationSetItem.ObjectWrapper<DateScaleEnum> o1, IConfigurationSetItem.ObjectWrapper<DateScaleEnum> o2) {
            return Integer.compare(((DateScaleEnum) o1.getObject()).ordinal(), ((DateScaleEnum) o2.getObject()).ordinal());
        }
    }

}
