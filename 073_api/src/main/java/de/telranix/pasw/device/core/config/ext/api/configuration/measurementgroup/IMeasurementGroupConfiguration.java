package de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.List;
import java.util.Set;

/**
 * Configuration of the measurement groups.
 * <p>
 * Contains the inputs, modes and names of the measurement groups.
 * 
 */
public interface IMeasurementGroupConfiguration extends IConfigurationItem
{
    /**
     * Gets a list of measurement groups. List has to be sorted with the display order.
     *
     * @return A list from all available measurement groups
     */
    List<IMeasurementGroupDescription> getMeasurementGroupsInOrder();

    /**
     * gets the used inputs for a given measurement group; List has to be sorted with the display order.
     * 
     * @param iMeasurementGroup The measurement group which contains the inputs
     * @return The inputs for a given measurement group
     */
    @ElementIteratedBy(method = "getMeasurementGroupsInOrder")
    List<IType> getInputsForGroup(IMeasurementGroupDescription iMeasurementGroup);

    /**
     * Gets the possible modes for setting the active measurement group.
     * 
     * @return All possible measurement group modes to select
     */
    Set<IMeasurementGroupMode> getMeasurementGroupModes();

    /**
     * Gets the mode for a measurement group.
     *
     * @param iMeasurementGroup The measurement group for which the mode should be retrieved
     * @return The gotten {@link IMeasurementGroupMode}
     */
    @ElementIteratedBy(method = "getMeasurementGroupsInOrder")
    @ElementSelectionSource(method = "getMeasurementGroupModes")
    Element<IMeasurementGroupMode> getModeForGroup(IMeasurementGroupDescription iMeasurementGroup);

    /**
     * Gets the name of a measurement group.
     *
     * @param iMeasurementGroup The measurement group from which the name should be retrieved
     * @return The gotten name of the measurement group
     */
    @ElementIteratedBy(method = "getMeasurementGroupsInOrder")
    Element<String> getMeasurementGroupName(IMeasurementGroupDescription iMeasurementGroup);
}
