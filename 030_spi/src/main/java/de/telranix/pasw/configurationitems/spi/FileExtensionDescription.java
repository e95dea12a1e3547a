/*
 * Describes a file type offered for output: a localized label, one or more extensions and, for
 * report files, an extra info text. Each fixed factory pairs one extension with its Bundle label,
 * while createFromReport takes all three texts from the caller. As an IElementContentDisplayer it
 * shows the label and identifies itself by its first extension.
 */
package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.Optional;

public class FileExtensionDescription implements IElementContentDisplayer
{
	private final String m_Description;
	/**
	 * Holds the array the caller passed, or the one built from the varargs, without copying it;
	 * getExtensions hands out this same array.
	 */
	private final String[] m_Extensions;

	/**
	 * Description von Downloads und Reporter
	 */
	private Optional<String> m_ExtensionInfo = Optional.empty();

	/**
	 * Protected, so outside callers use the factories. Because of the varargs, the extension count
	 * can be zero, although getIDString needs at least one.
	 */
	protected FileExtensionDescription( String description, String... extensions )
	{
		m_Description = description;
		m_Extensions = extensions;
	}

	/**
	 * Liefert {@link #m_ExtensionInfo}.
	 *
	 * @return Description von Download- und Report-Endungen
	 */
	public Optional<String> getExtensionInfo()
	{
		return m_ExtensionInfo;
	}

	public String getDescription()
	{
		return m_Description;
	}

	public String[] getExtensions()
	{
		return m_Extensions;
	}

	public static FileExtensionDescription createFromReport( String description, String extension, String extensionInfo )
	{
		FileExtensionDescription fileExtensionDescription = new FileExtensionDescription( description, extension );
		// Set after construction because the constructor leaves the info empty. Optional.of throws
		// NullPointerException if extensionInfo is null.
		fileExtensionDescription.m_ExtensionInfo = Optional.of( extensionInfo );

		return fileExtensionDescription;
	}

	public static FileExtensionDescription createExcel97_2003()
	{
		return new FileExtensionDescription( Bundle.FileExtension_Excel97_2003(), "xls" );
	}

	public static FileExtensionDescription createExcel2007()
	{
		return new FileExtensionDescription( Bundle.FileExtension_Excel2007(), "xlsx" );
	}

	public static FileExtensionDescription createPDF()
	{
		return new FileExtensionDescription( Bundle.FileExtension_PDF(), "pdf" );
	}

	public static FileExtensionDescription createWAV()
	{
		return new FileExtensionDescription( Bundle.FileExtension_WAV(), "wav" );
	}

	public static FileExtensionDescription createJDB()
	{
		return new FileExtensionDescription( Bundle.FileExtension_JDB(), "jdb" );
	}

	public static FileExtensionDescription createJDev()
	{
		return new FileExtensionDescription( Bundle.FileExtension_JDEV(), "jdev" );
	}

	@Override
	public String getIDString()
	{
		// Only the first extension identifies the type. With an empty extensions array this throws
		// ArrayIndexOutOfBoundsException.
		return this.m_Extensions[0];
	}

	@Override
	public String getDisplayString()
	{
		return m_Description;
	}
}
