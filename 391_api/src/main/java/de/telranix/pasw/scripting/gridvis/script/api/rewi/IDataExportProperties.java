package de.telranix.pasw.scripting.gridvis.script.api.rewi;

import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.traits.IIsBaseDevice;

import java.awt.Image;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * Properties of data exports, to be shown in ReWi.
 */
public interface IDataExportProperties
{
	String getDisplayName();

	String getDescription();

	/**
	 * For example: PQ, EMS, RCM, Others.
	 *
	 * @return {@link DataExportCategory}
	 */
	DataExportCategory getGroup();

	/**
	 * For example: recommended, archive..
	 *
	 * @return {@link DataExportRating}
	 */
	DataExportRating getRating();

	/**
	 * Whether one or more devices can be selected for this data export.
	 *
	 * @return {@link DeviceSelectMode}
	 */
	DeviceSelectMode getDeviceSelectMode();

	/**
	 * Preview/thumbnail image for the export.
	 *
	 * @return image for the export
	 */
	Image getPreview();

	/**
	 * A list containing the supported formats/extensions.
	 *
	 * @return List of supported file formats.
	 */
	List<FileExtensionDescription> getSupportedFormats();

	/**
	 * The possibility to add an explanatory text or links to the description.<br>
	 * It should be avoided to overload the UI elements.
	 * This is the input field that displays a short additional explanatory text or a link, literally.<br>
	 * HTML code is allowed (html tags).<br>
	 * This is especially useful for new data exports.
	 *
	 * @return optional for text content, empty if there is none
	 */
	default Optional<String> getHintText()
	{
		return Optional.empty();
	}

	/**
	 * Elements marked as new are highlighted.
	 *
	 * @return true if this element is "new"
	 */
	default boolean isNew()
	{
		return false;
	}

	/**
	 * A translated string to mark an element as "new".
	 *
	 * @return translation for "tag:new"
	 */
	static String getTagForNew()
	{
		// Static, so a label is available without an instance; it is read from the bundle on each
		// call.
		return Bundle.IDataExport_New_Tag();
	}

	/**
	 * Each NO_ predicate is true for a device to keep, so they combine with Predicate.and. Except
	 * NO_BASE_DEVICE and the dependency checks, a null DeviceInformation or null type gives false.
	 * Only this one ignores case, using the English locale so the result does not depend on the
	 * default locale.
	 */
	Predicate<DeviceInformation> NO_PROCONT = deviceInformation ->
			Optional.ofNullable( deviceInformation )
					.map( ignored -> deviceInformation.getType() )
					.map( type -> !type.toUpperCase( Locale.ENGLISH ).contains( "PROCONT" ) ).orElse( false );

	/**
	 * Case-sensitive: a type containing "ProData" passes this filter.
	 */
	Predicate<DeviceInformation> NO_PRODATA = deviceInformation ->
			Optional.ofNullable( deviceInformation )
					.map( ignored -> deviceInformation.getType() )
					.map( type -> !type.contains( "PRODATA" ) ).orElse( false );

	/**
	 * No null check: the argument and its device must be non-null, or this throws a
	 * NullPointerException. True when the device's lookup holds no IIsBaseDevice.
	 */
	Predicate<DeviceInformation> NO_BASE_DEVICE = deviceInformation
			-> deviceInformation.getDevice().getLookup().lookup( IIsBaseDevice.class ) == null;

	Predicate<DeviceInformation> NO_UMG801_MESASUREMENTGROUP = deviceInformation ->
			Optional.ofNullable( deviceInformation )
					.map( ignored -> deviceInformation.getType() )
					.map( type -> !type.contains( "JanitzaUMG801MeasurementGroup" ) ).orElse( false );

	Predicate<DeviceInformation> NO_UMG801_DI14_MODULE = deviceInformation ->
			Optional.ofNullable( deviceInformation )
					.map( ignored -> deviceInformation.getType() )
					.map( type -> !type.contains( "Telranix800-DI14" ) ).orElse( false );

	/**
	 * Exact match, so a type that merely starts with this name, such as the measurement group,
	 * passes here and needs NO_UMG801_MESASUREMENTGROUP.
	 */
	Predicate<DeviceInformation> NO_UMG801_MASTER_MODULE = deviceInformation ->
			Optional.ofNullable( deviceInformation )
					.map( ignored -> deviceInformation.getType() )
					.map( type -> !type.equals( "JanitzaUMG801" ) ).orElse( false );

