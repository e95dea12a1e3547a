/*
 * Keys of the Configuration settings map, one per connection or project setting.
 */
package de.telranix.pasw.database;

public enum ConfigurationItems {
	User,
	Password,
	Host,
	Port,
	Database,
	ProjectDir,
	Instance
}
