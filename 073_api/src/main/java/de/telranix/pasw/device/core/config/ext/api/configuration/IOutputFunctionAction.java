package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public interface IOutputFunctionAction extends IConfigurationItem
{
    /**
     * Property keys of the action type element and of its additional parameter element.
     */
    public static final String PROPERTY_OUTPUTACTIONTYPE = "OUTPUTCONFIG_OUTPUTACTIONTYPE";
    public static final String PROPERTY_OUTPUTACTIONADDPARAM = "OUTPUTCONFIG_OUTPUTACTIONADDPARAM";

    Set<OutputAction> getOutputActionTypes();

    Element<OutputAction> getOutputActionType();

    boolean outputActionHasAdditionalParam ( OutputAction actionType );

    int getOutputActionAddParamMinimum ( OutputAction actionType );
    
    int getOutputActionAddParamMaximum ( OutputAction actionType );
    
    Element<Integer> getOutputActionAddParam();

    String getOutputActionAddParamCaption ( OutputAction actionType );

    String getOutputActionHint ( int recordNumber, Element<OutputAction> selectedOutputActionType, Element<Integer> addParam );

    /**
     * Checks for valid combinations of an active and an additional parameter.
     *
     * @param outputActionType The active
     * @param addParam null or the additional parameter as element
     * @return true if output action type and parameter are a valid combination
     */
    boolean checkValidOutputAction ( Element<OutputAction> outputActionType, Element<Integer> addParam );

    /**
     * Sets the output action using a element for the active output action type and 
     * a element for the additional parameter value.
     * 
     * @param outputActionType The element for the selected output action
     * @param addParam null or a element that contains additional parameter values for a output action type
     * @return true if all parameter are accepted 
     */
    boolean setOutputAction( Element<OutputAction> outputActionType, Element<Integer> addParam );
    
    /**
     * Returns a readable form of the output action and additional parameter active.
     * @return The current output action and additional parameter as a string
     */
    String getOutputActionString();

    /**
     * Copies the current state and return this copy.
     * 
     * @return A copy of the state of this IOutputFunctionAction instance.
     */
    IOutputFunctionAction getCopy();
    
    /**
     * toString builds resource keys from name(), so a renamed or added constant needs a matching
     * "OutputConfig.OutputAction.<NAME>" entry.
     */
    enum OutputAction 
    {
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
        public String toString()
        {
            String retI18N;
            String keyI18N = "OutputConfig.OutputAction." + name();

            try
            {
                // Looks up the key in the resource bundle of the IOutputFunctionAction package.
                retI18N = NbBundle.getMessage( IOutputFunctionAction.class, keyI18N );
            } catch (MissingResourceException ex)
            {
                // A missing key does not throw. It logs a warning and shows the key itself, e.g.
                // "OutputConfig.OutputAction.SETCLOCK".
                retI18N = keyI18N;
                Logger.getLogger ( "Resources" ) // NOI18N
                        .log ( Level.WARNING, "Key not found", ex ); // NOI18N
            }
            
            // A null lookup result falls back to the key as well.
            return retI18N != null ? retI18N : keyI18N;
        }
    }
}
