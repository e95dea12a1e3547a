package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

import java.util.Collection;
import java.util.Set;

/**
 * Settings for an output file. The name is kept whole and also as path, file name and type parts,
 * each under its own PROPERTY_ constant.
 */
public interface IConfigurationItemOutputFile extends IConfigurationItem
{
	/**
	 * @uml.property name="FILENAME_PATH"
	 */
	String PROPERTY_FILENAME_PART_PATH = "FILENAME_PATH"; // NOI18N

	/**
	 * @uml.property name="FILENAME_FILENAME"
	 */
	String PROPERTY_FILENAME_PART_FILENAME = "FILENAME_FILENAME"; // NOI18N

	/**
	 * @uml.property name="FILENAME_TYPE"
	 */
	String PROPERTY_FILENAME_PART_TYPE = "FILENAME_TYPE"; // NOI18N

	/**
	 * @uml.property name="FILENAME"
	 */
	String PROPERTY_FILENAME = "FILENAME"; // NOI18N

	/**
	 * @uml.property name="FILEACTION"
	 */
	String PROPERTY_FILEACTION = "FILEACTION"; // NOI18N

	/**
	 * @uml.property name="DATA_EXPORT_NAME"
	 */
	String PROPERTY_DATA_EXPORT_NAME = "DATA_EXPORT_NAME";

	/**
	 * Property to describe the Type of the Data which will be exported
	 * @uml.property name="DATA_EXPORT_TYPE"
	 */
	String PROPERTY_TYPE = "DATA_EXPORT_TYPE";

	/**
	 * Values of the element from getType, stored under PROPERTY_TYPE.
	 */
	public enum Type
	{
		EXPORT,
		REPORT,
		SIMPLE_SAFE;
	}


	/**
	 * Name der Datei (absoluter Pfad).
	 */
	Element<String> getFileName();


	/**
	 * Path part of the file name, stored under PROPERTY_FILENAME_PART_PATH.
	 */
	Element<String> getPartPath();


	/**
	 * File name part without path, stored under PROPERTY_FILENAME_PART_FILENAME.
	 */
	Element<String> getPartFileName();


	/**
	 * Type part of the file name, stored under PROPERTY_FILENAME_PART_TYPE, as one of the
	 * extension descriptions.
	 */
	Element<FileExtensionDescription> getPartType();


	/**
	 * Name der Daten, die exportiert werden sollen.
	 *
	 * @uml.property name="dataExportName"
	 */
	Element<String> getDataExportName();


	/**
	 * export or report or simple save
	 *
	 * @uml.property name="Type"
	 */
	Element<Type> getType();


	/**
	 * Chosen handling of the target file, stored under PROPERTY_FILEACTION.
	 */
	Element<FileAction> getFileAction();


	/**
	 * Die Datei soll nach dem Ausführen geöffnet werden.
	 */
	Element<Boolean> getExecuteAfterWizard();


	/**
	 * Die Datei soll im Web gespeichert werden.
	 */
	Element<Boolean> getSaveForWeb();


	/**
	 * Der Benutzer darf zwischen den Optionen wählen.
	 */
	Set<FileAction> getActionStates();
	/**
	 * Sets which file actions are offered to the user; getActionStates returns them.
	 */
	void setActionStates( Set<FileAction> states );


	/**
	 * Liste von unterstützten Endungen.
	 */
	Collection<FileExtensionDescription> getFileExtensionDescriptions();


	/**
	 * liefert den Dateinamen / die URL zurück, die von der Definition gesetzt wurde / oder zusammengesetzt
	 */
	String getComputedFilename();


	/**
	 * soll der AllFileFilter im Dialog angeboten werden
	 */
	boolean acceptAllFileFilter();


	/**
	 * der Dateiname darf über den File Dialog geändert werden, ansonsten wird der Dialog für das Auswählen des Speicherorts angezeigt
	 */
	boolean isFileNameEditable();


	/**
	 * Some Names are already in use. Set the Forbidden Names to check this.
	 *
	 * @param forbiddenNames forbidden Names
	 */
	void setForbiddenNames( Set<String> forbiddenNames );
}
