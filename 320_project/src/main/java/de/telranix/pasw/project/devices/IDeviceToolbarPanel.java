/*
 * Declares a device toolbar panel that provides a JavaFX ToolBar and a Swing component, is updated
 * from a lookup and path, and can be torn down.
 */
package de.telranix.pasw.project.devices;

import javafx.scene.Node;
import javafx.scene.control.ToolBar;

import javax.swing.JComponent;

import org.openide.util.Lookup;

public interface IDeviceToolbarPanel {

    public ToolBar getToolbar();

    public JComponent getComponent();

    public void update(final Lookup lkp, String currentPath);

    public void add(final Node node);

    public void unregisterToolbar();

    public void close();
}
