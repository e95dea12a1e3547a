/*
 * Declares a configuration sub-item for selecting alarm emitter instances from a list; each one is
 * bound to one project and is created through the nested factory.
 */
package de.telranix.pasw.alarm.configuration.api.emitter;

import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;

import java.util.List;

import org.netbeans.api.project.Project;

/**
 * Configuration item to select {@link IEmitterInstance}s from a list.
 */
public interface IAlarmEmitterInstanceListConfigSubItem extends
        IConfigSubItemList<AlarmEmitterInstanceListItem> {

    public static final String PROPERTY_ALARM_EMITTERS = "ALARM EMITTERS";

    Project getProject();

    /**
     * The selection is offered both as the raw list-item element and, on the next method, as
     * emitter instances.
     */
    Element<List<AlarmEmitterInstanceListItem>> getSelectedElements();

    List<IEmitterInstance> getSelectedAlarmEmitters();

    public static interface Factory {
        IAlarmEmitterInstanceListConfigSubItem create(Project project);
    }

}
