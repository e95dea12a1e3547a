/*
 * Defines a one-method update contract that takes a Task, can be implemented by a lambda, and may
 * throw IOException.
 */
package de.telranix.pasw.device.umg103plus.modbus.services.upgrade.moduleupgrade;

import de.telranix.pasw.tasks.Task;

import java.io.IOException;

@FunctionalInterface
public interface IModuleUpgrader {
    void doUpdate(Task task) throws IOException;
}
