/*
 * Lets the user edit the panel's title in a one-line input dialog that starts with the current
 * title. The label and the dialog heading come from the resource bundle. The new text is applied
 * only when the dialog closes with OK; any other way of closing it leaves the title unchanged.
 */
package de.telranix.pasw.project.graph.ui.cbema.actions;

import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.cbema.CbemaPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public class SetGraphTitleAction implements ActionListener
{
    private final CbemaPanel    m_Context;
    
    public SetGraphTitleAction(final CbemaPanel context)
    {
        m_Context = context;
    }

    @Override
    public void actionPerformed(final ActionEvent evt)
    {
        final NotifyDescriptor.InputLine  desc = new NotifyDescriptor.InputLine(ResourceTool.getResource("SetTitleDialog.TitleLabel"), 
                ResourceTool.getResource("CTL_SetTitleAction"));
        desc.setInputText(m_Context.getTitle());
        final DialogDisplayer dDisplayer = DialogDisplayer.getDefault();
        if(NotifyDescriptor.OK_OPTION.equals(dDisplayer.notify(desc)))
        {
            m_Context.setTitle(desc.getInputText());
        }
    }
    
}
