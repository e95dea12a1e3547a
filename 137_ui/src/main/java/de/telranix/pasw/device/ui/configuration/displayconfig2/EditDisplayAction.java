/*
 * Opens a modal dialog to edit the settings of one display cell, chosen by the row and column that
 * DisplayAction supplies, in an IDisplayConfiguration2. The action is enabled only once a
 * configuration has been set. The dialog holds a DisplayEditPanel, and a button listener keeps it
 * open until Cancel is pressed or the input checks out. When the dialog returns, OK saves and
 * anything else reverts.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig2;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;
import de.telranix.pasw.device.ui.configuration.DisplayConfigPanel2;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

public class EditDisplayAction extends DisplayAction {
    private IDisplayConfiguration2 m_DisplayConfiguration;
    private final Component m_Parent;

    public EditDisplayAction(DisplayConfigPanel2 parent) {
        m_DisplayConfiguration = null;
        m_Parent = parent;
        updateLanguage();
    }

    public void setDisplayConfiguration(IDisplayConfiguration2 displayConfiguration) {
        m_DisplayConfiguration = displayConfiguration;
    }

    public String getName() {
        return ResourceTool.getResource("DisplayConfiguration.EditDisplay");
    }

    public void updateLanguage() {
        putValue(NAME, getName());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Needs setDisplayConfiguration first; isActionEnabled reports whether it has run.
        final IDisplaySettings2 settings = m_DisplayConfiguration.getDisplaySetting(getRow(), getColumn());
        // A new helper with a new panel is made for each invocation.
        final ShowDisplayEdit edit = new ShowDisplayEdit(settings);
        edit.run();
    }

    @Override
    public boolean isActionEnabled() {
        return (m_DisplayConfiguration != null);
    }

    private class ShowDisplayEdit implements ActionListener {
        private DisplayEditPanel m_Panel;
        private DialogDescriptor m_DialogDescriptor;
        private final IDisplaySettings2 m_Settings;

        ShowDisplayEdit(final IDisplaySettings2 settings) {
            m_Panel = null;
            m_DialogDescriptor = null;
            this.m_Settings = settings;
        }

        void run() {
            m_Panel = new DisplayEditPanel();
            m_Panel.setConfiguration(m_Settings);
            m_DialogDescriptor = new DialogDescriptor(m_Panel, getName(), true, this);
            // An empty array means no button closes the dialog on its own; actionPerformed
            // decides.
            m_DialogDescriptor.setClosingOptions(new Object[0]);
            final Object retvalue = DialogDisplayer.getDefault().notify(m_DialogDescriptor);
            // Cancel or closing the window leads to revert, which discards the working copy.
            if (DialogDescriptor.OK_OPTION.equals(retvalue)) {
                m_Panel.save();
            } else {
                m_Panel.revert();
            }
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Setting the closing options to null lets the pressed button close the dialog; an
            // invalid OK shows the error and leaves it open.
            if (DialogDescriptor.CANCEL_OPTION.equals(evt.getSource()) || m_Panel.isInputValid()) {
                m_DialogDescriptor.setClosingOptions(null);
            } // endif
        } // end public void actionPerformed(ActionEvent evt)
    }
}
