/*
 * Callback with no arguments, run when a value's display settings change.
 */
package de.telranix.pasw.value.value.project.settings;

import java.util.EventListener;

@FunctionalInterface
public interface IValueSettingChangeListener extends EventListener {

    void onChange();
}
