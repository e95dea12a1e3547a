package de.telranix.pasw.project.graph.ui.actions;

import javax.swing.JDesktopPane;

/**
 * A component that arranges the windows of the specified JDesktopPane component.
 */
public interface IWindowArrange
{

   /**
    * Arrange the windows in the JDesktopPane in a specific layout algorithm.
    *
    * @param desktopPane the target component
    */
   void arrangeWindows(JDesktopPane desktopPane);
}
