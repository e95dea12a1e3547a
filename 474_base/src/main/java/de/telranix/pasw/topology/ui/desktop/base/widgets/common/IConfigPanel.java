/*
 * Contract for an item settings panel used with a dialog: its title, item controller and
 * descriptor, applying or reverting settings, and the buttons it requests.
 */
package de.telranix.pasw.topology.ui.desktop.base.widgets.common;

import de.telranix.pasw.topology.core.api.items.IItemController;

import java.util.EnumSet;

import org.openide.DialogDescriptor;

public interface IConfigPanel {

    String getTitle();

    IItemController getItemController();

    void setDialogDescriptor(DialogDescriptor dialogDescriptor);

    void updateNodeSettings();

    void revertSettings();

    EnumSet<ButtonEnum> getButtons();
}
