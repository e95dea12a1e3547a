package de.telranix.pasw.securityui.overview;

import de.telranix.pasw.securityui.panels.CurrentSecurityConf;

import java.awt.BorderLayout;

import org.openide.windows.TopComponent;

/**
 * Top component which displays the current security configuration: the realm, its state and the
 * logged in user.
 */
@TopComponent.Description(preferredID = "SecurityOverviewTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class SecurityOverviewTopComponent extends TopComponent
{

    private CurrentSecurityConf currentSecurityConf;

    public SecurityOverviewTopComponent()
    {
        initComponents();

        setName(Bundle.CTL_SecurityOverviewTopComponent());
        setToolTipText(Bundle.HINT_SecurityOverviewTopComponent());
    }

    private void initComponents()
    {
        currentSecurityConf = new CurrentSecurityConf();

        setLayout(new BorderLayout());

        add(currentSecurityConf, BorderLayout.CENTER);
    }
}
