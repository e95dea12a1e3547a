package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.tools.ResourceLegacyTool;
import de.telranix.pasw.device.values.SingleValue;

import java.util.Set;

/**
 * device configuration
 *
 */
public interface INominalFrequency extends IConfigurationItem {
	

	public static final String PROPERTY_NOMINAL_FREQUENCY = "NOMINAL_FREQUENCY";

	
	
	/**
	 * A named min/max frequency band. The name is used only to build the display text.
	 */
	public static class Range {
	    
	    private final double m_Min;
	    private final double m_Max;
	    private final String m_Name;
	    
		public Range(double min, double max, String name) {
	        this.m_Min = min;
	        this.m_Max = max;
	        this.m_Name = name;
	    }

	    public double getMin() {
	        return m_Min;
	    }

	    public double getMax() {
	        return m_Max;
	    }

	    public String getName() {
	        return m_Name;
	    }

	    /**
	     * Only min and max are compared; the name is ignored. Two ranges with equal bounds but
	     * different names are therefore equal and collapse to one entry in a Set.
	     */
	    @Override
	    public boolean equals(final Object other) {

	    	if(other == this) {
	    		//same object instance
	    		return true;
	    	}
	    	else if(other == null) {
	    		return false;
	    	}
	    	else if(!(other instanceof Range)) {
	    		return false;
	    	}
	    	final Range otherRange = (Range)other;
	    	if(this.getMax() == otherRange.getMax() && this.getMin() == otherRange.getMin()) {
	    		return true;
	    	}
			return false;
	    }

	    /**
	     * Hashes only min and max, matching equals. The name must stay out of the hash for that to
	     * hold.
	     */
	    @Override
	    public int hashCode() {
	        int hash = 5;
	        // Folds the 64-bit pattern into an int the same way Double.hashCode does.
	        hash = 43 * hash + (int) (Double.doubleToLongBits(this.m_Min) ^ (Double.doubleToLongBits(this.m_Min) >>> 32));
	        hash = 43 * hash + (int) (Double.doubleToLongBits(this.m_Max) ^ (Double.doubleToLongBits(this.m_Max) >>> 32));
	        return hash;
	    }

	    @Override
	    public String toString() {
	        // The resource key is built from the name, e.g. "FrequencyRange_UserDefinedFreq" for
	        // RANGE_USERDEFINEDFREQ.
	        return ResourceLegacyTool.getResource("FrequencyRange_" + this.m_Name);
	    }
	    
	}

	public static final String PROPERTY_NOMINAL_FREQUENCY_USERDEFINED = "NOMINAL_FREQ_USERDEFINED";
		    
	/**
	 * Spans 0.0 to 100.0. Any other Range with these bounds equals this one, whatever its name.
	 */
	public static final Range RANGE_USERDEFINEDFREQ = new Range(0.0, 100.0, "UserDefinedFreq");
	
	/**
	 * 
	 * @param input
	 * @return the nominal frequency range for the specified input. 
	 */
	Element<Range> getNominalFrequency(Input input);
	
	
	/**
	 * 
	 * @return all inputs, where the user can edit the nominal frequency
	 */
	Set<Input> getInputs();
	
	/**
	 * 
	 * @return all supported nominal frequency ranges, including one range with a user defined value
	 */
	Set<Range> getRanges();
	
	//in case of user defined frequency range
	
	/**
	 * for internal use only, pls do not change!
	 * @param input
	 * @return the nominal frequency value for the specified input ( in case of a user defined range )
	 */
	Element<SingleValue> getUserDefinedFreqInput(Input input);
	
	/**
	 * 
	 * @param input
	 * @return the minimum value of the nominal frequency for the specified input ( in case of a user defined range )
	 */
	Double getUsrDefFreqMin(Input input);
	
	/**
	 * 
	 * @param input
	 * @return the maximum value of the nominal frequency for the specified input ( in case of a user defined range )
	 */
	Double getUsrDefFreqMax(Input input);

}
