package de.telranix.pasw.project.graph.ui.phasor.actions;

import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.phasor.PhasorPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * This class represents the explorer action for setting the title of a phasor
 * diagram. Executing the action results in a simple input dialog presenting the
 * user an input field to enter a new title.
 *
 */
public class SetPhasorTitleAction implements ActionListener {

    private final PhasorPanel m_Context;

    public SetPhasorTitleAction(final PhasorPanel context) {
        m_Context = context;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        final String title = ResourceTool.getResource("SetTitleDialog.TitleLabel");
        final NotifyDescriptor.InputLine desc = new NotifyDescriptor.InputLine(title,
                ResourceTool.getResource("CTL_SetTitleAction"));
        // The field is prefilled with the current title, so the user edits it rather than retyping
        // it.
        desc.setInputText(m_Context.getTitle());
        final DialogDisplayer dDisplayer = DialogDisplayer.getDefault();
        // Only OK applies the text. Cancelling or closing the dialog leaves the title unchanged.
        // On OK the text is passed exactly as entered, which may be empty.
        if (NotifyDescriptor.OK_OPTION.equals(dDisplayer.notify(desc))) {
            m_Context.setTitle(desc.getInputText());
        }
    }

}
