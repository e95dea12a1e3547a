/*
 * Builds the six current measurement groups of the CT24-LP module, keyed by descriptions numbered
 * 1 to 6, each paired with the LP group builder of the same number. ModuleConfiguration stores the
 * map from create and hands it to the transformer, voltage reference, measurement mode, phase
 * mapping and value adjustment items of that module. createList returns the same six groups as a
 * plain list, built as separate instances. Every call creates new groups; only the descriptions
 * are shared.
 */
package de.telranix.pasw.device.umg801.configuration;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupDescription;
import de.telranix.pasw.device.umg801.configuration.measurementgroup.MeasurementGroupContainer;

import java.util.List;

public class ModuleMeasurementGroupBuilderCt24 {

    /**
     * The private constructor leaves only the static members usable.
     */
    private ModuleMeasurementGroupBuilderCt24() {}

    /**
     * All six descriptions use the same name supplier and differ only in their number. If two of
     * them compared equal as map keys, ImmutableMap's build() in create would throw.
     */
    public static final MeasurementGroupDescription GROUP1_DESCRIPTION =
            new MeasurementGroupDescription( 1, Bundle::MeasurementGroup_Current_name );

    public static final MeasurementGroupDescription GROUP2_DESCRIPTION =
            new MeasurementGroupDescription( 2, Bundle::MeasurementGroup_Current_name );

    public static final MeasurementGroupDescription GROUP3_DESCRIPTION =
            new MeasurementGroupDescription( 3, Bundle::MeasurementGroup_Current_name );

    public static final MeasurementGroupDescription GROUP4_DESCRIPTION =
            new MeasurementGroupDescription( 4, Bundle::MeasurementGroup_Current_name );

    public static final MeasurementGroupDescription GROUP5_DESCRIPTION =
            new MeasurementGroupDescription( 5, Bundle::MeasurementGroup_Current_name );

    public static final MeasurementGroupDescription GROUP6_DESCRIPTION =
            new MeasurementGroupDescription( 6, Bundle::MeasurementGroup_Current_name );

    /**
     * Group N is built with LP builder N and the ID string of description N. Insertion order is
     * kept, so values() runs from 1 to 6, and a seventh group would need a new description, a
     * matching builder constant and entries in both create and createList.
     */
    public static ImmutableMap<IMeasurementGroupDescription, IMeasurementGroup> create( ) {

        return ImmutableMap.<IMeasurementGroupDescription, IMeasurementGroup>builder( )
                           .put( GROUP1_DESCRIPTION,
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_1_LP.create( GROUP1_DESCRIPTION.getIDString( ) ) )
                           .put( GROUP2_DESCRIPTION,
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_2_LP.create( GROUP2_DESCRIPTION.getIDString( ) ) )
                           .put( GROUP3_DESCRIPTION,
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_3_LP.create( GROUP3_DESCRIPTION.getIDString( ) ) )
                           .put( GROUP4_DESCRIPTION,
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_4_LP.create( GROUP4_DESCRIPTION.getIDString( ) ) )
                           .put( GROUP5_DESCRIPTION,
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_5_LP.create( GROUP5_DESCRIPTION.getIDString( ) ) )
                           .put( GROUP6_DESCRIPTION,
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_6_LP.create( GROUP6_DESCRIPTION.getIDString( ) ) )
                           .build( );
    }

    /**
     * Mirrors create in builders and order but returns the groups without their descriptions, as
     * new instances on each call.
     */
    public static List<IMeasurementGroup> createList( ) {

        return ImmutableList.of( MeasurementGroupContainer.BUILDER_CURRENT_GROUP_1_LP.create( GROUP1_DESCRIPTION.getIDString( ) ),
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_2_LP.create( GROUP2_DESCRIPTION.getIDString( ) ),
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_3_LP.create( GROUP3_DESCRIPTION.getIDString( ) ),
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_4_LP.create( GROUP4_DESCRIPTION.getIDString( ) ),
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_5_LP.create( GROUP5_DESCRIPTION.getIDString( ) ),
                                 MeasurementGroupContainer.BUILDER_CURRENT_GROUP_6_LP.create( GROUP6_DESCRIPTION.getIDString( ) ) );
    }
}
