/*
 * Loads the desktop module's layer.xml as an XMLFileSystem and checks both the Modbus template
 * actions it registers and what they do. Each action is reached by following a shadow file's
 * originalFile attribute to the instance file and reading that file's instanceCreate attribute.
 * The actions run on the AWT event thread with fixed lookups that hold lambda cookies, and a latch
 * or a call list shows whether the action used its cookie. Last, it checks the services in the
 * default lookup and the MIME resolver and loader registrations for template files.
 */
package de.telranix.pasw.device.genericmodbus.ui;

import de.telranix.pasw.device.desktop.node.cookies.IAssignModbusTemplateCookie;
import de.telranix.pasw.device.genericmodbus.externalservices.IAddTemplateDeviceService;
import de.telranix.pasw.device.genericmodbus.externalservices.ITemplateAssignEditProvider;
import de.telranix.pasw.device.genericmodbus.externalservices.ITemplateEditProvider;
import de.telranix.pasw.device.genericmodbus.ui.configassignedtemplate.TemplateAssignEditProvider;
import de.telranix.pasw.device.genericmodbus.ui.templates.AddTemplateDeviceService;
import de.telranix.pasw.device.genericmodbus.ui.templates.cookies.IAddNewTemplateCookie;

import java.awt.EventQueue;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.Action;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Modbus template jobs of the desktop: the templates node of a project offers "New", "Import"
 * and "Import predefined", the device node "Assign Modbus template"; the generic Modbus device (098)
 * reaches this part's editors through the default lookup.
 */
public class TemplateActionsLayerTest {

    /**
     * Several jars can carry a resource at this path, so each copy is tried and the first whose
     * file system has the TemplatesRoot folder wins. If none has it, the test fails here and not
     * later on a null.
     */
    private static XMLFileSystem desktopLayer() throws Exception {
        for (URL url : Collections.list(TemplateActionsLayerTest.class.getClassLoader().getResources("de/telranix/pasw/module/desktop/layer.xml"))) {
            final XMLFileSystem fs = new XMLFileSystem(url);
            if (fs.findResource("GenericModbusActions/GenericModbus/TemplatesRoot") != null) {
                return fs;
            }
        }
        throw new AssertionError("no layer registers the Modbus template actions");
    }

    /**
     * A shadow only names its target in the originalFile attribute; the target's instanceCreate
     * attribute then yields the registered action object.
     */
    private static ContextAwareAction action(XMLFileSystem layer, FileObject shadow) throws Exception {
        final FileObject instance = layer.findResource((String) shadow.getAttribute("originalFile"));
        return (ContextAwareAction) instance.getAttribute("instanceCreate");
    }

    @Test
    public void newTemplateFromTheTemplatesNodeAndAssignFromTheDeviceNode() throws Exception {
        final XMLFileSystem layer = desktopLayer();
        final List<String> names = new ArrayList<>();
        // FileUtil.getOrder sorts the children by the layer's position attributes, with false
        // meaning no warnings are logged for inconsistent ordering, so the name list below checks
        // the declared order.
        final List<FileObject> root = FileUtil.getOrder(Arrays.asList(layer.findResource("GenericModbusActions/GenericModbus/TemplatesRoot").getChildren()), false);
        for (FileObject shadow : root) {
            names.add((String) action(layer, shadow).getValue(Action.NAME));
        }
        assertEquals("[New template, Import template..., Import predefined template...]", names.toString());

        // "New template" asks the templates node (its cookie) for a new template
        final CountDownLatch created = new CountDownLatch(1);
        // The cookie's only method counts the latch down and returns null; the test only checks
        // that the action calls it.
        final IAddNewTemplateCookie templates = () -> {
            created.countDown();
            return null;
        };
        final ContextAwareAction newTemplate = action(layer, root.get(0));
        // invokeAndWait rethrows anything the runnable throws, wrapped in an
        // InvocationTargetException, so assertion failures on the event thread still fail the
        // test.
        EventQueue.invokeAndWait(() -> {
            // With an empty context the action must be disabled; with the templates cookie in its
            // lookup it must be enabled.
            assertFalse(newTemplate.createContextAwareInstance(Lookups.fixed()).isEnabled());
            final Action onNode = newTemplate.createContextAwareInstance(Lookups.fixed(templates));
            assertTrue(onNode.isEnabled());
            onNode.actionPerformed(null);
        });
        // The wait lets the action finish its work on another thread; without a count-down within
        // ten seconds the assertion fails.
        assertTrue(created.await(10, TimeUnit.SECONDS));

        // "Assign Modbus template" on a device node configures the device's template
        final List<String> calls = new ArrayList<>();
        final IAssignModbusTemplateCookie device = () -> calls.add("configureTemplate");
        final FileObject assign = layer.findResource("NodeActions/DeviceDataNode/de-telranix-pasw-device-genericmodbus-ui-configassignedtemplate-actions-AssignModbusTemplateAction.shadow");
        EventQueue.invokeAndWait(() -> {
            // The Runnable cannot throw the checked exceptions that action() declares, so they are
            // wrapped in an AssertionError.
            try {
                action(layer, assign).createContextAwareInstance(Lookups.fixed(device)).actionPerformed(null);
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
        });
        // A single entry shows the action called configureTemplate on the device cookie exactly
        // once.
        assertEquals("[configureTemplate]", calls.toString());

        // the generic Modbus device opens this part's editors through the default lookup
        assertTrue(Lookup.getDefault().lookup(ITemplateAssignEditProvider.class) instanceof TemplateAssignEditProvider);
        assertTrue(Lookup.getDefault().lookup(IAddTemplateDeviceService.class) instanceof AddTemplateDeviceService);
        assertTrue(Lookup.getDefault().lookup(ITemplateEditProvider.class) instanceof TemplateConfigTopComponent.TemplateEditProvider);
        // the template files of a project get the MIME type of the template data object (098)
        assertTrue(layer.findResource("Services/MIMEResolver/de-telranix-pasw-device-genericmodbus-ui-ModbusTemplateResolver.xml")
                .asText().contains("<resolver mime=\"text/x-modbus-template\"/>"));
        // Only the presence of the factory entry is checked, not the object it creates.
        assertNotNull(layer.findResource("Loaders/text/x-modbus-template/Factories/de-telranix-pasw-device-genericmodbus-templates-ModbusTemplateDataObject.instance"));
    }
}
