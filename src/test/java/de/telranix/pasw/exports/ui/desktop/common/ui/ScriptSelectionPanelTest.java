/*
 * Checks that the script page shows a script description that contains HTML as plain text. A
 * proxied script element with an HTML description is wrapped in an element holder and a proxied
 * configuration item. The page's sub-component is built on the event dispatch thread. Its
 * component tree is then searched for the first text area, whose text must be "Daily".
 */
package de.telranix.pasw.exports.ui.desktop.common.ui;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem.GridVisScriptElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Set;

import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.NbBundle;

import static org.junit.Assert.assertEquals;

/**
 * The script page shows the description of the selected script as plain text.
 */
public class ScriptSelectionPanelTest {

    @BeforeClass
    public static void gridVisBranding() throws Exception {
        NbBundle.setBranding("gridvis");
        System.setProperty("netbeans.user", Files.createTempDirectory("userdir").toString());
    }

    @Test
    public void descriptionIsShownWithoutMarkup() throws Exception {
        // Only getDescription has a real answer. hashCode is a constant and equals is identity, so
        // the proxy can be placed in Set.of and matched against the holder's value; every other
        // call returns null.
        GridVisScriptElement daily = (GridVisScriptElement) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GridVisScriptElement.class},
                (p, m, a) -> "getDescription".equals(m.getName()) ? "<html>Daily</html>"
                        : "hashCode".equals(m.getName()) ? 1 : "equals".equals(m.getName()) ? p == a[0] : null);
        Element<GridVisScriptElement> script = new Element<>("SCRIPT");
        script.setValue(daily);
        // getScript returns the holder whose value is the daily element, and getScripts returns a
        // set containing only that element.
        IScriptConfigurationItem item = (IScriptConfigurationItem) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IScriptConfigurationItem.class},
                (p, m, a) -> "getScript".equals(m.getName()) ? script : "getScripts".equals(m.getName()) ? Set.of(daily) : null);
        // A one-element array lets the lambda running on the event thread hand the created
        // component back to the test thread.
        Component[] panel = new Component[1];
        // Swing components are built on the event dispatch thread, and invokeAndWait blocks until
        // createNew has returned.
        EventQueue.invokeAndWait(() -> panel[0] = new ScriptSelectionPanel.ScriptSubComponentFactory().createNew(item));
        assertEquals("Daily", textArea((Container) panel[0]).getText());
    }

    /**
     * Searches depth first in child order and returns the first JTextArea found, or null if there
     * is none. Because a JTextArea is itself a Container, the instanceof JTextArea test must come
     * first.
     */
    private static JTextArea textArea(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextArea) {
                return (JTextArea) child;
            } else if (child instanceof Container) {
                JTextArea found = textArea((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
