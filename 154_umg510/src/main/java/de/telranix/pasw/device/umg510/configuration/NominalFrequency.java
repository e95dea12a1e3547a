package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INominalFrequency;
import de.telranix.pasw.device.configuration.impl.BaseNominalFrequency;
import de.telranix.pasw.device.values.SingleValue;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Nominal frequency configuration for umg510, assigns
 * ranges for nominal frequencies, input values and allowed inputs
 */
public class NominalFrequency extends BaseNominalFrequency {
    /** Predefined range for 50Hz. */
    public static final INominalFrequency.Range RANGE_50HZ = new INominalFrequency.Range(42.5, 57.5, "50Hz");
    /** Predefined range for 60Hz. */
    public static final INominalFrequency.Range RANGE_60HZ = new INominalFrequency.Range(51.0, 69.9, "60Hz");
    /** Predefined range for wide frequencies. */
    public static final INominalFrequency.Range RANGE_WIDE = new INominalFrequency.Range(15.0, 440.0, "Widerange");
    /**
     * Allowed inputs for nominalfrequencies. Used by {@link BaseNominalFrequency#getInputs()}
     */
    final private static Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.Overall));
    /**
     * Allowed ranges for nominal frequency, used by {@link BaseNominalFrequency#getRanges()}
     */
    final private static Set<INominalFrequency.Range> RANGES;

    /**
     * Statically initialize allowed ranges.
     */
    static {
        // Insertion order is kept, so ranges list as 50Hz, 60Hz, Widerange. The 50Hz range
        // (42.5–57.5) and the 60Hz range (51.0–69.9) overlap between 51.0 and 57.5, and Widerange
        // (15.0–440.0) covers both.
        final Set<INominalFrequency.Range> ranges = new LinkedHashSet<INominalFrequency.Range>();
        ranges.add(RANGE_50HZ);
        ranges.add(RANGE_60HZ);
        ranges.add(RANGE_WIDE);
        RANGES = Collections.unmodifiableSet(ranges);
    }

    /**
     * Constructor for assigning the allowed default value.
     */
    public NominalFrequency() {
        // Setting the default here means a new instance has 50Hz before setDefaults is ever
        // called.
        getNominalFrequency(Input.Overall).setDefaultValue(RANGE_50HZ);
    }

    /**
     * {@inheritDoc}
     */
    public void setDefaults(){
        getNominalFrequency(Input.Overall).setDefaultValue(RANGE_50HZ);
    }

    /**
     * Nothing to check for the predefined ranges.
     * 
     * @param ci
     *        the element which is to be checked
     * @return always true
     */
    @Override
    public boolean validate(final IConfigurationItem ci){
        return true;
    }

    @Override
    public Set<Input> getInputs() {
        // Only Overall carries a nominal frequency on this device.
        return INPUTS;
    }

    @Override
    public Set<INominalFrequency.Range> getRanges() {
        return RANGES;
    }

    /**
     * Callers get null for every input and must handle it.
     */
    @Override
    public Element<SingleValue> getUserDefinedFreqInput(final Input input) {
        /** No user defined frequency input. */
        return null;
    }

}
