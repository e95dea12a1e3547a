package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * device configuration
 *
 */
public interface IOutputFunctionAction extends IConfigurationItem {
	
	
	
    /**
     * The action type and its additional parameter are stored under separate keys. What the
     * parameter means, and its limits, depend on the selected type.
     */
    public static final String PROPERTY_OUTPUTACTIONTYPE = "OUTPUTCONFIG_OUTPUTACTIONTYPE";
    public static final String PROPERTY_OUTPUTACTIONADDPARAM = "OUTPUTCONFIG_OUTPUTACTIONADDPARAM";
    
    
    
    /**
     * The constant name is the suffix of the resource key used in toString, so renaming a constant
     * needs a matching bundle entry.
     */
    public enum OutputAction {
    	
        NOTASSIGNED,
        DIGITALOUTPUT,
        SENDEMAIL,
        SENDEMAIL_APPENDFILES,
        SENDEMAIL_REFRESHANDAPPENDFILES,
        RUNSECTIMER,
        RESETSECTIMER,
        RUNINTEGRATOR,
        RESETINTEGRATOR,
        ACTIVATETARIFFACTIVEENERGYAPPARENTENERGY,
        ACTIVATETARIFFREACTIVEENERGY,
        ACTIVATEEMAXTARGETVALUE,
        SAVEPARAMETER,
        RESETEMAXINTERVAL,
        SETCLOCK,
        RESETACTIVEENERGYAPPARENTENERGY,
        RESETREACTIVEENERGY,
        RESETMINIMA,
        RESETMAXIMA,
        RESETCOMPARATORTIMES;
    	
        @Override
        public String toString() {
        	// For example, SENDEMAIL gives "OutputConfig.OutputAction.SENDEMAIL".
        	final String keyI18N = "OutputConfig.OutputAction." + this.name();
        	String retI18N;
        	try {
	        	// The key is looked up in the Bundle of this interface's package.
	        	retI18N = NbBundle.getMessage(IOutputFunctionAction.class, keyI18N);
        	}
        	catch(MissingResourceException e) {
        		// A missing key shows the raw key and logs a warning instead of throwing.
        		retI18N = keyI18N;
        		Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        	}
        	// This guard means the result is never null.
        	return (retI18N != null) ? retI18N : keyI18N;        	
        }
    }
    
    /**
     * 
     * @return all supported OutputAction's
     */
    Set<OutputAction> getOutputActionTypes();
    
    
    /**
     * 
     * @return the selected OutputAction
     */
    Element<OutputAction> getOutputActionType();
    
    /**
     * 
     * @param outputAction
     * @return a value indicating whether the OutputAction outputAction will be shown with an additional parameter
     */
    boolean outputActionHasAdditionalParam(OutputAction outputAction);
    
    
    /**
     * 
     * @param outputAction
     * @return the minimum value for the OutputAction outputAction
     */
    int getOutputActionAddParamMinimum(OutputAction outputAction);
    
    /**
     * 
     * @param outputAction
     * @return the maximum value for the OutputAction outputAction
     */
    int getOutputActionAddParamMaximum(OutputAction outputAction);
    
    
    /**
     * 
     * @return the additional parameter of the output action
     */
    Element<Integer> getOutputActionAddParam();
    
    /**
     * 
     * @param outputAction
     * @return the display name for the OutputAction outputAction
     */
    String getOutputActionAddParamCaption(OutputAction outputAction);
    
    /**
     * 
     * @param recordIndex
     * @param outputaction
     * @param addParam
     * @return the hint text for the specified output action
     */
    String getOutputActionHint(int recordIndex, Element<OutputAction> outputaction, Element<Integer> addParam);
    
    /**
     * 
     * @param outputaction
     * @param addParam
     * @return a value indicating whether the specified output action is valid
     */
    boolean checkValidOutputAction(Element<OutputAction> outputaction, Element<Integer> addParam);
    
    /**
     * 
     * @param outputaction
     * @param addParam
     * @return a value indicating whether the output action was set
     */
    boolean setOutputAction(Element<OutputAction> outputaction, Element<Integer> addParam);
    
    /**
     * 
     * @return the string representation of the ouputAction for display purposes
     */
    String getOutputActionString();

    /**
     * 
     * @return a deep copy of the IOutputFunctionAction instance
     */
    IOutputFunctionAction getCopy();
}
