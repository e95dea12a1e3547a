package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Set;

/**
 * Api to access an instance of EMaxCurrentMonitorConfiguration.
 */
public interface ICurrentMonitorConfig extends IConfigurationItem {

    /**
     * The four level keys are listed from upper alarm down to under alarm.
     */
    String PROPERTY_UPPERALARMLEVEL = "UPPERALARMLEVEL";
    String PROPERTY_UPPERWARNLEVEL = "UPPERWARNLEVEL";
    String PROPERTY_UNDERWARNLEVEL = "UNDERWARNLEVEL";
    String PROPERTY_UNDERALARMLEVEL = "UNDERALARMLEVEL";
    /**
     * Levels and actions depend on channel and monitored value, while hysteresis, delays and alarm
     * persistence depend on channel alone, as the getter parameters show.
     */
    String PROPERTY_ACTION = "MONITORACTION";
    String PROPERTY_HYSTERESIS = "HYSTERESIS";
    /**
     * Both delays are plain integers whose unit comes per channel from getResponseDelayUnit and
     * getResetDelayUnit, so no fixed unit may be assumed.
     */
    String PROPERTY_RESPONSEDELAY = "RESPONSEDELAY";
    String PROPERTY_RESETDELAY = "RESETDELAY";
    /**
     * The key string ends in _ACTIVE although the constant name does not.
     */
    String PROPERTY_ALARM_PERSIST = "ALARM_PERSIST_ACTIVE";

    /**
     * Returns all channels for which settings are available
     *
     * @return set of {@link Types} to be configured
     * @ComboBoxSource
     */
    Set<Types> getChannels();

    /**
     * All values to be monitored for the selected channel
     *
     * @param channel {@link Types} selected
     * @return set of {@link IMonitorValue}
     */
    Set<IMonitorValue> getMonitorValues(Types channel);

    /**
     * Get the limit fia a specified measuredvalue for a channel
     *
     * @param channel {@link Types} selected
     * @param mesaureValue {@link IMonitorValue} selected
     * @return {@link ISingleValue} archived limit
     */
    Element<ISingleValue> getMonitorLevel(Types channel, IMonitorValue mesaureValue);

    /**
     * Get the actions of a monitored value
     *
     * @param channel {@link Types} selected
     * @param mesaureValue {@link IMonitorValue} selected
     * @return {@link IMonitorAction} archived action
     */
    Element<Set<IMonitorAction>> getMonitorActions(Types channel, IMonitorValue mesaureValue);

    /**
     * Is this action possible? Use for configuration view
     *
     * @param channel {@link Types} selected
     * @param monitorValue {@link IMonitorValue} for which to supports an action
     * @param action the {@link IMonitorAction} to check for support
     * @return true or false
     */
    boolean supportsAction(Types channel, IMonitorValue monitorValue, IMonitorAction action);

    /**
     * hysteresis of a measuredvalue for a channel
     *
     * @param channel {@link Types} selected
     * @return {@link ISingleValue} archived hysteresis
     */
    Element<ISingleValue> getHysteresis(Types channel);

    /**
     * responsedelay of a measuredvalue for a channel
     *
     * @param channel {@link Types} selected
     * @return {@link Integer} archived responsedelay
     */
    Element<Integer> getResponseDelay(Types channel);

    /**
     * Return the unit of responsedelay
     *
     * @return {@link String} unit
     */
    String getResponseDelayUnit(Types channel);

    /**
     * Retrun resetdelay of a measuredvalue for a channel
     *
     * @param channel {@link Types} selected
     * @return {@link Integer} archived resetdelay
     */
    Element<Integer> getResetDelay(Types channel);

    /**
     * Return the unit of resetdelay
     *
     * @return {@link String} unit
     */
    String getResetDelayUnit(Types channel);

    /**
     * Return if alarmpersistance is active fir a channel
     *
     * @param channel {@link Types} selected
     * @return {@link Boolean} archived alarmpersist
     */
    Element<Boolean> getAlarmPersistActive(Types channel);
}
