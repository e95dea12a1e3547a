/*
 * Declares panels that supply a list of Swing actions.
 */
package de.telranix.pasw.application.ui;

import javax.swing.Action;

public interface IActionPanel
{
    public Action[] getActions();
}
