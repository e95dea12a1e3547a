/*
 * Holds the push service settings: host name, port, push mode, security mode, protocol, time slot
 * and timeout, each as an Element. Every element registers the same listener, so a value change on
 * any of them revalidates the whole item. validate() first checks the push mode and then each
 * other element in turn. For the other elements, a missing or out-of-range value counts as an
 * error only when the push service needs settings. That is the case when the mode element is
 * absent or set to ENABLED. Each check raises or clears the failure marker on its own element, so
 * the failure states reflect the latest validation.
 */
package de.telranix.pasw.device.swk105.configuration;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPushSrvcConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ipcommon.IIPSecurityMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.push.IPushMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.push.IPushProtocol;
import de.telranix.pasw.device.core.config.ext.api.configuration.push.ITimeSlot;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BasePushSrvcConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ipcommon.IPSecurityMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.push.PushMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.push.PushProtocol;
import de.telranix.pasw.device.swk105.configuration.push.PushUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

/**
 * Configuration of Push Service.
 *
 */
public class PushSrvcConfiguration extends BasePushSrvcConfiguration {

    private static final String PROPNAME_SERVER_HOSTNAME = "SERVER_HOSTNAME";
    private static final String PROPNAME_SERVER_PORT = "SERVER_PORT";
    private static final String PROPNAME_PUSHMODE = "PUSH_NODE";
    private static final String PROPNAME_SECURITYMODE = "PUSH_SECURITYMODE";
    private static final String PROPNAME_PROTOCOL = "PUSH_PROTOCOL";
    private static final String PROPNAME_TIMESLOT = "PUSH_TIMESLOT";
    private static final String PROPNAME_TIMEOUT = "PUSH_TIMEOUT";
    
    /**
     * Only DISABLED and ENABLED are offered as push modes.
     */
    private static final Set<IPushMode> PUSHMODES = Collections.unmodifiableSet(
                                        EnumSet.of(PushMode.DISABLED, PushMode.ENABLED));
    
    /**
     * Security can be off or TLS; the set is unmodifiable, like the mode and protocol sets.
     */
    private static final Set<IIPSecurityMode> PUSHSECURITY = Collections.unmodifiableSet(
                                        EnumSet.of(IPSecurityMode.DISABLED, IPSecurityMode.TLS));
    
    private static final Set<IPushProtocol> PUSHPROTOCOLS = Collections.unmodifiableSet(
                                        EnumSet.of(PushProtocol.COAPREST, PushProtocol.HTTPREST));
    
    /**
     * LinkedHashSet keeps the time slots in the order PushUtils.getTimeSlots() returns them, so
     * lists built from this set show them in that order.
     */
    private static final Set<ITimeSlot> TIMESLOTS = new LinkedHashSet<>(PushUtils.getTimeSlots());
    
    /**
     * Port range 0 to 65535, the full unsigned 16-bit range of TCP and UDP ports.
     */
    private static final int PORTNUM_MIN = 0x0000;
    private static final int PORTNUM_MAX = 0xFFFF;
    /**
     * Timeout limits used by validateIntegerEle; getTimeOutUnit supplies the unit label for the
     * timeout value.
     */
    private static final int TIMEOUT_MIN = 1000;
    private static final int TIMEOUT_MAX = 60000;
    
    private final Element<String> m_HostName;
    private final Element<Integer> m_PortNumber;
    private final Element<IPushMode> m_PushMode;
    private final Element<IIPSecurityMode> m_SecurityMode;
    private final Element<IPushProtocol> m_Protocol;
    private final Element<ITimeSlot> m_TimeSlot;
    private final Element<Integer> m_TimeOut;
    
    
    /**
     * This field is initialized before the constructor body runs, so it already exists when
     * addElement registers it on each element.
     */
    private final ValidationLstnr m_ValidationLstnr = new ValidationLstnr();
//**************************************************************************************************
    public PushSrvcConfiguration() {
        // Each element gets the validation listener and is stored with putElement under its
        // property name.
        m_HostName = addElement(new Element<>(PROPNAME_SERVER_HOSTNAME), m_ValidationLstnr);
        m_PortNumber = addElement(new Element<>(PROPNAME_SERVER_PORT), m_ValidationLstnr);
        m_PushMode = addElement(new Element<>(PROPNAME_PUSHMODE), m_ValidationLstnr);
        m_SecurityMode = addElement(new Element<>(PROPNAME_SECURITYMODE), m_ValidationLstnr);
        m_Protocol = addElement(new Element<>(PROPNAME_PROTOCOL), m_ValidationLstnr);
        m_TimeSlot = addElement(new Element<>(PROPNAME_TIMESLOT), m_ValidationLstnr);
        m_TimeOut = addElement(new Element<>(PROPNAME_TIMEOUT), m_ValidationLstnr);
    }
    
//**************************************************************************************************
    private <V> Element<V> addElement(Element<V> ele, ValidationLstnr valLstnr) {
        // The listener is attached before putElement, so the element is wired for revalidation as
        // soon as it is stored.
        ele.addPropertyChangeListener(valLstnr);
        putElement(ele);
        return ele;
    }
    
//**************************************************************************************************
    @Override
    public boolean validate() {
        return validate(this);
    }

