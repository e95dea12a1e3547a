/*
 * Passes every action event to the cookie it was built with, which does the template configuration
 * work. The event itself is never read.
 */
package de.telranix.pasw.device.genericmodbus.ui.configassignedtemplate.actions;

import de.telranix.pasw.device.desktop.node.cookies.IAssignModbusTemplateCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Opens the template configuration of the given cookie
public class AssignModbusTemplateAction implements ActionListener
{
    /**
     * Cookie whose configureTemplate() runs on each action. It is set once, so a null here only
     * fails when an action fires.
     */
    private final IAssignModbusTemplateCookie m_Context;
    // ----------------------------------------------------------------------------------------------------------------------------------------
    public AssignModbusTemplateAction (IAssignModbusTemplateCookie context) { m_Context = context; }
    // ----------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void actionPerformed (ActionEvent evt) { m_Context.configureTemplate (); }
}