	/**
	 * The BASE_MODULE checks compare the device's own type exactly; the matching MODULE checks
	 * look at the unique name of the device it depends on.
	 */
	Predicate<DeviceInformation> NO_UMG801_CT8_LP_BASE_MODULE = deviceInformation ->
			Optional.ofNullable( deviceInformation )
					.map( ignored -> deviceInformation.getType() )
					.map( type -> !type.equals( "Telranix800-CT8-LP" ) ).orElse( false );

	/**
	 * Checks the parent from dependsOn; a device without a parent, or whose parent has a null
	 * unique name, is kept. A null DeviceInformation, device or parent device information throws.
	 */
	Predicate<DeviceInformation> NO_UMG801_CT8_LP_MODULE = deviceInformation ->
			Optional.ofNullable( deviceInformation.getDevice().dependsOn() )
					.map( ignored -> deviceInformation.getDevice().dependsOn().getDeviceInformation().getUniqueName() )
					.map( uniqueName -> !uniqueName.contains( "800-CT8-LP" ) ).orElse( true );

	Predicate<DeviceInformation> NO_UMG801_CT24_LP_BASE_MODULE = deviceInformation ->
			Optional.ofNullable( deviceInformation )
					.map( ignored -> deviceInformation.getType() )
					.map( type -> !type.equals( "Telranix800-CT24-LP" ) ).orElse( false );

	Predicate<DeviceInformation> NO_UMG801_CT24_LP_MODULE = deviceInformation ->
			Optional.ofNullable( deviceInformation.getDevice().dependsOn() )
					.map( ignored -> deviceInformation.getDevice().dependsOn().getDeviceInformation().getUniqueName() )
					.map( uniqueName -> !uniqueName.contains( "800-CT24-LP" ) ).orElse( true );

	Predicate<DeviceInformation> NO_UMG801_CT12_SVD_BASE_MODULE = deviceInformation ->
			Optional.ofNullable( deviceInformation )
					.map( ignored -> deviceInformation.getType() )
					.map( type -> !type.equals( "Telranix800-CT12_SVD" ) ).orElse( false );

	Predicate<DeviceInformation> NO_UMG801_CT12_SVD_MODULE = deviceInformation ->
			Optional.ofNullable( deviceInformation.getDevice().dependsOn() )
					.map( ignored -> deviceInformation.getDevice().dependsOn().getDeviceInformation().getUniqueName() )
					.map( uniqueName -> !uniqueName.contains( "800-CT12_SVD" ) ).orElse( true );

	Predicate<DeviceInformation> NO_UMG801_CT8_A_BASE_MODULE = deviceInformation ->
			Optional.ofNullable( deviceInformation )
					.map( ignored -> deviceInformation.getType() )
					.map( type -> !type.equals( "Telranix800-CT8-A" ) ).orElse( false );

	Predicate<DeviceInformation> NO_UMG801_CT8_A_MODULE = deviceInformation ->
			Optional.ofNullable( deviceInformation.getDevice().dependsOn() )
					.map( ignored -> deviceInformation.getDevice().dependsOn().getDeviceInformation().getUniqueName() )
					.map( uniqueName -> !uniqueName.contains( "800-CT8-A" ) ).orElse( true );

	/**
	 * A null DeviceInformation counts as deleted and is dropped.
	 */
	Predicate<DeviceInformation> NO_DELETED = deviceInformation ->
			Optional.ofNullable( deviceInformation )
					.map( ignored -> !deviceInformation.isDeleted() ).orElse( false );

	/**
	 * A null DeviceInformation is dropped here too.
	 */
	Predicate<DeviceInformation> NO_INACTIVE = deviceInformation ->
			Optional.ofNullable( deviceInformation )
					.map( ignored -> !deviceInformation.isInactive() ).orElse( false );

	Predicate<DeviceInformation> NO_RCM_201_ROGO = deviceInformation ->
			Optional.ofNullable( deviceInformation )
					.map( ignored -> deviceInformation.getType() )
					.map( type -> !type.equals( "JanitzaRCM201ROGO" ) ).orElse( false );

	Predicate<DeviceInformation> NO_EMD_485 = deviceInformation ->
			Optional.ofNullable( deviceInformation )
					.map( ignored -> deviceInformation.getType() )
					.map( type -> !type.contains( "JanitzaEMD485" ) ).orElse( false );

	Predicate<DeviceInformation> NO_UMG806 = deviceInformation ->
			Optional.ofNullable( deviceInformation )
					.map( ignored -> deviceInformation.getType() )
					.map( type -> !type.contains( "JanitzaUMG806" ) ).orElse( false );

	Predicate<DeviceInformation> NO_UMG96EL = deviceInformation ->
			Optional.ofNullable( deviceInformation )
					.map( ignored -> deviceInformation.getType() )
					.map( type -> !type.contains( "JanitzaUMG96EL" ) ).orElse( false );

}
