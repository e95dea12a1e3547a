/*
 * Passes the action event straight to the cookie's addDevice on the calling thread, with no
 * worker, confirmation or error handling of its own.
 */
package de.telranix.pasw.device.genericmodbus.ui.templates.actions;

import de.telranix.pasw.device.genericmodbus.cookies.IAddTemplateDeviceCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates to the actual creation.
 */
public class CreateDeviceTemplateAction implements ActionListener{

    private final IAddTemplateDeviceCookie m_Context;
    
    
    public CreateDeviceTemplateAction(IAddTemplateDeviceCookie context) {
        m_Context = context;                
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        m_Context.addDevice();
    }
}
