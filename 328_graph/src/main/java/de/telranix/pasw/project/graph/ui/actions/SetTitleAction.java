/*
 * Lets the user edit a graph's title in an input dialog prefilled with the current title. The
 * title is replaced only when the dialog returns OK, so cancelling or closing the dialog leaves it
 * unchanged.
 */
package de.telranix.pasw.project.graph.ui.actions;

import de.telranix.pasw.project.graph.IGraph;
import de.telranix.pasw.project.graph.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public final class SetTitleAction implements ActionListener
{

    private final IGraph m_Context;

    public SetTitleAction(IGraph context)
    {
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        NotifyDescriptor.InputLine desc
                = new NotifyDescriptor.InputLine(
                        ResourceTool.getResource("SetTitleDialog.TitleLabel"),
                        ResourceTool.getResource("CTL_SetTitleAction"));
        desc.setInputText(m_Context.getTitle());
        DialogDisplayer dDisplayer = DialogDisplayer.getDefault();
        // notify blocks until the dialog closes and returns the chosen option; on OK the entered
        // text is stored as typed, without trimming or checks.
        if (NotifyDescriptor.OK_OPTION.equals(dDisplayer.notify(desc)))
        {
            m_Context.setTitle(desc.getInputText());
        }
    }

}
