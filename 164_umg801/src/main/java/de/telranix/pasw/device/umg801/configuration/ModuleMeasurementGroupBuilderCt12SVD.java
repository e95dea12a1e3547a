/*
 * Builds the three current measurement groups for the CT12-SVD module, keyed by descriptions
 * numbered 1 to 3. create uses the read-only group builders for its map, which ModuleConfiguration
 * passes to every group-based item of this module. createList builds a separate list from the LP
 * group builders. Each call yields new group instances, while the description constants stay
 * shared.
 */
package de.telranix.pasw.device.umg801.configuration;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupDescription;
import de.telranix.pasw.device.umg801.configuration.measurementgroup.MeasurementGroupContainer;

import java.util.List;

public class ModuleMeasurementGroupBuilderCt12SVD {

    /**
     * The private constructor leaves only the static members usable.
     */
    private ModuleMeasurementGroupBuilderCt12SVD() {}
    
    public static final MeasurementGroupDescription GROUP1_DESCRIPTION =
            new MeasurementGroupDescription( 1, Bundle::MeasurementGroup_Current_name );

    public static final MeasurementGroupDescription GROUP2_DESCRIPTION =
            new MeasurementGroupDescription( 2, Bundle::MeasurementGroup_Current_name );

    /**
     * Third position, so this module has one group more than the CT8 variants.
     */
    public static final MeasurementGroupDescription GROUP3_DESCRIPTION =
            new MeasurementGroupDescription( 3, Bundle::MeasurementGroup_Current_name );

    /**
     * Insertion order is kept, so the map's values run from group 1 to group 3. build() would
     * throw if two descriptions compared equal.
     */
    public static ImmutableMap<IMeasurementGroupDescription, IMeasurementGroup> create( ) {

        return ImmutableMap.<IMeasurementGroupDescription, IMeasurementGroup>builder( )
                           .put( GROUP1_DESCRIPTION,
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_1_READ_ONLY.create( GROUP1_DESCRIPTION.getIDString( ) ) )
                           .put( GROUP2_DESCRIPTION,
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_2_READ_ONLY.create( GROUP2_DESCRIPTION.getIDString( ) ) )
                           .put( GROUP3_DESCRIPTION,
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_3_READ_ONLY.create( GROUP3_DESCRIPTION.getIDString( ) ) )
                           .build( );
    }

    /**
     * The list's groups are not the ones in any map from create, and two calls give two separate
     * sets.
     */
    public static List<IMeasurementGroup> createList( ) {

        return ImmutableList.of( MeasurementGroupContainer.BUILDER_CURRENT_GROUP_1_LP.create( GROUP1_DESCRIPTION.getIDString( ) ),
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_2_LP.create( GROUP2_DESCRIPTION.getIDString( ) ),
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_3_LP.create( GROUP3_DESCRIPTION.getIDString( ) ) );
    }
}
