package de.telranix.pasw.alarm.configuration.api.emitter;

import de.telranix.pasw.configurationitems.spi.IListItem;

/**
 * List item for an alarm emitter instance list.
 *
 */
public interface IAlarmEmitterInstanceListItem extends IListItem {
    // Empty marker interface
}
