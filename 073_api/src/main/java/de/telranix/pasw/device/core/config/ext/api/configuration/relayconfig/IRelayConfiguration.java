/*
 * Describes the configurable settings of a device's relay outputs. getRelayOutputs supplies the
 * outputs, and every per-output getter is annotated to be iterated over that list, so each is
 * called once per returned output to get that output's element. Alarm mode and alarm trigger are
 * also linked by annotation to the choices returned by getAlarmModes and getAlarmTriggers. The
 * constants give string keys for the individual settings.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.List;
import java.util.Set;

public interface IRelayConfiguration extends IConfigurationItem {

    /**
     * String keys for the relay settings; the gauge-status key is the only one without the RELAY_
     * prefix, so it must be matched exactly as written.
     */
    public static final String PROPERTY_DELAY_TIME = "RELAY_DELAY_TIME";
    public static final String PROPERTY_HYSTERESIS = "RELAY_HYSTERESIS";
    public static final String PROPERTY_THRESHOLD = "RELAY_THRESHOLD";
    public static final String PROPERTY_ALARM_MODE = "RELAY_ALARM_MODE";
    public static final String PROPERTY_ALARM_TRIGGER = "RELAY_ALARM_TRIGGER";
    public static final String PROPERTY_PULSE_WIDTH = "RELAY_PULSE_WIDTH";
    public static final String PROPERTY_PULSE_WIDTH_GAUGE_STATUS = "PULSE_WIDTH_GAUGE_STATUS";
    
    public List<IRelayOutput> getRelayOutputs();
    
    @ElementSelectionSource(method = "getAlarmModes")
    @ElementIteratedBy(method = "getRelayOutputs")
    public Element<AlarmMode> getAlarmMode(IRelayOutput relayOutput);
    
    /**
     * Being a Set, it holds each mode at most once, so never more than the enum's three.
     */
    public Set<AlarmMode> getAlarmModes();

    @ElementIteratedBy(method = "getRelayOutputs")
    public DoubleElement getPulseWidth(IRelayOutput relayOutput);

    /**
     * @param relayOutput The relay output the status will belong to.
     *
     * @return The gauge status of the pulse width configuration.
     */
    @ElementIteratedBy(method = "getRelayOutputs")
    public Element<Boolean> getPulseWidthGaugeStatus(IRelayOutput relayOutput);
    
    /**
     * Unlike the alarm modes, the triggers come as a List, which keeps their order.
     */
    public List<IAlarmTrigger> getAlarmTriggers();
    
    @ElementSelectionSource(method = "getAlarmTriggers")
    @ElementIteratedBy(method = "getRelayOutputs")
    public Element<IAlarmTrigger> getAlarmTrigger(IRelayOutput relayOutput);

    /**
     * Threshold and hysteresis are held as ISingleValue, while pulse width and delay time use
     * DoubleElement.
     */
    @ElementIteratedBy(method = "getRelayOutputs")
    public Element<ISingleValue> getThreshold(IRelayOutput relayOutput);

    @ElementIteratedBy(method = "getRelayOutputs")
    public Element<ISingleValue> getHysteresis(IRelayOutput relayOutput);
    
    @ElementIteratedBy(method = "getRelayOutputs")
    public DoubleElement getDelayTime(IRelayOutput relayOutput);
    
    
    
}
