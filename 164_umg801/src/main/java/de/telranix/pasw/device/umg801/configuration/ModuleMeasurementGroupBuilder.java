/*
 * Builds the two current measurement groups for the CT8-A module, keyed by fixed descriptions
 * numbered 1 and 2 that share one name supplier. Each call to create or createList makes new group
 * instances, so two modules never share groups, while the description constants are shared by
 * every call.
 */
package de.telranix.pasw.device.umg801.configuration;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupDescription;
import de.telranix.pasw.device.umg801.configuration.measurementgroup.MeasurementGroupContainer;

import java.util.List;

public class ModuleMeasurementGroupBuilder {

    /**
     * Static and reused both as a map key and as the source of the group's ID string.
     */
    public static final MeasurementGroupDescription GROUP1_DESCRIPTION =
            new MeasurementGroupDescription( 1, Bundle::MeasurementGroup_Current_name );

    public static final MeasurementGroupDescription GROUP2_DESCRIPTION =
            new MeasurementGroupDescription( 2, Bundle::MeasurementGroup_Current_name );

    /**
     * ImmutableMap keeps insertion order, so values() yields group 1 then group 2. build() would
     * throw if the two descriptions compared equal.
     */
    public static ImmutableMap<IMeasurementGroupDescription, IMeasurementGroup> create( ) {

        return ImmutableMap.<IMeasurementGroupDescription, IMeasurementGroup>builder( )
                           .put( GROUP1_DESCRIPTION,
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_1.create( GROUP1_DESCRIPTION.getIDString( ) ) )
                           .put( GROUP2_DESCRIPTION,
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_2.create( GROUP2_DESCRIPTION.getIDString( ) ) )
                           .build( );

    }

    /**
     * Builds fresh groups, separate from those in any map returned by create.
     */
    public static List<IMeasurementGroup> createList( ) {

        return ImmutableList.of( MeasurementGroupContainer.BUILDER_CURRENT_GROUP_1.create( GROUP1_DESCRIPTION.getIDString( ) ),
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_2.create( GROUP2_DESCRIPTION.getIDString( ) ) );
    }
}
