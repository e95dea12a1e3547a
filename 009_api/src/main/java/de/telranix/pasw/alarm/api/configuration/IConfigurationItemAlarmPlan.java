/*
 * Configuration item that holds an alarm plan's escalators and actions as editable elements. It
 * also gives access to the alarm system the plan belongs to.
 */
package de.telranix.pasw.alarm.api.configuration;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IEscalatorInstance;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

import java.util.Collection;
import java.util.List;

/**
 * Configuration item holding the escalators and actions of an alarm plan.
 * 
 */
public interface IConfigurationItemAlarmPlan extends IConfigurationItem {

    /**
     * Property keys for the escalator and action elements below.
     */
    public final static String PROPERTY_ESCALATORS = "ALARM_ESCALATORS";
    public final static String PROPERTY_ACTIONS = "ALARM_ACTIONS";

    /**
     * Escalators are held as a plain Collection, while actions use a List, so the action element
     * keeps the order of its entries.
     */
    public Element<Collection<IEscalatorInstance>> getEscalators();

    public Element<List<IActionInstance>> getActions();

    IAlarmSystem getAlarmSystem();

}
