/*
 * Builds the base module's three measurement groups: two current groups and one multifunctional
 * group. Each group comes from a builder in MeasurementGroupContainer, called with the ID string
 * of its matching description. create() returns the groups keyed by description, and createList()
 * returns them as a list; each call runs the builders again.
 */
package de.telranix.pasw.device.umg801.configuration;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupDescription;
import de.telranix.pasw.device.umg801.configuration.measurementgroup.MeasurementGroupContainer;

import java.util.List;

public class BaseModuleMeasurementGroupBuilder {

    /**
     * Groups 1 and 2 share the current-group name and differ only by number. The name goes in as a
     * Bundle method reference, not as an already resolved string.
     */
    public static final MeasurementGroupDescription GROUP1_DESCRIPTION =
            new MeasurementGroupDescription(1, Bundle::MeasurementGroup_Current_name);
    public static final MeasurementGroupDescription GROUP2_DESCRIPTION =
            new MeasurementGroupDescription(2, Bundle::MeasurementGroup_Current_name);
    public static final MeasurementGroupDescription GROUP3_DESCRIPTION =
            new MeasurementGroupDescription(3, Bundle::MeasurementGroup_Multifunctional_name);

    public static ImmutableMap<IMeasurementGroupDescription, IMeasurementGroup> create() {
        // Guava's ImmutableMap keeps insertion order, so iteration runs group 1, 2, 3. build()
        // would throw IllegalArgumentException if two descriptions compared equal.
        return ImmutableMap.
                <IMeasurementGroupDescription, IMeasurementGroup>builder()
                .put(GROUP1_DESCRIPTION, MeasurementGroupContainer.BUILDER_CURRENT_GROUP_1.create(GROUP1_DESCRIPTION.getIDString()))
                .put(GROUP2_DESCRIPTION, MeasurementGroupContainer.BUILDER_CURRENT_GROUP_2.create(GROUP2_DESCRIPTION.getIDString()))
                .put(GROUP3_DESCRIPTION, MeasurementGroupContainer.BUILDER_MULTIFUNCTIONAL_GROUP.create(GROUP3_DESCRIPTION.getIDString()))
                .build();
    }

    public static List<IMeasurementGroup> createList() {
        // Same order and builder calls as create().
        return ImmutableList.<IMeasurementGroup>of(
                MeasurementGroupContainer.BUILDER_CURRENT_GROUP_1.create(GROUP1_DESCRIPTION.getIDString()),
                MeasurementGroupContainer.BUILDER_CURRENT_GROUP_2.create(GROUP2_DESCRIPTION.getIDString()),
                MeasurementGroupContainer.BUILDER_MULTIFUNCTIONAL_GROUP.create(GROUP3_DESCRIPTION.getIDString()));
    }
}
