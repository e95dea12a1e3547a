/*
 * Shows and checks the connection settings of the device being created. readSettings takes the
 * device from the wizard property "PASW.Device". setDevice then picks a starting connection type
 * and stores it in a ConnectionTypeConfiguration. Later value changes there rebuild the embedded
 * IConnectionPanel. Each rebuild, and every change event from the embedded panel, is passed on to
 * registered listeners, so the wizard can call isInputValid again. storeSettings hands the current
 * panel back under "PASW.ConnectionPanel". isInputValid can only succeed after readSettings,
 * because m_Settings stays null until then.
 */
package de.telranix.pasw.device.ui.wizard.create;

import com.google.common.collect.Lists;

import de.telranix.pasw.configuration.PredicateElementValueChange;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.ConnectionMode;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.ui.connection.ConnectionPanelFactory;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;

public final class CreateDeviceVisualPanel1 extends JPanel implements ChangeListener {

    private static final PredicateElementValueChange PREDICATE_ELEMENT_VALUE_CHANGE = new PredicateElementValueChange();
    private IDevice m_Device = null;
    /**
     * Holds the connection panel now on screen. It is null before the first build, from the start
     * of each rebuild until setNewPanel finishes, and whenever no connection type is set.
     */
    private IConnectionPanel m_Panel;
    /**
     * Guarded by synchronizing on the set itself, both when listeners are added or removed and
     * when the snapshot is taken for notification.
     */
    private final Set<ChangeListener> m_Listeners = new HashSet<>(1);
    /**
     * Wizard settings given to readSettings. While this is null, isInputValid returns false and
     * writes no error message.
     */
    private WizardDescriptor m_Settings = null;
    private final ConnectionTypeConfiguration m_ConnTypeParameters;
    /**
     * A single listener instance lets setDevice remove it and add it again by identity. This keeps
     * repeated readSettings calls from stacking duplicate listeners.
     */
    private final ConnTypeChangeLstnr m_ConnTypeLstnr = new ConnTypeChangeLstnr();
    private javax.swing.JPanel pnlConnectionSettings;

    public CreateDeviceVisualPanel1() {
        initComponents();
        this.m_ConnTypeParameters = new ConnectionTypeConfiguration();
    }

    public void setDevice(IDevice device) {
        this.m_Device = device;
        // The listener is detached first so the two setValue calls below cannot each start a
        // rebuild. Only the explicit updatePanel call at the end builds the panel.
        this.m_ConnTypeParameters.getConnTypeDescrEle().removePropertyChangeListener(m_ConnTypeLstnr);
        List<IConnectionTypeDescr> conTypes = Lists.newArrayList(device.getConnectionTypes());
        // The device's current connection type wins. Without one, the first type the device offers
        // is used. If it offers none, the value is null, no panel is built, and isInputValid
        // reports NoConnectionTypeSelected.
        IConnectionTypeDescr connectionType = Optional.
                ofNullable(device.getConnectionType()). // convert IConnectionType into IConnectionTypeDescr
                map(IConnectionType::getConnectionType).
                orElse(conTypes.isEmpty() ? null : conTypes.get(0));
        this.m_ConnTypeParameters.getConnModeEle().setValue(ConnectionMode.SINGLE);
        this.m_ConnTypeParameters.getConnTypeDescrEle().setValue(connectionType);
        this.m_ConnTypeParameters.getConnTypeDescrEle().addPropertyChangeListener(m_ConnTypeLstnr);
        updatePanel();
    }

    @Override
    public String getName() {
        return Bundle.CreateDeviceVisualPanel1_Title();
    }

