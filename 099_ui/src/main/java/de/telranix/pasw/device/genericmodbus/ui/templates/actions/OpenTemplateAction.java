/*
 * Passes the action event directly to the cookie's openTemplate on the calling thread, without a
 * worker or error handling.
 */
package de.telranix.pasw.device.genericmodbus.ui.templates.actions;

import de.telranix.pasw.device.genericmodbus.templates.cookies.IOpenTemplateCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class OpenTemplateAction implements ActionListener{

    private final IOpenTemplateCookie m_Context;
    
    
    public OpenTemplateAction(IOpenTemplateCookie context) {
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        m_Context.openTemplate();
    }
}
