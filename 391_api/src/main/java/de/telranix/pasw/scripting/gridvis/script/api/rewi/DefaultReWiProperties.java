package de.telranix.pasw.scripting.gridvis.script.api.rewi;

import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.configurationitems.spi.rewi.IFileExtensionListFactory;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;

import java.awt.Image;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Implementation of a {@link IDataExportProperties} to use in case an {@link IGridVisScript} does not implement {@link IDataExportProperties}.
 */
public class DefaultReWiProperties implements IDataExportProperties
{
	/**
	 * Supplies only the display name and description; every other property is fixed.
	 */
	private final IGridVisScript m_GvScript;

	/**
	 * Create instance that will act as a wrapper between {@link IGridVisScript} and {@link IDataExportProperties}.
	 *
	 * @param script
	 */
	public DefaultReWiProperties(final IGridVisScript script)
	{
		// Not checked for null; a null script fails only when a name or description is requested.
		m_GvScript = script;
	}

	@Override
	public String getDisplayName()
	{
		return m_GvScript.getDisplayName();
	}


	@Override
	public String getDescription()
	{
		return m_GvScript.getDescription();
	}


	/**
	 * @return {@link DataExportCategory#Others}
	 */
	@Override
	public DataExportCategory getGroup()
	{
		return DataExportCategory.Others;
	}


	/**
	 * @return null
	 */
	@Override
	public Image getPreview()
	{
		// Callers must handle a missing preview.
		return null;
	}


	/**
	 * See {@link IFileExtensionListFactory#getForExcel()}.
	 *
	 * @return List of supported file extensions, that can be used to export data.
	 * @see IFileExtensionListFactory#getForExcel()
	 */
	@Override
	public List<FileExtensionDescription> getSupportedFormats()
	{
		// Requires an IFileExtensionListFactory in the default Lookup, else this throws a
		// NullPointerException. The lookup is repeated on every call, so nothing is cached here.
		final IFileExtensionListFactory fileExtension = Lookup.getDefault().lookup( IFileExtensionListFactory.class );
		return fileExtension.getForExcel();
	}


	/**
	 *
	 * @return {@link DeviceSelectMode#Multi}
	 */
	@Override
	public DeviceSelectMode getDeviceSelectMode()
	{
		return DeviceSelectMode.Multi;
	}


	/**
	 *
	 * @return {@link DataExportRating#Recommended}
	 */
	@Override
	public DataExportRating getRating()
	{
		return DataExportRating.Recommended;
	}
}
