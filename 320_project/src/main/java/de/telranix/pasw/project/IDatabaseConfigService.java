/*
 * Contract for a service that starts database configuration, with no arguments or result.
 */
package de.telranix.pasw.project;

public interface IDatabaseConfigService {
    
    void configDatabase();
    
}
