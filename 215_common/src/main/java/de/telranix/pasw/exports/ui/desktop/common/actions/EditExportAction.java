package de.telranix.pasw.exports.ui.desktop.common.actions;

import de.telranix.pasw.exports.project.api.contextinterfaces.IEdit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Performs edit for an implementation of IEdit
 *
 */
public class EditExportAction implements ActionListener {
    
    /**
     * Must be non-null, since actionPerformed calls edit() without a check.
     */
    private final IEdit m_Context;
    
    /**
     * 
     * @param context IEdit that is supposed to execute edit()
     */
    public EditExportAction(IEdit context) {
        m_Context = context;
    }
    
    
    @Override
    public void actionPerformed(ActionEvent e) {
        m_Context.edit();
    }

}
