/*
 * Declares the nominal-frequency settings of a device. For each input it holds a chosen Range, a
 * user-defined frequency value and that value's min and max bounds. getInputs supplies the inputs
 * and getRanges the ranges to choose from. Range is a small value type of min, max and name. The
 * default methods expose a single nominal value type key and map it back to the inputs.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.api.tools.ResourceLegacyTool;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.Set;

/**
 * Nominal frequency configuration interface
 *
 */
public interface INominalFrequency extends IConfigurationItem
{
    String PROPERTY_NOMINAL_FREQUENCY = "NOMINAL_FREQUENCY";

    String PROPERTY_NOMINAL_FREQUENCY_USERDEFINED = "NOMINAL_FREQ_USERDEFINED";
    
    /**
     * The annotations name getRanges as the source of selectable values and getInputs as the
     * method to iterate over, so the element for one input holds one of the ranges from getRanges.
     */
    @ElementSelectionSource(method = "getRanges")
    @ElementIteratedBy(method = "getInputs")
    Element<Range> getNominalFrequency(Input input);
    
    Set<Input> getInputs();
    
    Set<Range> getRanges();
    
    @ElementIteratedBy(method = "getInputs") 
    Element<ISingleValue> getUserDefinedFreqInput(Input inpt);
    
    @ElementIteratedBy(method = "getInputs")
    Double getUsrDefFreqMin(Input inpt);
    
    @ElementIteratedBy(method = "getInputs")
    Double getUsrDefFreqMax(Input inpt);

    /** 
     * Return the range used to define user defined frequencies 
     */
    final static Range RANGE_USERDEFINEDFREQ = new Range(0.0,100.0, "UserDefinedFreq");
    
    /**
     * The set holds one element, so PROPERTY_NOMINAL_FREQUENCY is the only key that
     * getInputForNominalValueType answers with inputs.
     */
    default Set<String> getNominalValueTypes () 
    {
        return java.util.Collections.singleton ( PROPERTY_NOMINAL_FREQUENCY );
    }
    
    @ElementIteratedBy(method = "getNominalValueTypes")
    default Set<Input> getInputForNominalValueType ( String nominalValueType) 
    {
        // Only an exact match on the key returns the inputs; any other string, or null, returns an
        // immutable empty set, because equals on null is false.
        return PROPERTY_NOMINAL_FREQUENCY.equals ( nominalValueType ) ? getInputs () : Collections.emptySet ();
    }
    
 
    
    /**
     * Range is immutable: all three fields are final and set only by the constructor.
     */
    class Range implements IElementContentDisplayer
    {
        private final double m_Min;
        private final double m_Max;
        private final String m_Name;
        
        public Range( double min, double max, String name )
        {
            m_Min = min;
            m_Max = max;
            m_Name = name;
        }
        
        public double getMin()
        {
            return m_Min;
        }
        
        public double getMax()
        {
            return m_Max;
        }
        
        public String getName()
        {
            return m_Name;
        }
        
        //-- overridden from Object --
        
        @Override
        public boolean equals ( Object other )
        {
            if ( other == this ) { return true; }
            if ( other == null ) { return false; }
            if ( !(other instanceof Range) ) { return false; }
            final Range otherRange = (Range) other;
            
            // Only the bounds are compared and the name is ignored, so new Range(0.0, 100.0, "A")
            // equals RANGE_USERDEFINEDFREQ.
            return this.getMax() == otherRange.getMax()
                && this.getMin() == otherRange.getMin();
        }

        @Override
        public int hashCode()
        {
            int hash = 5;
            // Each double is folded to an int by XORing the high and low 32 bits of its bit
            // pattern. For min 0.0 the bits are zero, so hash becomes 43 * 5 + 0 = 215. Like
            // equals, the name is left out.
            hash = 43 * hash + (int) (Double.doubleToLongBits(this.m_Min) ^ (Double.doubleToLongBits(this.m_Min) >>> 32));
            hash = 43 * hash + (int) (Double.doubleToLongBits(this.m_Max) ^ (Double.doubleToLongBits(this.m_Max) >>> 32));
            return hash;
        }
        
        @Override
        public String toString() 
        { 
            // The text shown therefore comes from the resource lookup in getDisplayString, not
            // from the bounds.
            return getDisplayString(); 
        }
        
        //-- overridden from Object --
        
        
        //-- implements IElementContentDisplayer --

        @Override
        public String getIDString() 
        { 
            // For RANGE_USERDEFINEDFREQ this gives "FrequencyRange_UserDefinedFreq".
            return "FrequencyRange_" + m_Name; 
        }

        @Override
        public String getDisplayString() 
        { 
            // The resource key is built exactly like getIDString, so every range name needs a
            // matching resource entry.
            return ResourceLegacyTool.getResource("FrequencyRange_" + m_Name); 
        }
        
        //-- implements IElementContentDisplayer --
        
    }
    
}
