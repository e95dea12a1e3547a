/*
 * Gives typed static accessors for localized UI texts. Each method looks up one fixed key through
 * NbBundle, which reads the resource bundle belonging to this class's package. Callers such as
 * FileExtensionDescription get display text this way without repeating key strings.
 */
package de.telranix.pasw.configurationitems.spi;

import org.openide.util.NbBundle;

/**
 * Package-private, so only code in this package can reach these texts.
 */
class Bundle
{
	static String FileAction_AppendDate()
	{
		return NbBundle.getMessage( Bundle.class, "FileAction.AppendDate" );
	}

	static String FileAction_Modifiy()
	{
		return NbBundle.getMessage( Bundle.class, "FileAction.Modifiy" );
	}

	static String FileAction_Override()
	{
		return NbBundle.getMessage( Bundle.class, "FileAction.Override" );
	}

	static String FileExtension_Excel2007()
	{
		return NbBundle.getMessage( Bundle.class, "FileExtension.Excel2007" );
	}

	static String FileExtension_Excel97_2003()
	{
		// The method name uses an underscore where the key has a hyphen, since a hyphen can't
		// appear in a Java identifier. The key string must stay exactly as written to match the
		// bundle entry.
		return NbBundle.getMessage( Bundle.class, "FileExtension.Excel97-2003" );
	}

	static String FileExtension_JDB()
	{
		return NbBundle.getMessage( Bundle.class, "FileExtension.JDB" );
	}

	static String FileExtension_JDEV()
	{
		return NbBundle.getMessage( Bundle.class, "FileExtension.JDEV" );
	}

	static String FileExtension_PDF()
	{
		return NbBundle.getMessage( Bundle.class, "FileExtension.PDF" );
	}

	static String FileExtension_WAV()
	{
		return NbBundle.getMessage( Bundle.class, "FileExtension.WAV" );
	}

	static String NotificationAction_Balloon()
	{
		return NbBundle.getMessage( Bundle.class, "NotificationAction.Balloon" );
	}

	static String NotificationAction_Dialog()
	{
		return NbBundle.getMessage( Bundle.class, "NotificationAction.Dialog" );
	}

	static String NotificationAction_None()
	{
		return NbBundle.getMessage( Bundle.class, "NotificationAction.None" );
	}

	static String ValueTypePresentationLayer_Error()
	{
		return NbBundle.getMessage( Bundle.class, "ValueTypePresentationLayer.Error" );
	}

	static String ValueTypePresentationLayer_ErrorMessage()
	{
		return NbBundle.getMessage( Bundle.class, "ValueTypePresentationLayer.ErrorMessage" );
	}

	static String ValueTypePresentationLayer_LoadingData()
	{
		return NbBundle.getMessage( Bundle.class, "ValueTypePresentationLayer.LoadingData" );
	}

	/**
	 * Each dot of the key becomes an underscore in the method name. This key has two dots, so the
	 * name has two underscores.
	 */
	static String ValueTypePresentationLayer_LoadingData_PropertyName()
	{
		return NbBundle.getMessage( Bundle.class, "ValueTypePresentationLayer.LoadingData.PropertyName" );
	}

	/**
	 * A private constructor keeps the class from being instantiated; it only serves its static
	 * accessors.
	 */
	private Bundle()
	{
	}
}
