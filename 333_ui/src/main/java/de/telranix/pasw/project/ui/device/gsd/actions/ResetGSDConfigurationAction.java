package de.telranix.pasw.project.ui.device.gsd.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.project.ui.device.gsd.configuration.GSDConfiguration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Resets the given configuration through its clear(). The event itself is not used.
 */
@ActionID(category = "Config", id = "de.telranix.pasw.project.ui.device.gsd.actions.ResetGSDConfigurationAction")
@ActionRegistration(displayName = "#CTL_ResetGSDConfigurationAction")
@ActionReference(path = "TCToolbars/GSDCreator", position = 300)
public final class ResetGSDConfigurationAction implements ActionListener {

    private final GSDConfiguration m_Context;

    /**
     * Create a reset action for the specified configuration.
     * @param context The configuration to reset
     */
    public ResetGSDConfigurationAction(GSDConfiguration context) {
        m_Context = context;
    }

    /**
     * Reset the configuration.
     * @param ev The event
     */
    @Override
    public void actionPerformed(ActionEvent ev) {
        this.m_Context.clear();
    }
}
