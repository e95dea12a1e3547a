/*
 * Holds the shared measurement-group builders for the device, one set per current-input group
 * taken from IOTypes. Each builder gets a fixed input list. Groups 1 to 3 have a default builder,
 * one that passes true as the extra argument, and a low-power one. Groups 4 to 6 have only the
 * low-power builder. Group 3 also has a multifunctional builder on its own input list.
 */
package de.telranix.pasw.device.umg801.configuration.measurementgroup;

import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupBuilder;
import de.telranix.pasw.device.umg801.basemodule.IOTypes;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.List;

public class MeasurementGroupContainer {
	
	/**
	 * The private constructor keeps the class from being instantiated, since it only carries
	 * static constants.
	 */
	private MeasurementGroupContainer() {};
	
	/**
	 * Static fields are set up in the order they are written, so each input list must stay above
	 * the builders that read it; moved below, the builders would receive null.
	 */
	private static final List<IType> CURRENT_INPUTS_GROUP1 = IOTypes.getCurrentInputsGroup1();
	public static final IMeasurementGroupBuilder
		BUILDER_CURRENT_GROUP_1 = new CurrentMeasurementGroup.Builder(CURRENT_INPUTS_GROUP1),
		BUILDER_CURRENT_GROUP_1_READ_ONLY = new CurrentMeasurementGroup.Builder(CURRENT_INPUTS_GROUP1, true),
		BUILDER_CURRENT_GROUP_1_LP = new CurrentMeasurementGroup.Builder(CURRENT_INPUTS_GROUP1, IMeasurementGroup.TransformerMode.LOWPOWER);
	
    /**
     * Like group 1: the list is fetched once and shared by all three group-2 builders.
     */
    private static final List<IType> CURRENT_INPUTS_GROUP2 = IOTypes.getCurrentInputsGroup2();
	public static final IMeasurementGroupBuilder
		BUILDER_CURRENT_GROUP_2 = new CurrentMeasurementGroup.Builder(CURRENT_INPUTS_GROUP2),
		BUILDER_CURRENT_GROUP_2_READ_ONLY = new CurrentMeasurementGroup.Builder(CURRENT_INPUTS_GROUP2, true),
		BUILDER_CURRENT_GROUP_2_LP = new CurrentMeasurementGroup.Builder(CURRENT_INPUTS_GROUP2, IMeasurementGroup.TransformerMode.LOWPOWER);

    /**
     * The multifunctional builder uses a separate input list from the plain group-3 builders
     * below.
     */
    private static final List<IType> CURRENT_INPUTS_GROUP3_MF = IOTypes.getCurrentInputsGroup3Mf();
	public static final IMeasurementGroupBuilder
		BUILDER_MULTIFUNCTIONAL_GROUP = new MultifunctionalMeasurementGroup.Builder(CURRENT_INPUTS_GROUP3_MF);

    private static final List<IType> CURRENT_INPUTS_GROUP3 = IOTypes.getCurrentInputsGroup3();
	public static final IMeasurementGroupBuilder
		BUILDER_CURRENT_GROUP_3 = new CurrentMeasurementGroup.Builder(CURRENT_INPUTS_GROUP3),
		BUILDER_CURRENT_GROUP_3_READ_ONLY = new CurrentMeasurementGroup.Builder(CURRENT_INPUTS_GROUP3, true),
		BUILDER_CURRENT_GROUP_3_LP = new CurrentMeasurementGroup.Builder(CURRENT_INPUTS_GROUP3, IMeasurementGroup.TransformerMode.LOWPOWER);
	
	/**
	 * Groups 4 to 6 only offer the low-power transformer mode, so each has a single builder.
	 */
	private static final List<IType> CURRENT_INPUTS_GROUP4 = IOTypes.getCurrentInputsGroup4();
	public static final IMeasurementGroupBuilder
		BUILDER_CURRENT_GROUP_4_LP = new CurrentMeasurementGroup.Builder(CURRENT_INPUTS_GROUP4, IMeasurementGroup.TransformerMode.LOWPOWER);
	
	private static final List<IType> CURRENT_INPUTS_GROUP5 = IOTypes.getCurrentInputsGroup5();
	public static final IMeasurementGroupBuilder
		BUILDER_CURRENT_GROUP_5_LP = new CurrentMeasurementGroup.Builder(CURRENT_INPUTS_GROUP5, IMeasurementGroup.TransformerMode.LOWPOWER);
	
	private static final List<IType> CURRENT_INPUTS_GROUP6 = IOTypes.getCurrentInputsGroup6();
	public static final IMeasurementGroupBuilder
		BUILDER_CURRENT_GROUP_6_LP = new CurrentMeasurementGroup.Builder(CURRENT_INPUTS_GROUP6, IMeasurementGroup.TransformerMode.LOWPOWER);
}
