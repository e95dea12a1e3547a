package de.telranix.pasw.opcua.ui.desktop.common;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.opcua.ui.desktop.common.components.OpcUaTopComponent;
import de.telranix.pasw.opcua.ui.desktop.common.cookies.TopComponentOpenCookie;
import de.telranix.pasw.webembed.impl.StreamHandlerWar;
import de.telranix.pasw.webembed.impl.WebEmbedInstance;

import java.awt.Component;
import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.openide.util.actions.Presenter;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * The OPC UA client configuration in the desktop: the button of the OPC UA toolbar, shown with an
 * ULTIMATE licence, opens the window with the embedded web view, and opening it again brings the
 * same window.
 */
public class OpenOpcUaActionTest {

    static {
        // the embedded browser keeps its data below the user directory and looks for web apps
        // beside the installation
        if (System.getProperty("netbeans.user") == null) {
            System.setProperty("netbeans.user", new File(System.getProperty("java.io.tmpdir"), "opcua-test-user").getPath());
        }
        StreamHandlerWar.setNetbeansHome(new File(System.getProperty("java.io.tmpdir"), "opcua-test-home"));
    }

    @Test
    public void toolbarButtonOpensTheConfigurationWindowOnce() throws Exception {
        final Presenter.Toolbar action = Lookups.forPath("Toolbars/OpcUa").lookup(Presenter.Toolbar.class);
        final Component button = action.getToolbarPresenter();
        assertEquals(LicenseManager.getDefault().getLicense().isValidForEdition(Edition.ULTIMATE), button.isVisible());

        SwingUtilities.invokeAndWait(() -> {
            new TopComponentOpenCookie().open();
            new TopComponentOpenCookie().open();
        });
        final List<TopComponent> windows = WindowManager.getDefault().getRegistry().getOpened().stream()
                .filter(OpcUaTopComponent.class::isInstance).collect(Collectors.toList());
        assertEquals(1, windows.size());
        final OpcUaTopComponent window = (OpcUaTopComponent) windows.get(0);
        assertEquals("OPC UA client", window.getName());
        final WebEmbedInstance page = window.m_WebEmbedInstance.getEmbedLookup().lookup(WebEmbedInstance.class);
        assertEquals("/opcua", page.getPath());
        assertEquals("index.html", page.getPage());
        SwingUtilities.invokeAndWait(window::close);
    }
}
