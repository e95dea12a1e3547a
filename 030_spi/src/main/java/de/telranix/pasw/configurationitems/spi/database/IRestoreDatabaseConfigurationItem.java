package de.telranix.pasw.configurationitems.spi.database;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.database.IDatabaseCreatorFactory;

import java.util.Set;

import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Settings for restoring a database from a file: the factory that creates the project, the file to
 * restore from and the parent directory of the project.
 */
public interface IRestoreDatabaseConfigurationItem extends IConfigurationItem
{
	/**
	 * @uml.property name="DATABASE_FACTORY"
	 */
	String PROPERTY_DATABASE_FACTORY = "DATABASE_FACTORY"; // NOI18N

	/**
	 * @uml.property name="RESTORE_FILE"
	 */
	String PROPERTY_RESTORE_FILE = "RESTORE_FILE";

	/**
	 * @uml.property name="PROJECT_PARENT_DIR"
	 */
	String PROPERTY_PROJECT_PARENT_DIR = "PROJECT_PARENT_DIR"; // NOI18N


	/**
	 * Die ausgewählte Datenbank-Factory.
	 *
	 * @uml.property name="databaseCreatorFactory"
	 */
	Element<IDatabaseCreatorFactoryElement> getDatabaseCreatorFactory();


	/**
	 * Die Sammlung von Datenbank-Factories, die zur Auswahl angeboten werden.
	 *
	 * @uml.property name="databaseCreatorFactories"
	 */
	Set<IDatabaseCreatorFactoryElement> getDatabaseCreatorFactories();


	/**
	 * die ausgewählte Datei für die Wiederherstellung.
	 *
	 * @uml.property name="restoreFile"
	 */
	Element<String> getRestoreFile();


	/**
	 * @uml.property name="projectParentDir"
	 */
	Element<String> getProjectParentDir();


	/**
	 *
	 * @return Filter für die Dateiauswahl
	 */
	FileNameExtensionFilter getFileNameExtensionFilter();


	/**
	 * Wraps a database factory so it can be offered as one choice in the set from
	 * getDatabaseCreatorFactories.
	 */
	interface IDatabaseCreatorFactoryElement
	{
		/**
		 * wird zum Erzeugen des ausgewählten Projekts (= Datenbank) benutzt.
		 */
		IDatabaseCreatorFactory getFactory();
	}
}
