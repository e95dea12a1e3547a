/*
 * Service contract with a single migrate operation; implementations decide what it migrates.
 */
package de.telranix.pasw.project.base.database;

public interface IUpgradeDBService {
    void migrate();
}
