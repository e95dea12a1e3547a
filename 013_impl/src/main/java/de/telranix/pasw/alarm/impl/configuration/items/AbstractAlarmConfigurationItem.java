package de.telranix.pasw.alarm.impl.configuration.items;

import de.telranix.pasw.configurationitems.AbstractConfigurationItem;

/**
 * Abstract super class for alarm configuration items.
 */
public abstract class AbstractAlarmConfigurationItem
        extends AbstractConfigurationItem {

    /**
     * Alarm items never provide a summary, so buildSummary below is left empty on purpose.
     */
    @Override
    public boolean hasSummary() {
        return false;
    }

    @Override
    protected void buildSummary() {
        // not supported
    }
}
