/*
 * Describes a database by a type string and a text summary.
 */
package de.telranix.pasw.database;

public interface IDatabaseInformation {
	String getDatabaseType();
	
	String getSummary();
}
