/*
 * Opens one editor window per device data object and asks about unsaved changes before it closes.
 * getInstance keeps a weak map from each device data object to its window ID, so a repeat request
 * reuses the open window, and componentClosed removes the entry. The embedded panel publishes
 * objects such as a Savable into a private lookup, which getLookup merges with the default one and
 * canClose inspects.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.DeviceDataObject;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.netbeans.api.actions.Savable;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

@TopComponent.Description(
        preferredID = "EditValuesTopComponent",
        persistenceType = TopComponent.PERSISTENCE_NEVER
)
public final class EditValuesTopComponent extends TopComponent {

    private final InstanceContent m_InstanceContent = new InstanceContent();
    private final Lookup m_Lookup = new AbstractLookup(m_InstanceContent);
    private final DeviceDataObject m_DeviceDataObject;
    /**
     * Keys are held weakly, so an entry vanishes once its device data object is no longer strongly
     * reachable; values are IDs, so the map never keeps a window itself alive.
     */
    private final static Map<DeviceDataObject, String> MAP = new WeakHashMap<>();

    /**
     * The lookup must hold a DeviceDataObject; whether it is already a map key decides between
     * reusing the registered window and building a new one.
     */
    public static EditValuesTopComponent getInstance(Lookup lookup) {
        DeviceDataObject ddo = lookup.lookup(DeviceDataObject.class);

        EditValuesTopComponent tc;
        if (MAP.containsKey(ddo)) {
            WindowManager winManager = WindowManager.getDefault();
            tc = (EditValuesTopComponent) winManager.findTopComponent(MAP.get(ddo));
        } else {
            tc = new EditValuesTopComponent(lookup);
            // Recording the ID right after construction makes the next call for the same device
            // resolve to this window.
            MAP.put(ddo, WindowManager.getDefault().findTopComponentID(tc));
        }
        return tc;
    }

    private EditValuesTopComponent() {
        this(Lookup.EMPTY);
    }

    /**
     * Precondition: lkp holds a DeviceDataObject whose own lookup holds DeviceInformation, which
     * supplies the window title.
     */
    private EditValuesTopComponent(Lookup lkp) {
        m_DeviceDataObject = lkp.lookup(DeviceDataObject.class);
        DeviceInformation di = m_DeviceDataObject.getLookup().lookup(DeviceInformation.class);
        initComponents();

        setName(Bundle.CTL_EditValuesTopComponent(di.getDisplayName()));
        // The panel receives this window so it can call addToIC and removeFromIC.
        ExternValuesJFXPanel panel = new ExternValuesJFXPanel(lkp, this);
        panel.setVisible(true);
        add(panel, java.awt.BorderLayout.CENTER);
    }

    @Override
    public Lookup getLookup() {
        Lookup superLookup = super.getLookup();
        // Callers see both the default window lookup and whatever the panel has added.
        return new ProxyLookup(superLookup, m_Lookup);
    }

    public void addToIC(Object obj) {
        m_InstanceContent.add(obj);
    }

    public void removeFromIC(Object obj) {
        m_InstanceContent.remove(obj);
    }

    private void initComponents() {
        setLayout(new java.awt.BorderLayout());
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";
        // With the entry gone, the next getInstance for this device builds a fresh window.
        MAP.remove(m_DeviceDataObject);
    }

    @Override
    public boolean canClose() {
        // A Savable is present only while the panel has published one; without it the window
        // closes without asking.
        Savable savable = m_Lookup.lookup(Savable.class);
        if (null == savable) {
            return true;
        }
        return handleClosing(savable);
    }

    private boolean handleClosing(final Savable savable) {
        int id = JOptionPane.showConfirmDialog(null, Bundle.Dialog_NotSavedYet_Content(), Bundle.Dialog_NotSavedYet_Header(), JOptionPane.YES_NO_CANCEL_OPTION);

        boolean ret;
        // Cancel, or dismissing the dialog, reaches default and keeps the window open.
        switch (id) {
            // Falls through: after a successful save the window closes just as on No. If the
            // save fails, the user is shown the error and the window stays open.
            case JOptionPane.YES_OPTION:
                try {
                    savable.save();
                } catch (IOException ex) {
                    Logger.getLogger(EditValuesTopComponent.class.getName()).log(Level.WARNING, "Error saving Sheets", ex);
                    JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(), Bundle.Dialog_NotSavedYet_Header(), JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            case JOptionPane.NO_OPTION:
                ret = true;
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        String version = p.getProperty("version");
    }
}
