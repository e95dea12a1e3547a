package de.telranix.pasw.project.ui.device.gsd.actions;

import de.telranix.pasw.project.ui.device.gsd.configuration.GSDConfiguration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Resets the given configuration through its clear(). The event itself is not used.
 */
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
