/*
 * Loads the module layer that registers the user management toolbar, follows each toolbar shadow
 * to its action instance, and binds that action to a recording proxy session. Performing Add User
 * on the event thread must call createUser with the default name at once. Save is expected to
 * reach the session later, and the test waits for it by polling. The calls list is a
 * CopyOnWriteArrayList because it may be written from another thread while the test thread reads
 * it.
 */
package de.telranix.pasw.securityuseredit.actions;

import de.telranix.pasw.securitycommon.editsession.IUserManagementSession;

import java.awt.EventQueue;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Action;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.ContextAwareAction;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The toolbar of the user management window: its actions, registered in the module layer under
 * TCToolbars/UserManagment, work on the user management session of the active window.
 */
public class UserManagementToolbarTest {

    private static final String ACTIONS = "Actions/Security/de-telranix-pasw-securityuseredit-actions-";

    /**
     * Several jars can contain a layer at this path. The first one that defines the
     * TCToolbars/UserManagment folder is taken, and if none does the test fails.
     */
    private static XMLFileSystem moduleLayer() throws Exception {
        for (URL url : Collections.list(UserManagementToolbarTest.class.getClassLoader().getResources("de/telranix/pasw/module/layer.xml"))) {
            final XMLFileSystem fs = new XMLFileSystem(url);
            if (fs.findResource("TCToolbars/UserManagment") != null) {
                return fs;
            }
        }
        throw new AssertionError("no layer registers the user management toolbar");
    }

    private static Action action(XMLFileSystem layer, String name, Object context) {
        // The toolbar entry is a shadow whose originalFile attribute names the action's instance
        // file in the same layer.
        final FileObject shadow = layer.findResource("TCToolbars/UserManagment/de-telranix-pasw-securityuseredit-actions-" + name + ".shadow");
        final FileObject instance = layer.findResource((String) shadow.getAttribute("originalFile"));
        // Reading instanceCreate makes the filesystem create the registered action object.
        final ContextAwareAction action = (ContextAwareAction) instance.getAttribute("instanceCreate");
        // without a session in the context the action is off
        assertFalse(action.createContextAwareInstance(Lookups.fixed()).isEnabled());
        return action.createContextAwareInstance(Lookups.fixed(context));
    }

    @Test
    public void addAndSaveWorkOnTheSessionOfTheWindow() throws Exception {
        final XMLFileSystem layer = moduleLayer();
        // The toolbar folder must hold exactly four entries.
        assertEquals(4, layer.findResource("TCToolbars/UserManagment").getChildren().length);
        final List<String> calls = new CopyOnWriteArrayList<>();
        final IUserManagementSession session = (IUserManagementSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IUserManagementSession.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        // Object methods are answered directly and not recorded, so the proxy
                        // behaves as a lookup entry and in comparisons.
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        case "toString": return "session";
                        default:
                            // Other calls are recorded as the method name plus the first argument
                            // when there is one, for example "createUser New User". Proxy passes
                            // null args for methods without parameters, which gives just "save".
                            calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                            return null;
                    }
                });

        // actions are asked and performed on the event thread, as the toolbar does
        EventQueue.invokeAndWait(() -> {
            final Action add = action(layer, "AddUserAction", session);
            assertEquals("Add User", add.getValue(Action.NAME));
            assertTrue(add.isEnabled());
            add.actionPerformed(null);
            // Add is checked synchronously, before the save action is triggered.
            assertEquals("[createUser New User]", calls.toString());

            // saving runs in the background
            action(layer, "SaveUserMangementAction", session).actionPerformed(null);
        });
        // Waits at most 100 rounds of 50 ms, about five seconds, for the background save to be
        // recorded.
        for (int i = 0; i < 100 && calls.size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals("[createUser New User, save]", calls.toString());
    }
}
