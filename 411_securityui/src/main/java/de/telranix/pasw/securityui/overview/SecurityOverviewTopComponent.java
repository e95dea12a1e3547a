/*
 * Registers a window that opens from the Window menu into the editor area and is not restored on
 * the next start; its only content is a CurrentSecurityConf panel.
 */
package de.telranix.pasw.securityui.overview;

import de.telranix.pasw.securityui.panels.CurrentSecurityConf;

import java.awt.BorderLayout;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.windows.TopComponent;

/**
 * Top component which displays the current security configuration: the realm, its state and the
 * logged in user.
 */
@TopComponent.Description(preferredID = "SecurityOverviewTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "editor", openAtStartup = false)
@ActionID(category = "Window", id = "de.telranix.pasw.securityui.overview.SecurityOverviewTopComponent")
@ActionReference(path = "Menu/Window", position = 1500, separatorBefore = 1495)
@TopComponent.OpenActionRegistration(displayName = "#CTL_SecurityOverviewAction", preferredID = "SecurityOverviewTopComponent")
public final class SecurityOverviewTopComponent extends TopComponent
{

    private CurrentSecurityConf currentSecurityConf;

    public SecurityOverviewTopComponent()
    {
        // The child panel is created first, then the window's title and tooltip are read from the
        // package's bundle.
        initComponents();

        setName(Bundle.CTL_SecurityOverviewTopComponent());
        setToolTipText(Bundle.HINT_SecurityOverviewTopComponent());
    }

    private void initComponents()
    {
        currentSecurityConf = new CurrentSecurityConf();

        setLayout(new BorderLayout());

        // In the CENTER slot the panel takes all of the window's space and grows or shrinks with
        // it.
        add(currentSecurityConf, BorderLayout.CENTER);
    }
}
