/*
 * Declares two operations: saving through an IConfigSaver while reporting progress, and loading
 * through an IConfigLoader.
 */
package de.telranix.pasw.device.jasic.configdeclarations;

import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * Laden und Speichern einer Jasic-Config
 */
public interface IConfigJasicDevice {
  public void saveConfig(IConfigSaver configSaver, Task taskBar) throws IOException;

  public void loadConfig(IConfigLoader configLoader) throws IOException;
}