    /**
     * Accepts any IPushSrvcConfiguration and throws IllegalArgumentException for other types. The
     * &= chain runs every check, so all failure markers are refreshed even after an earlier check
     * failed.
     */
    public boolean validate(IConfigurationItem confItem) {
        
        if( !( confItem instanceof IPushSrvcConfiguration) ) {
            throw new IllegalArgumentException(String.format(
                    "Must be of Type '%s'",
                    IPushSrvcConfiguration.class.getName()));
        }
        IPushSrvcConfiguration pushConfig = (IPushSrvcConfiguration)confItem;
        
        boolean result;
        result = validatePushMode(pushConfig);
        result &= validateServerHostName(pushConfig);               // Result depends to value of PushMode (not null = enabled)
        result &= validateIntegerEle(pushConfig,                    // Result depends to value of PushMode (not null = enabled)
                                        pushConfig.getServerPort(), 
                                        PORTNUM_MIN, PORTNUM_MAX);
        result &= validateSecurityOption(pushConfig);               // Result depends to value of PushMode (not null = enabled)
        result &= validateProtocolOption(pushConfig);               // Result depends to value of PushMode (not null = enabled)
        result &= validateTimeSlotOption(pushConfig);               // Result depends to value of PushMode (not null = enabled)
        result &= validateIntegerEle(pushConfig,                    // Result depends to value of PushMode (not null = enabled)
                                        pushConfig.getTimeOut(), 
                                        TIMEOUT_MIN, TIMEOUT_MAX);
        
        return result;
    }
    
    
// ##################################################################################################
            
    private boolean validatePushMode(IPushSrvcConfiguration pushConfig) {
        
        boolean result;
        // A null mode element means the mode is fixed and cannot be configured. That case counts
        // as valid, and isSettingNeeded treats it as enabled.
        Optional<Element<IPushMode>> ele = Optional.ofNullable(pushConfig.getPushMode());
        
        if( !ele.isPresent()) {
            // ele == null => Config-value is static
            result = true;
        }
        else if( !ele.map(Element::getValue).isPresent() ) {
            // A configurable mode without a value is always an error, independent of the other
            // settings.
            result = false;
            String errtext = Bundle.Configuration_NoValueSpecified();
            ele.ifPresent( pushEle -> pushEle.setFailure(true, errtext));
        }
        else {
            result = true;
            ele.get().resetFailure();
        }
        
        return result;
    }
    
// ##################################################################################################
    
    /* Is hostname enabled and valid? */    
    private boolean validateServerHostName(IPushSrvcConfiguration pushConfig) {
        Optional<Element<String>> hostNameEle = Optional.ofNullable(pushConfig.getServerHost());
        // The name is OK only when the element exists and its value is neither null nor "".
        boolean isHostNameOK = hostNameEle.map(Element::getValue).
                                                map( name -> !Strings.isNullOrEmpty(name)).
                                                orElse(false);
        boolean result;
        
        if( !hostNameEle.isPresent() ) {
            // ele == null => Config-value is static
            result = true;
        }
        else if( !isHostNameOK ) {
            String errtext = Bundle.Configuration_NoValueSpecified();
            // For example, with the mode DISABLED and an empty host name, errState is false. The
            // method then returns true and passes false to setFailure, so no error is raised for a
            // setting that is not needed.
            boolean errState = isSettingNeeded(pushConfig);
            result = !errState;
            hostNameEle.get().setFailure(errState, errtext);
        }
        else {
            result = true;
            hostNameEle.get().resetFailure();
        }
        
        return result;
    }
    
// ##################################################################################################
    private boolean validateIntegerEle(IPushSrvcConfiguration pushConfig, 
                                            Element<Integer> intEle,
                                            int minValue, int maxValue) 
    {
        // Used for both port and timeout. On this class the getters never return null, so the
        // null-element branch applies only to other configurations passed to validate.
        Optional<Element<Integer>> numEle = Optional.ofNullable( intEle);
        boolean isValuePresent = numEle.map( Element::getValue).isPresent();
        // Both bounds are inclusive. For example, with the port limits 65535 passes and 65536
        // fails, and with the timeout limits 999 fails and 1000 passes.
        Boolean isValueValid = numEle.map( Element::getValue).
                                            map( value -> value >= minValue && value <= maxValue).
                                            orElse(false);
        boolean result;
        if( !numEle.isPresent() ) {
            result = true;
        }
        else if( !isValuePresent ) {
            String errtext = Bundle.Configuration_NoValueSpecified();
            boolean errState = isSettingNeeded(pushConfig);
            result = !errState;
            numEle.get().setFailure( errState, errtext);
        }
        else if(!isValueValid ) {
            // The range goes into the message, for example "(1000...60000)" for the timeout, so
            // the user sees the allowed bounds.
            String errtext = String.format("%s (%d...%d)", 
                                            Bundle.Configuration_ValueOutOfRange(), 
                                            minValue, maxValue);
            // An out-of-range value, like a missing one, is an error only while settings are
            // needed.
            boolean errState = isSettingNeeded(pushConfig);
            result = !errState;
            numEle.get().setFailure(errState, errtext);
        }
        else {
            result = true;
            numEle.get().resetFailure();
        }
        return result;
    }
    
// ##################################################################################################