    /**
     * Returns validity and also sets or clears PROP_ERROR_MESSAGE on the wizard settings as a side
     * effect. It fails in three cases: no settings yet, no panel, or a non-empty error list from
     * the panel.
     */
    public boolean isInputValid() {
        boolean result = true;
        if (m_Settings == null) {
            result = false;
        } else if (getConnectionPanel() == null) {
            String text = Bundle.CreateDeviceVisualPanel1_NoConnectionTypeSelected();
            m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, text);
            result = false;
        } else {
            List<String> errList = new ArrayList<>();
            getConnectionPanel().getErrorList(errList);
            if (!errList.isEmpty()) {
                // Joins the errors into one HTML message. For example, ["a", "b"] becomes
                // "<html>a<br>b", so each error shows on its own line in the wizard.
                StringBuilder errString = new StringBuilder();
                errString.append("<html>"); //NOI18N
                errString.append(errList.get(0));
                for (int i = 1; i < errList.size(); ++i) {
                    errString.append("<br>"); //NOI18N
                    errString.append(errList.get(i));
                }
                m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, errString.toString());
                result = false;
            }
        }
        // The error property is cleared only on success, so a message from an earlier failed check
        // disappears once the input is valid.
        if (result) {
            m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, null);
            result = true;
        }
        return result;
    }

    public void addChangeListener(ChangeListener listener) {
        synchronized (m_Listeners) {
            m_Listeners.add(listener);
        }
    }

    public void removeChangeListener(ChangeListener listener) {
        synchronized (m_Listeners) {
            m_Listeners.remove(listener);
        }
    }

    /**
     * Requires "PASW.Device" to hold an IDevice. setDevice dereferences it at once to read its
     * connection types.
     */
    void readSettings(WizardDescriptor settings) {
        m_Settings = settings;
        IDevice device = (IDevice) settings.getProperty("PASW.Device");
        setDevice(device);
    }

    /**
     * Stores whatever panel is current, including null when no connection type is selected.
     */
    void storeSettings(WizardDescriptor settings) {
        IConnectionPanel panel = getConnectionPanel();
        settings.putProperty("PASW.ConnectionPanel", panel);
    }

    private void initComponents() {
        pnlConnectionSettings = new javax.swing.JPanel();

        setName("Form"); // NOI18N

        pnlConnectionSettings.setName("pnlConnectionSettings"); // NOI18N
        pnlConnectionSettings.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlConnectionSettings, javax.swing.GroupLayout.PREFERRED_SIZE, 509, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlConnectionSettings, javax.swing.GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE)
        );
    }

    /**
     * The old panel is detached and closed synchronously on the calling thread. The new panel is
     * built on the event dispatch thread, immediately when already there, otherwise later. In
     * between, getConnectionPanel returns null.
     */
    private void updatePanel() {
        if (m_Panel != null) {
            m_Panel.removeChangeListener(this);
            m_Panel.closeConfig();
            m_Panel = null;
        }
        Runnable guiRunner = () -> {
            setNewPanel();
        };
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    /**
     * The border title combines the device's display name with the type's translation. For
     * example, name "Meter" and translation "TCP" give "Meter [TCP]". With no type it shows "Meter
     * []".
     */
    private void setNewPanel() {
        Optional<IConnectionTypeDescr> conType
                = Optional.ofNullable(this.m_ConnTypeParameters.getConnTypeDescrEle().getValue());
        // border title
        String txt = String.format("%s [%s]",
                this.m_Device.getDeviceInformation().getDisplayName(),
                conType.
                map(IConnectionTypeDescr::getTranslation). // text
                orElse(""));
        this.pnlConnectionSettings.setBorder(BorderFactory.createTitledBorder(txt));
        pnlConnectionSettings.removeAll();

        // The factory is only asked for a panel when a connection type is set. So whenever panel
        // is non-null, conType is present and conType.get() below has a value.
        IConnectionPanel panel = this.m_ConnTypeParameters.getConnTypeDescrEle().getValue() != null
                ? ConnectionPanelFactory.createPanel(m_ConnTypeParameters, m_Device) : null;
        if (panel != null) {
            this.m_Panel = panel;
            this.m_Panel.setConnectionType(m_Device.getConnectionType(conType.get()));
            pnlConnectionSettings.add(panel.getPanel(), BorderLayout.CENTER);
            this.revalidate();
            // The listener is attached only after the panel is installed. This way the panel's
            // events reach the wizard only for a panel that is actually shown.
            this.m_Panel.addChangeListener(this);
        }
        // Fires even when no panel was built, so the wizard checks validity again and shows the
        // no-connection-type message.
        fireChangeEvent(new ChangeEvent(this));
    }

    public IConnectionPanel getConnectionPanel() {
        return m_Panel;
    }

    @Override
    public void stateChanged(ChangeEvent evt) {
        fireChangeEvent(evt);
    }

    /**
     * Listeners run on a copy taken under the lock and are called outside it. A listener may
     * therefore add or remove listeners during notification without affecting this pass.
     */
    private void fireChangeEvent(ChangeEvent evt) {
        //friss Listener, damit keine ConcurrentModificationException kommen kann..
        Iterator<ChangeListener> it;
        synchronized (m_Listeners) {
            it = new HashSet<>(m_Listeners).iterator();
        }
        while (it.hasNext()) {
            it.next().stateChanged(evt);
        }
    }

    /**
     * Rebuilds the connection panel when a change to the connection type element passes
     * PredicateElementValueChange. Events the predicate rejects are ignored.
     */
    private class ConnTypeChangeLstnr implements PropertyChangeListener {

        public ConnTypeChangeLstnr() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (PREDICATE_ELEMENT_VALUE_CHANGE.test(evt)) {
                updatePanel();
            }
        }

    }
}
