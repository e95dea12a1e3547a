/*
 * Specialises the plugin-selection item to alarm actions: the candidates are all IAlarmAction
 * plugins, and the label and error text come from Bundle.
 */
package de.telranix.pasw.alarm.impl.configuration.items;

import de.telranix.pasw.alarm.api.spi.IAlarmAction;
import de.telranix.pasw.configuration.spi.IConfigurationSetItem;

import org.netbeans.api.project.Project;

/**
 * Implementation of a action configuration item.
 */
public class ActionConfigurationItem
        extends AbstractConfigurationSetItem<IAlarmAction>
        implements IConfigurationSetItem<IAlarmAction> {

    /**
     * Returned by getName, which the base constructor uses as the element name and load and save
     * use as the stored key.
     */
    private static final String UNIQUE_NAME = "ActionConfigurationItem";

    /**
     * Constructor
     *
     * @param project the project
     */
    public ActionConfigurationItem(Project project) {
        super(project);
    }

    @Override
    public String getDisplayName() {
        return Bundle.ActionConfigurationItem_Select();
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    Class<IAlarmAction> getClassObject() {
        return IAlarmAction.class;
    }

    @Override
    String getErrorMesssage() {
        return Bundle.ActionConfigurationItem_InvalidSelection();
    }

}
