/*
 * Groups data exports into four categories. Each constant holds a supplier that resolves its
 * translated name only when asked. Sidebar images are loaded once, in the static initializer, into
 * a fixed map. Each image file name combines a category prefix with the branding name from an
 * IBrandingProvider found in the default Lookup.
 */
package de.telranix.pasw.scripting.gridvis.script.api.rewi;

import java.awt.Image;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.Icon;

import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;

/**
 * Categories (Groups) of GridVis data exports.
 */
public enum DataExportCategory
{
	PowerQuality(Bundle::ReportWizard_DataExportCategory_PowerQuality),
	EnergyManagement(Bundle::ReportWizard_DataExportCategory_EnergyManagement),
	ResidualCurrent(Bundle::ReportWizard_DataExportCategory_ResidualCurrent),
	Others(Bundle::ReportWizard_DataExportCategory_Others);

	private final Supplier<String> m_DisplayName;
	private Icon m_Icon;

	private static final Map<DataExportCategory, Image> GROUP_TO_SIDEBAR_IMAGE;

	/**
	 * This block runs after the constants exist and calls getBranding four times. A provider must
	 * therefore be registered before the enum is first used, or the lookup result is dereferenced
	 * as null. For a branding "b", PowerQuality maps to "pq_b.png".
	 */
	static
	{
		final Map<DataExportCategory, Image> groupToSidebarImage = new HashMap<>( 4 );
		groupToSidebarImage.put( PowerQuality, getImage( "pq_" + getBranding() + ".png" ) );
		groupToSidebarImage.put( EnergyManagement, getImage( "enms_" + getBranding() + ".png" ) );
		groupToSidebarImage.put( ResidualCurrent, getImage( "rcm_" + getBranding() + ".png" ) );
		groupToSidebarImage.put( Others, getImage( "others_" + getBranding() + ".png" ) );

		// Wrapping the map keeps the category-to-image table fixed after initialization.
		GROUP_TO_SIDEBAR_IMAGE = Collections.unmodifiableMap( groupToSidebarImage );
	}

	DataExportCategory(Supplier<String> displayName)
	{
		m_DisplayName = displayName;
	}

	public String getTranslation()
	{
		return m_DisplayName.get();
	}

	public Icon getIcon()
	{
		return m_Icon;
	}

	private static String getBranding() {
		final IBrandingProvider provider = Lookup.getDefault().lookup( IBrandingProvider.class );
		return provider.getBranding();
	}
	/**
	 * @return the {@link Image} that should be shown in the wizard's sidebar for this category.
	 */
	public Image getSidebarImage()
	{
		final Image image = GROUP_TO_SIDEBAR_IMAGE.get( this );
		// ImageUtilities.loadImage yields null for a resource it cannot find, so a missing branded
		// file shows up here as an exception rather than as an empty image.
		if ( image == null )
		{
			throw new IllegalStateException( "No Image for categopry " + this );
		}
		return image;
	}

	private static Image getImage(final String name)
	{
		// The argument true asks ImageUtilities for a localized variant of the resource.
		return ImageUtilities.loadImage( String.format( "de/telranix/pasw/scripting/gridvis/script/api/rewi/images/%s", name ), true );
	}

}