    private boolean validateSecurityOption(IPushSrvcConfiguration pushConfig) {
        Optional<Element<IIPSecurityMode>> securityEle = Optional.ofNullable(pushConfig.getSecurityOption());
        // Security, protocol and time slot need only some value; which choice is made is not
        // checked against the supported sets.
        return validateGeneric(securityEle, pushConfig);
    }
    
// ##################################################################################################

    private boolean validateProtocolOption(IPushSrvcConfiguration pushConfig) {
        Optional<Element<IPushProtocol>> protocolEle = Optional.ofNullable(pushConfig.getProtocolOption());
        return validateGeneric(protocolEle, pushConfig);
    }
    
// ##################################################################################################

    private boolean validateTimeSlotOption(IPushSrvcConfiguration pushConfig) {
        Optional<Element<ITimeSlot>> timeSlotEle = Optional.ofNullable(pushConfig.getTimeSlotOption());
        return validateGeneric(timeSlotEle, pushConfig);
    }
    
// ##################################################################################################
    
    private <V> boolean validateGeneric(Optional<Element<V>> ele, IPushSrvcConfiguration pushConfig) {
        // The same three-way rule as the other checks: an absent element is valid, a missing value
        // is an error only while settings are needed, and anything else clears the marker.
        boolean isValuePresent = ele.map(Element::getValue).isPresent();
        boolean result;
        
        if( !ele.isPresent() ) {
            result = true;
        }
        else if( !isValuePresent ) {
            String errtext = Bundle.Configuration_NoValueSpecified();
            boolean errState = isSettingNeeded(pushConfig);
            result = !errState;
            ele.get().setFailure(errState, errtext);
        }
        else {
            result = true;
            ele.get().resetFailure();
        }
        
        return result;
    }
    
    /**
     * If push service is disabled no (other) settings required.
     * @param pushConfig
     * @return true => setting needed, false => setting not needed
     */
    private boolean isSettingNeeded(IPushSrvcConfiguration pushConfig) {
        // Returns true when there is no mode element, or when its value equals PushMode.ENABLED. A
        // DISABLED or null mode value returns false.
        Optional<Element<IPushMode>> pushModeEle = Optional.ofNullable(pushConfig.getPushMode());
        boolean isPushStaticEnabled = !pushModeEle.isPresent();
        return isPushStaticEnabled ? true :
                pushModeEle.map( ele -> PushMode.ENABLED.equals(ele.getValue())).
                            orElse(false);
    }
    
// ##################################################################################################

    @Override
    public Element<String> getServerHost() {
        return m_HostName;
    }
    
// ##################################################################################################
    @Override
    public Element<Integer> getServerPort() {
        return m_PortNumber;
    }
    
// ##################################################################################################
    @Override
    public Set<IPushMode> getSupportedModes() {
        return PUSHMODES;
    }
    
// ##################################################################################################
    @Override
    public Element<IPushMode> getPushMode() {
        return m_PushMode;
    }
    
// ##################################################################################################
    @Override
    public Set<IIPSecurityMode> getSupportedSecurityOptions() {
        return PUSHSECURITY;
    }    
    
// ##################################################################################################
    @Override
    public Element<IIPSecurityMode> getSecurityOption() {
        return m_SecurityMode;
    }
    
// ##################################################################################################
    @Override
    public Set<IPushProtocol> getSupportedProtocolOptions() {
        return PUSHPROTOCOLS;
    }
    
// ##################################################################################################
    @Override
    public Element<IPushProtocol> getProtocolOption() {
        return m_Protocol;
    }
    
// ##################################################################################################
    @Override
    public Set<ITimeSlot> getSupportedTimeSlotOptions() {
        return TIMESLOTS;
    }
    
// ##################################################################################################
    @Override
    public Element<ITimeSlot> getTimeSlotOption() {
        return m_TimeSlot;
    }
    
// ##################################################################################################
    @Override
    public Element<Integer> getTimeOut() {
        return m_TimeOut;
    }
    
// ##################################################################################################
    @Override
    public String getTimeOutUnit() {
        // Unit label for the timeout value, read from Bundle.
        return Bundle.Device_Configuration_PushService_TimeOutMilliSec();
    }
    
    
    /**
     * Inner class, so it can call validate on the enclosing instance.
     */
    private class ValidationLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propName = evt.getPropertyName();
            // Only property changes other than failure, enabled or hint-text updates start a new
            // validation of the whole item.
            if( !propName.endsWith(":Failure") &&
                !propName.endsWith(":Enabled") &&
                !propName.endsWith(":HintText"))
            {
                validate(PushSrvcConfiguration.this);
            }
        }
    }
    
}
