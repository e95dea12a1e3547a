/*
 * Keeps one factor per comparator, which scales that comparator's reference against the nominal
 * value. It holds three parallel lists indexed by comparator: a fixed label, a fixed symbol, and
 * an editable Double factor. How many entries there are depends only on the software variant
 * passed to the constructor: six for EON, none for any other variant. setDefaults, validate,
 * saveConfig and loadConfig all walk the factor list by index, and the static isEnabled decides
 * from the device feature map whether the item should exist at all.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IComparatorsNomValueFactorsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.modbus.devicefeature.DeviceFeatureMap;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

/**
 * configuration implementation for adjusting the comparator reference values
 * by a factor depending on the nominal value (like 5A in a 4/5A-Device)
 * this for example is used by EON.
 *
 *
 */
public class ComparatorsNomValueFactorsConfiguration
    extends AbstractConfigurationItem
    implements IComparatorsNomValueFactorsConfiguration, IConfigItemDefaultSetter, //
                IConfigItemFactory<IComparatorsNomValueFactorsConfiguration>
{
       
    // configuration list for comparator
    private final List<Element<String>> m_Comparator = new ArrayList<>();
    
    // configuration list for comparator names
    private final List<Element<String>> m_ComparatorNames = new ArrayList<>();

    // configuration list for factor
    private final List<Element<Double>> m_Factors = new ArrayList<>();    
    
    /**
     * A single listener, built from this item, is shared by every factor element; because it is
     * created as a field initializer, it already exists when the constructor loop registers it.
     */
    final private ValidationListener m_ValidationLstnr = new ValidationListener(this);
    
    /**
     * Index i ties the three lists together; for EON, COMPARATOR_2, COMPARATOR_NAME_2 and
     * NOMINAL_VALUE_FACTOR_2 all belong to the pair ("Vergleicher 2A-C", "U>"), and an empty name
     * list leaves all three lists empty.
     */
    public ComparatorsNomValueFactorsConfiguration(SoftwareVariant softwareVariant) {
        List<Pair<String, String>> comparatorNames = getCustomerSpecificComparatorNames(softwareVariant);
        // init comparator list
        for(int i = 0; i < comparatorNames.size(); i++) {
            Element<String> comparatorEle = new Element<>("COMPARATOR_" + i);
            // The label and symbol elements are disabled and have identical default and initial
            // values, so they only display the fixed pair.
            comparatorEle.setEnabled(false);
            comparatorEle.setDefaultValue(comparatorNames.get(i).getLeft());
            comparatorEle.setInitialValue(comparatorNames.get(i).getLeft());
            m_Comparator.add(comparatorEle);
            Element<String> comparatorNameEle = new Element<>("COMPARATOR_NAME_" + i);
            comparatorNameEle.setEnabled(false);
            comparatorNameEle.setDefaultValue(comparatorNames.get(i).getRight());
            comparatorNameEle.setInitialValue(comparatorNames.get(i).getRight());
            m_ComparatorNames.add(comparatorNameEle);
            Element<Double> factorEle = new Element<>("NOMINAL_VALUE_FACTOR_" + i);
            m_Factors.add(factorEle);
            factorEle.addPropertyChangeListener(m_ValidationLstnr);
            // Only the factor element goes to putElement and gets the listener; label and symbol
            // elements can be reached only through their getters.
            putElement(factorEle);
        }
    }

    /**
     * Returns false when the map is absent or does not support EON_COMPARATORS_2_00.
     */
    public static boolean isEnabled(Optional<DeviceFeatureMap> featureMap) {
        return
            featureMap
                .map(map -> map.supportsFeature(FeatureDescriptions.EON_COMPARATORS_2_00))
                .orElse(Boolean.FALSE)
            ;
    }

    @Override
    public String getDisplayName() {
        return null;
    }
    
    @Override
    public Class<IComparatorsNomValueFactorsConfiguration> getConfigClass() {
        return IComparatorsNomValueFactorsConfiguration.class;
    }

    @Override
    public IComparatorsNomValueFactorsConfiguration getItem() {
        return this;
    }
    
    /**
     * The left side of each pair becomes the comparator label and the right side becomes the
     * symbol; List.of returns an unmodifiable list.
     */
    private static List<Pair<String,String>> getCustomerSpecificComparatorNames(SoftwareVariant softwareVariant) {
        if (SoftwareVariant.EON.equals(softwareVariant)) {
            return 
                List.of(
                    Pair.of("Vergleicher 1A", "I>"),
                    Pair.of("Vergleicher 1B", "I>>"),
                    Pair.of("Vergleicher 2A-C", "U>"),
                    Pair.of("Vergleicher 3A-C", "U>>"),
                    Pair.of("Vergleicher 4A-C", "U<"),
                    Pair.of("Vergleicher 5A-C", "U<<")
                )        
            ;
        }
        return List.of(); // no customer specific implementations for any other device variant
    }
    
    
    // ----- IConfigItemDefaultSetter START -----------------------------------------
    @Override
    // inhert doc. from parent class.
    public void setDefaults() {
        // Indices 0 to 5 follow the EON list order: I> 0.8, I>> 1.0, U> 1.1, U>> 1.2, U< 0.9, U<<
        // 0.1. Without factor elements nothing is set.
        if (m_Factors.isEmpty()) {
            return;
        }
        // A non-empty factor list always has exactly six entries, as the constructor builds it, so
        // indexes 0 to 5 are in range here.
        setDefaultForFactor(0, 0.8);
        setDefaultForFactor(1, 1.0);
        setDefaultForFactor(2, 1.1);
        setDefaultForFactor(3, 1.2);
        setDefaultForFactor(4, 0.9);
        setDefaultForFactor(5, 0.1);
    }
    
    private void setDefaultForFactor(int index, double factor) {
        // Only the default value is set; the element's current or initial value stays as it is.
        getFactor(index).setDefaultValue(factor);
    }
    // ----- IConfigItemDefaultSetter END -------------------------------------------
    
    
    // ----- IComparatorsNomValueFactorsConfiguration START -------------------------
    @Override
    // inhert doc. from parent class.
    public String getSaveID() {
        // saveConfig and loadConfig use this same ID for every factor and pass each factor element
        // along with it.
        return "Device_ComparatorsNominalValueFactors";
    }

    @Override
    // inhert doc. from parent class.
    public int getCountAvailableFactorSettings() {
        // Returns 6 for the EON variant and 0 for any other, which also bounds the save and load
        // loops.
        return m_Factors.size();
    }

    @Override
    // inhert doc. from parent class.
    public Element<String> getComparator(int comparatorNumber) {
        // The index is passed straight to List.get, so anything outside 0 to count-1 throws
        // IndexOutOfBoundsException.
        return m_Comparator.get(comparatorNumber);
    }

    @Override
    // inhert doc. from parent class.
    public Element<String> getComparatorName(int comparatorNumber) {
        return m_ComparatorNames.get(comparatorNumber);
    }

    @Override
    // inhert doc. from parent class.
    public Element<Double> getFactor(int comparatorNumber) {
        return m_Factors.get(comparatorNumber);
    }

    @Override
    // inhert doc. from parent class.
    public boolean validate() {
       boolean result = true;
       
        // The two current comparators, I> and I>>, accept 0.01 to 2.0, and the four voltage
        // comparators accept 0.05 to 2.0; for example, 0.03 fits index 0 but not index 3. With no
        // factors, both loops are skipped and validate returns true.
        for(int i = 0; i < 2 && i < m_Factors.size(); i++) {
            // The non-short-circuit &= still runs the check on every factor after an earlier one
            // fails.
            result &= CheckTools.validateDoubleRangeWithDoubleLimit(getFactor(i), 0.01, 2.0, "");
        }
        for(int i = 2; i < 6 && i < m_Factors.size(); i++) {
            result &= CheckTools.validateDoubleRangeWithDoubleLimit(getFactor(i), 0.05, 2.0, "");
        }
       
       return result;
    }

    @Override
    // inhert doc. from parent class.
    public void saveConfig(IConfigWriter writer) {
        for (int i=0;i< getCountAvailableFactorSettings(); i++) {
            // Factors are written in index order, and loadConfig reads them back in that same
            // order.
            writer.saveDoubleElement(getSaveID(), getFactor(i));
        }  
    }

    @Override
    // inhert doc. from parent class.
    public void loadConfig(IConfigReader reader, List<Message> list) {
       for (int i=0;i< getCountAvailableFactorSettings(); i++) {
           // Loading depends on the same element order and count that were used when saving.
           reader.loadDoubleElement(getSaveID(), getFactor(i));
       }
    }
    // ----- IComparatorsNomValueFactorsConfiguration END ---------------------------
}
