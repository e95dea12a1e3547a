/*
 * Extends the NetBeans Project type with calls to load, save, or save and close a project
 * configuration, and to assign server data.
 */
package de.telranix.pasw.project.api;

import de.telranix.pasw.database.server.ServerData;

import java.io.IOException;

import org.netbeans.api.project.Project;

public interface IProject extends Project {
	
	void closeAndSaveConfiguration() throws IOException;
	
	void saveConfiguration() throws IOException;
	
	void loadConfiguration() throws IOException;
	
	void setServerData(ServerData serverData);
	
}
