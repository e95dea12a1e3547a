/*
 * Docked window that hosts the JavaFX value editor for one device. getInstance either reuses the
 * open window recorded for a DeviceDataObject or builds a new one, and the new window's
 * constructor embeds an ExternValuesJFXPanel that gets the caller's lookup and this window. The
 * window's own lookup is merged with a private InstanceContent that other code fills through
 * addToIC and removeFromIC. canClose looks there for a Savable and asks the user before closing,
 * and componentClosed drops the device's map entry.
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

@TopComponent.Description(preferredID = "EditValuesTopComponent",
        iconBase = "de/telranix/pasw/extdevice/excelinputdevice/resources/CSV_16x16.png",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class EditValuesTopComponentV2 extends TopComponent {

    /**
     * Backs m_Lookup, so anything added here shows through getLookup, including the Savable that
     * canClose checks.
     */
    private final InstanceContent m_InstanceContent = new InstanceContent();
    private final Lookup m_Lookup = new AbstractLookup(m_InstanceContent);

    private final DeviceDataObject m_DeviceDataObject;

    /**
     * Map to guarantee only one TopComponent object per DeviceDataObject
     */
    private static final Map<DeviceDataObject, String> MAP = new WeakHashMap<>();

    public static EditValuesTopComponentV2 getInstance(Lookup lookup) {

        // The lookup must hold a DeviceDataObject whose own lookup holds a DeviceInformation,
        // because the constructor reads both without checks. Map keys are weak, so an entry goes
        // away once its device object is no longer referenced elsewhere.
        DeviceDataObject ddo = lookup.lookup(DeviceDataObject.class);
        EditValuesTopComponentV2 tc;
        if (MAP.containsKey(ddo)) {
            WindowManager winManager = WindowManager.getDefault();
            // The map stores the window-system ID rather than the window itself, and the window is
            // found again by that ID.
            tc = (EditValuesTopComponentV2) winManager.findTopComponent(MAP.get(ddo));
        } else {
            tc = new EditValuesTopComponentV2(lookup);
            MAP.put(ddo, WindowManager.getDefault().findTopComponentID(tc));

        }
        return tc;
    }

    private EditValuesTopComponentV2() {
        this(Lookup.EMPTY);
    }

    private EditValuesTopComponentV2(Lookup lookup) {
        m_DeviceDataObject = lookup.lookup(DeviceDataObject.class);
        DeviceInformation di = m_DeviceDataObject.getLookup().lookup(DeviceInformation.class);
        // The layout must be set before the panel is added, because the CENTER constraint has
        // meaning only under BorderLayout.
        initComponents();
        setName(Bundle.CTL_EditValuesTopComponent(di.getDisplayName()));
        ExternValuesJFXPanel panel = new ExternValuesJFXPanel(lookup, this);
        panel.setVisible(true);
        add(panel, BorderLayout.CENTER);

    }

// <editor-fold defaultstate="collapsed" desc="Lookup Methods">
    @Override
    public Lookup getLookup() {
        Lookup superLookup = super.getLookup();
        // Both lookups are queried, so objects registered through addToIC appear next to the
        // window's own objects.
        return new ProxyLookup(new Lookup[]{superLookup, m_Lookup});
    }
// </editor-fold>  

    public void addToIC(Object obj) {
        m_InstanceContent.add(obj);
    }

    public void removeFromIC(Object obj) {
        m_InstanceContent.remove(obj);
    }

    @SuppressWarnings("unchecked")
// <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        setLayout(new java.awt.BorderLayout());

    }
// </editor-fold>                        

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";
        // After this removal, the next getInstance call for this device builds a new window
        // instead of looking for the closed one.
        MAP.remove(m_DeviceDataObject);
    }

    @Override
    public boolean canClose() {
        // With no Savable in the private lookup there is nothing to save, and the window closes at
        // once.
        Savable savable = m_Lookup.lookup(Savable.class);
        if (savable == null) {
            return true;
        }
        return handleClosing(savable);
    }

    private boolean handleClosing(Savable savable) {
        int id = JOptionPane.showConfirmDialog(null, Bundle.Dialog_NotSavedYet_Content(),
                Bundle.Dialog_NotSavedYet_Header(), JOptionPane.YES_NO_CANCEL_OPTION);
        boolean ret;
        // Yes saves and then closes if the save succeeds. No closes without saving. Cancel, or a
        // dismissed dialog (CLOSED_OPTION, -1), falls to the default branch and keeps the window
        // open.
        switch (id) {
            case JOptionPane.YES_OPTION:
                try {
                    savable.save();
                    ret = true;
                } catch (IOException ex) {
                    // A failed save is logged and shown, and the window stays open.
                    Logger.getLogger(EditValuesTopComponentV2.class.getName()).log(Level.WARNING, "Error saving Sheets", ex);
                    JOptionPane.showMessageDialog(null, ex.toString(),
                            Bundle.Dialog_NotSavedYet_Header(), JOptionPane.ERROR_MESSAGE);
                    ret = false;
                }
                break;
            case JOptionPane.NO_OPTION:
                ret = true;

                break;
            default:
                ret = false;

                break;
        }

        return ret;
    }

    void writeProperties(Properties p) {

        // Only a version marker is stored; no editor state is written.
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
        p.getProperty("version");

    }

}
