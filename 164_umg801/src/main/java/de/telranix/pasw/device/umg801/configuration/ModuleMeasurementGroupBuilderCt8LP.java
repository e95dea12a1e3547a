/*
 * Builds the two current measurement groups of the CT8-LP module, keyed by descriptions numbered 1
 * and 2, using the LP group builders. It differs from the CT8-A builder only in which group
 * builders it uses and in having a private constructor.
 */
package de.telranix.pasw.device.umg801.configuration;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupDescription;
import de.telranix.pasw.device.umg801.configuration.measurementgroup.MeasurementGroupContainer;

import java.util.List;

public class ModuleMeasurementGroupBuilderCt8LP {

    private ModuleMeasurementGroupBuilderCt8LP() {}
    
    public static final MeasurementGroupDescription GROUP1_DESCRIPTION =
            new MeasurementGroupDescription( 1, Bundle::MeasurementGroup_Current_name );

    public static final MeasurementGroupDescription GROUP2_DESCRIPTION =
            new MeasurementGroupDescription( 2, Bundle::MeasurementGroup_Current_name );

    /**
     * Each call gives new group instances in insertion order, group 1 then group 2, so every
     * CT8-LP module owns its groups.
     */
    public static ImmutableMap<IMeasurementGroupDescription, IMeasurementGroup> create( ) {

        return ImmutableMap.<IMeasurementGroupDescription, IMeasurementGroup>builder( )
                           .put( GROUP1_DESCRIPTION,
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_1_LP.create( GROUP1_DESCRIPTION.getIDString( ) ) )
                           .put( GROUP2_DESCRIPTION,
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_2_LP.create( GROUP2_DESCRIPTION.getIDString( ) ) )
                           .build( );

    }

    /**
     * Returns instances separate from any map that create returned.
     */
    public static List<IMeasurementGroup> createList( ) {

        return ImmutableList.of( MeasurementGroupContainer.BUILDER_CURRENT_GROUP_1_LP.create( GROUP1_DESCRIPTION.getIDString( ) ),
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_2_LP.create( GROUP2_DESCRIPTION.getIDString( ) ) );
    }
}
