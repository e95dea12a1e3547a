package de.telranix.pasw.alarm.impl.configuration.items;

import de.telranix.pasw.alarm.api.spi.IAlarmEscalator;
import de.telranix.pasw.configuration.spi.IConfigurationSetItem;

import org.netbeans.api.project.Project;

/**
 * Configuration set item holding items describing the available alarm escalator facilities.
 */
public class EscalatorConfigurationItem extends AbstractConfigurationSetItem<IAlarmEscalator> implements IConfigurationSetItem<IAlarmEscalator> {

    /**
     * Fixed identifier returned by getName.
     */
    private static final String UNIQUE_NAME = "EscalatorConfigurationItem";

    /**
     * Constructor setting the project for the configuration set item.
     *
     * @param project project where the component shall be displayed
     */
    public EscalatorConfigurationItem(final Project project) {
        super(project);
    }

    public String getDisplayName() {
        return Bundle.EscalatorConfigurationItem_Select();
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    /**
     * Tells the generic base the element type. Unlike the emitter item, getElements is not
     * overridden, so the base's escalator set is returned unfiltered.
     */
    @Override
    Class<IAlarmEscalator> getClassObject() {
        return IAlarmEscalator.class;
    }

    @Override
    String getErrorMesssage() {
        return Bundle.EscalatorConfigurationItem_InvalidSelection();
    }

}
