package de.telranix.pasw.project.ui.device.gsd;

import de.telranix.pasw.project.ui.device.gsd.actions.ResetGSDConfigurationAction;
import de.telranix.pasw.project.ui.device.gsd.configelements.GSDValueTypes;
import de.telranix.pasw.project.ui.device.gsd.configuration.GSDConfiguration;
import de.telranix.pasw.project.ui.device.gsd.tools.GSDExporter;

import java.net.URL;
import java.util.Collections;

import javax.swing.JTabbedPane;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Profibus GSD creator of the UMG503: the window registered under Menu/Devices opens with its
 * two tabs on one configuration, the GSD export writes the selected values, and the reset action
 * clears them.
 */
public class GSDUMG503TopComponentTest {

    /** The generated layer of the module that holds the GSD creator registration. */
    private static XMLFileSystem moduleLayer() throws Exception {
        for (URL url : Collections.list(GSDUMG503TopComponentTest.class.getClassLoader().getResources("META-INF/generated-layer.xml"))) {
            XMLFileSystem fs = new XMLFileSystem(url);
            if (fs.findResource("Actions/Window/GSDCreatorAction.instance") != null) {
                return fs;
            }
        }
        throw new AssertionError("no layer registers the GSD creator");
    }

    @Test
    public void theRegisteredWindowOpensAndExportsTheSelectedValues() throws Exception {
        XMLFileSystem layer = moduleLayer();
        FileObject menuEntry = layer.findResource("Menu/Devices/GSDCreatorAction.shadow");
        assertEquals("Actions/Window/GSDCreatorAction.instance", menuEntry.getAttribute("originalFile"));
        Object component = layer.findResource("Actions/Window/GSDCreatorAction.instance").getAttribute("component");
        GSDUMG503TopComponent window = (GSDUMG503TopComponent) component;
        assertNotNull(layer.findResource("TCToolbars/GSDCreator/de-telranix-pasw-project-ui-device-gsd-actions-ResetGSDConfigurationAction.shadow"));

        JTabbedPane tabs = (JTabbedPane) window.getComponent(0);
        assertEquals(2, tabs.getTabCount());
        GSDConfiguration config = window.getLookup().lookup(GSDConfiguration.class);

        // voltage L-N: scaling + 7, then register 0x03f4 low byte first
        config.getConfigValue(GSDValueTypes.VOLTAGELN).getSelectL().setSelected(true);
        String gsd = GSDExporter.config2GSDFile(config).toString();
        assertTrue(gsd, gsd.contains("Model_Name             = \"UMG503\"\r\n"));
        assertTrue(gsd, gsd.contains(",0x07,0xf4,0x03"));

        new ResetGSDConfigurationAction(config).actionPerformed(null);
        assertFalse(config.getConfigValue(GSDValueTypes.VOLTAGELN).getSelectL().isSelected());
        assertFalse(GSDExporter.config2GSDFile(config).toString().contains(",0xf4,0x03"));
    }

    @Test
    public void apparentAndReactivePowerPerPhaseAreExportedWithTheirOwnRegisters() {
        GSDConfiguration config = new GSDConfiguration();
        // apparent power per phase follows frequency in the input buffer, register 0x0418
        config.getConfigValue(GSDValueTypes.POWERAPPARENT).getSelectL().setSelected(true);
        String gsd = GSDExporter.config2GSDFile(config).toString();
        assertTrue(gsd, gsd.contains(",0x07,0x18,0x04"));
        assertFalse(gsd, gsd.contains(",0x24,0x04"));

        // reactive power per phase follows current N, register 0x0424
        config.getConfigValue(GSDValueTypes.POWERAPPARENT).getSelectL().setSelected(false);
        config.getConfigValue(GSDValueTypes.POWERREACTIVE).getSelectL().setSelected(true);
        gsd = GSDExporter.config2GSDFile(config).toString();
        assertTrue(gsd, gsd.contains(",0x07,0x24,0x04"));
        assertFalse(gsd, gsd.contains(",0x18,0x04"));
    }
}
