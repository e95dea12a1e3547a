/*
 * Holds the NTP settings of the swk105 device: which NTP mode to use and the text field with the
 * NTP server names. The constructor puts the maximum server count and the quoted separator into
 * the server field's hint text. validate() runs both checks on this item, and each check updates
 * its element's failure marker. A missing or overlong server list always flags the server field,
 * but it makes validation fail only while the mode is Active.
 */
package de.telranix.pasw.device.swk105.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNTP;
import de.telranix.pasw.device.swk105.configuration.ntp.NTPUtils;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

/**
 * IConfigurationItem for the NTP configuration of device swk105
 */
public class NTPConfiguration extends BaseNTP {

    /**
     * Every NTPMode constant is offered, in an unmodifiable set shared by all instances, so
     * callers cannot change the supported modes.
     */
    private static final Set<INTPMode> NTP_MODES = Collections.unmodifiableSet(EnumSet.allOf(NTPMode.class));

//**************************************************************************************************
    public NTPConfiguration() {
        // The hint text is built from the same NTPUtils limits that checkNTPServer enforces, so
        // what the user is told matches what is checked.
        this.getNTPServer().setHintText(
                Bundle.NTPConfig_ServerInput_Hint(NTPUtils.getMaxNrNTPServers(), String.format("'%s'", NTPUtils.getSeparatorNTPServer())));
    }

//**************************************************************************************************
    @Override
    public Set<INTPMode> getModes() {
        return NTP_MODES;
    }

//**************************************************************************************************
    @Override
    public void setDefaults() {
        this.getNTPMode().setDefaultValue(NTPMode.Off);
        this.getNTPServer().setDefaultValue("");        // That's not null (hint for the init!)
    }

//**************************************************************************************************
    @Override
    public boolean validate() {
        // Validates this instance through the public overload, which also accepts other INTP
        // items.
        return validate(this);
    }

    /**
     * Fails fast with IllegalArgumentException for anything that is not an INTP. Otherwise it
     * returns true only when both the mode check and the server check pass.
     */
    public boolean validate(IConfigurationItem confItem) {
        
        if( !(confItem instanceof INTP) ) {
            throw new IllegalArgumentException(String.format(
                    "Must be of Type '%s'", INTP.class.getName()));
        }
        
        INTP ntpConfig = (INTP)confItem;
        
        boolean result;
        
        result = checkNTPMode(ntpConfig);
        // The non-short-circuit &= makes checkNTPServer run even after a failed mode check, so
        // both elements get their failure markers refreshed in one pass.
        result &= checkNTPServer(ntpConfig);
        
        return result;
    }
    
// ##################################################################################################
    
    /** Validation result
     * @param ntpConfig
     * @return true: no error detected. false: error detected
     */
    private boolean checkNTPMode(INTP ntpConfig) {
        
        boolean result;
        Element<INTPMode> ntpModeEle = ntpConfig.getNTPMode();
        // A null mode value is an error whatever the server list holds; any non-null mode clears
        // the marker.
        if( !Optional.ofNullable(ntpModeEle.getValue()).isPresent()) {
            result = false;
            String errtext = Bundle.Configuration_NoValueSpecified();
            ntpModeEle.setFailure(true, errtext);
        }
        else {
            result = true;
            ntpModeEle.resetFailure();
        }
        return result;
    }

// ##################################################################################################
    
    /**
     * Checks the NTP server list (missing or too many servers).
     * @param ntpConfig
     * @return true: no error detected. false: error detected while NTP is active
     */
    private boolean checkNTPServer(INTP ntpConfig) {
        
        boolean result;
        Element<String> ntpServerEle = ntpConfig.getNTPServer();
        // Surrounding whitespace is trimmed and a blank value becomes null, so "", "   " and null
        // all take the missing-server branch below.
        String ntpServers = Optional.ofNullable(ntpServerEle.getValue()).
                                        map(String::trim).
                                        filter( s -> !s.isEmpty()).
                                        orElse(null);
        // Only the Active mode makes server problems count. For Off, or a null mode, the result
        // stays true.
        boolean isNTPActive = NTPMode.Active.equals(ntpConfig.getNTPMode().getValue());
        
        if( ntpServers == null ) {
            // With the mode not Active, a missing list still raises the failure marker on the
            // element, but validation passes.
            result = !isNTPActive;
            String errtext = Bundle.NTPConfig_NoServername();
            ntpServerEle.setFailure(true, errtext);
        }
        else if( ntpServers.split(NTPUtils.getSeparatorNTPServer()).length > NTPUtils.getMaxNrNTPServers() )
        {
           // The count is the number of parts from splitting on the separator. For example, two
           // separators give three parts, which fail if the maximum is two.
           result = !isNTPActive;
           String errtext = Bundle.NTPConfig_TooManyServer(3);
           ntpServerEle.setFailure(true, errtext);
        }
        else {
            // A non-blank list within the limit clears any earlier failure marker.
            ntpServerEle.resetFailure();
            result = true;
        }
        return result;
    }
    
    
    
}
