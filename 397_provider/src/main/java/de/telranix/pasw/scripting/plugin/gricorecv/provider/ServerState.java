/*
 * Holds the receiver panel's registered components and switches them between a server-on and a
 * server-off look: plain toggle buttons are flipped and relabelled, and every other registered
 * component is disabled while the server runs and enabled again when it stops. It also answers
 * configuration queries: whether logging is ticked (found by the checkbox's label), the upload
 * limit, and whether imports run in parallel. Components and the status label must be registered
 * through add and setStatusLabel before enableServer or disableServer is called.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

import org.openide.util.NbBundle;

public class ServerState {
    private List<JComponent> m_Stuff;
    private JLabel m_Sign;
    private boolean m_Parallel = true;
    /**
     * Static, so setting it through any instance changes the value every instance returns; it
     * starts at 5.
     */
    private static int m_UploadLimit = 5;

    public ServerState() {
        this.m_Stuff = new ArrayList<>();
    }

    public void add(JComponent c) {
        m_Stuff.add(c);
    }

    public void setStatusLabel(JLabel lbl) {
        this.m_Sign = lbl;
    }

    public void setUploadLimit(int limit) {
        this.m_UploadLimit = limit;
    }

    public int getUploadLimit() {
        return m_UploadLimit;
    }

    public void enableServer() {
        for (JComponent c : m_Stuff) {
            //The toggle button for turning on/off stays accessible
            if (c instanceof JToggleButton && !(c instanceof JCheckBox)) {
                ((JToggleButton) c).setSelected(true);
                ((JToggleButton) c).setText(NbBundle.getMessage(CollectorReceiverTopComponent.class, "CollectorReceiverTopComponent.tgglButton.turnOff.text"));
            } else {
                // Checkboxes end up here too, so options such as logging are locked while the
                // server runs.
                c.setEnabled(false);
            }
        }
        // m_Sign must already have been set by setStatusLabel, otherwise this dereferences null.
        m_Sign.setText(NbBundle.getMessage(CollectorReceiverTopComponent.class, "CollectorReceiverTopComponent.ServerON.text"));
    }

    public void disableServer() {
        for (JComponent c : m_Stuff) {
            // JCheckBox extends JToggleButton, so the second test keeps checkboxes out of this
            // branch and lets them be re-enabled below.
            if (c instanceof JToggleButton && !(c instanceof JCheckBox)) {
                ((JToggleButton) c).setSelected(false);
                ((JToggleButton) c).setText(NbBundle.getMessage(CollectorReceiverTopComponent.class, "CollectorReceiverTopComponent.tgglButton.turnOn.text"));
            } else {
                c.setEnabled(true);
            }
        }
        m_Sign.setText(NbBundle.getMessage(CollectorReceiverTopComponent.class, "CollectorReceiverTopComponent.ServerOFF.text"));
    }

    public boolean logEnabled() {
        for (JComponent c : m_Stuff) {
            // The logging checkbox is found by its localized label text, so if the bundle entry
            // and the checkbox text differ, nothing matches and the method returns false.
            if (c instanceof JCheckBox && ((JCheckBox) c).getText().equals(NbBundle.getMessage(CollectorReceiverTopComponent.class, "CollectorReceiverTopComponent.chkLog.text"))) {
                return ((JCheckBox) c).isSelected();
            }
        }
        return false;
    }

    public boolean harshEnabled() {
        return true;
    }

    /**
     * the import of the devices from a file recived from a collector can be
     * parallelized
     *
     * @param b true if parallel
     */
    void setParallelImport(boolean b) {
        // Defaults to true until changed; package-private, so only classes in this package can
        // switch it.
        this.m_Parallel = b;
    }

    /**
     * called to check if devices from a file recived from a collector can be
     * parallelized
     *
     * @return true if parallel
     */
    public boolean parallelEnabled() {
        return m_Parallel;
    }
}
