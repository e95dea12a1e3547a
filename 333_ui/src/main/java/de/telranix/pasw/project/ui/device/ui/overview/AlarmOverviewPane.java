/*
 * Shows the alarm states of one device in a task pane, one row of name and state for each item,
 * and turns the pane red when the highest level is ALARM. updateDeviceAlarmStates runs through
 * EDTRunner.runInEDT. For an enabled device it starts a LoadAlarmStateWorker, which reads every
 * state through the device's IAlarmStateService in the background. For a disabled device it shows
 * an offline label instead. m_CurrWorker marks the one worker whose result may be shown. The
 * constructor does the first load and hands the same method to a DeviceEnabledListener, which
 * closePane detaches again.
 */
package de.telranix.pasw.project.ui.device.ui.overview;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.status.api.IAlarmStateService;
import de.telranix.pasw.device.core.status.api.alarm.IAlarmCause;
import de.telranix.pasw.device.core.status.api.alarm.IAlarmState;
import de.telranix.pasw.device.core.status.api.alarm.IAlarmStateItem;
import de.telranix.pasw.device.core.status.api.alarm.StateLevel;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.ui.BusyPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.ObjectUtils;
import org.jdesktop.swingx.JXTaskPane;

/**
 * TaskPane for showing Alarm States for a given device
 *
 * Zeigt Alarm States fuer ein bestimmtes Geraet
 */
public class AlarmOverviewPane extends JXTaskPane implements ICloseablePane {

    private final DeviceInformation m_DeviceInfo;
    private final IDevice m_Device;
    private final DeviceEnabledListener m_DeviceEnabledListener;
    /**
     * Holds the worker whose result may still be shown. It is null while the device is disabled,
     * so a worker that finishes then leaves the offline label in place.
     */
    private final AtomicReference<SwingWorker<?, ?>> m_CurrWorker = new AtomicReference<>();

    /**
     * Default constructor instantiating TaskPane with content
     *
     * @param devDobj reference to the DeviceDataObject
     */
    public AlarmOverviewPane(final DeviceDataObject devDobj) {
        super();
        DeviceInformation devInfo = devDobj.getLookup().lookup(DeviceInformation.class);
        m_DeviceInfo = devInfo;
        // The info and the device are read once here. If the data object's lookup has no
        // DeviceInformation, lookup returns null and this line throws a NullPointerException.
        m_Device = devInfo.getDevice();

        setLayout(new GridBagLayout());

        updateDeviceAlarmStates();
        m_DeviceEnabledListener = new DeviceEnabledListener(this::updateDeviceAlarmStates);
        m_DeviceInfo.addPropertyChangeListener(m_DeviceEnabledListener);
    }

    public static String getPreferredTitle() {
        return Bundle.DeviceOverview_AlarmStateInformation();
    }

    private void updateDeviceAlarmStates() {
        EDTRunner.runInEDT(() -> {
            // Clearing first removes the earlier rows, error label or busy panel before new
            // content is added.
            getContentPane().removeAll();
            if (m_DeviceInfo.isEnabled()) {
                // The previous worker is cancelled without interruption. When its done() runs, it
                // finds either isCancelled() true or that it is no longer current, so it shows
                // nothing.
                cancelPreviousWorker();
                LoadAlarmStateWorker statWorker = new LoadAlarmStateWorker();
                m_CurrWorker.set(statWorker);
                statWorker.execute();
            } else {
                // The reference is nulled without cancelling. A running worker still finishes its
                // read and closes the service, but its done() shows nothing.
                m_CurrWorker.set(null);
                buildErrorLabel(Bundle.Device_AlarmStateOverview_DeviceIsOffline());
            }
        });
    }

    private void cancelPreviousWorker() {
        SwingWorker<?, ?> currWorker = m_CurrWorker.get();
        if (currWorker != null) {
            //einen bereits laufenden Worker canceln
            currWorker.cancel(false);
        }
    }

    @Override
    public void closePane() {
        // Detaching the listener stops further reloads for this pane. A worker that is already
        // running is not cancelled here.
        m_DeviceInfo.removePropertyChangeListener(m_DeviceEnabledListener);
        removeAll();
    }

    @Override
    public JXTaskPane getTaskPane() {
        return this;
    }

    private void buildErrorLabel(String msg) {
        JLabel errorLabel = new JLabel(msg);
        errorLabel.setToolTipText(msg);
        getContentPane().add(errorLabel);
    }

    private final class LoadAlarmStateWorker extends SwingWorker<Map<IAlarmStateItem, IAlarmState<IAlarmCause>>, Void> {

        public LoadAlarmStateWorker() {
            // The worker is built inside the updateDeviceAlarmStates lambda, so the busy panel is
            // added on the same run, right after the content pane was cleared.
            BusyPanel busyPanel = new BusyPanel();
            busyPanel.setText(Bundle.BusyPanelFetchingData());
            getContentPane().add(busyPanel);
            busyPanel.setPreferredSize(new Dimension(24, 24));
        }

        @Override
        protected Map<IAlarmStateItem, IAlarmState<IAlarmCause>> doInBackground() throws IOException {
            IAlarmStateService alarmStateService = m_Device.getService(IAlarmStateService.class);
            try {
                Set<IAlarmStateItem> supportedItems = alarmStateService.getSupportedItems();
                // The LinkedHashMap keeps the iteration order of getSupportedItems, and that order
                // becomes the row order. Items whose state is null get no row.
                Map<IAlarmStateItem, IAlarmState<IAlarmCause>> itemMap = new LinkedHashMap<>(supportedItems.size());
                for (IAlarmStateItem item : supportedItems) {
                    IAlarmState alarmState = alarmStateService.getValue(item);
                    if (alarmState != null) {
                        itemMap.put(item, alarmState);
                    }
                }
                return itemMap;
            } finally {
                // The service is closed in finally, also when getSupportedItems or getValue
                // throws. Such an exception reaches done() wrapped in an ExecutionException.
                alarmStateService.closeService();
            }
        }

        @Override
        protected void done() {
            super.done();
            // Only the current, uncancelled worker touches the pane, so a stale result never
            // overwrites a newer load or the offline label.
            if (this == m_CurrWorker.get() && !isCancelled()) {
                try {
                    removeAll();
                    Map<IAlarmStateItem, IAlarmState<IAlarmCause>> statItems = get();
                    int row = 0;
                    // Each entry gets one row. With two items, the first goes to gridy 0 and the
                    // second to gridy 1, with the caption in column 0 and the state in column 1.
                    for (Map.Entry<IAlarmStateItem, IAlarmState<IAlarmCause>> entry : statItems.entrySet()) {
                        IAlarmStateItem alarmItem = entry.getKey();
                        final IAlarmState<IAlarmCause> alarmState = entry.getValue();
                        send2Pane(row, alarmItem.getDisplayableName(),
                                alarmState.supplierForDisplayableState().get(),
                                alarmState.stateLevel());
                        row++;
                    }
                    final StateLevel maxAlarmLevel = findMaxAlarmLevel(statItems);
                    final Color color = findColorForAlarmLevel(maxAlarmLevel);
                    // A null color leaves the background unset, so Swing falls back to the
                    // parent's background.
                    setBackground(color);
                } catch (InterruptedException ex) {
                    buildErrorLabel(ex.getLocalizedMessage());
                    logError(ex);
                } catch (ExecutionException ex) {
                    // The cause is the exception thrown in doInBackground, and its message is
                    // shown rather than the wrapper's.
                    buildErrorLabel(ex.getCause().getLocalizedMessage());
                    logError(ex);
                }
                revalidate();
            }
        }

        private StateLevel findMaxAlarmLevel(Map<IAlarmStateItem, IAlarmState<IAlarmCause>> statItems) {
            // Starting at OK means an empty map gives OK and no color. ObjectUtils.max compares
            // StateLevel by enum declaration order and ignores a null level, so the result is the
            // latest-declared level among OK and the levels present.
            StateLevel maxAlarmLevel = StateLevel.OK;
            for (Map.Entry<IAlarmStateItem, IAlarmState<IAlarmCause>> entry : statItems.entrySet()) {
                IAlarmState alarmState = entry.getValue();
                maxAlarmLevel = ObjectUtils.max(maxAlarmLevel, alarmState.stateLevel());
            }
            return maxAlarmLevel;
        }

        /**
         * only the alarm level gets a color, all others get none
         */
        private Color findColorForAlarmLevel(StateLevel maxAlarmLevel) {
            // Every level but ALARM returns null, which the callers read as no color.
            switch (maxAlarmLevel) {
                case ALARM:
                    return Color.red;
                default:
                    return null;
            }
        }

        private void logError(Exception ex) {
            // Load failures are logged only at FINE, while the user sees them in the error label.
            Logger.getLogger(AlarmOverviewPane.class.getName()).log(Level.FINE, "Error loading alarm states", ex);
        }

        /**
         * Generates Labels at a given index
         *
         * Generiert Label im Panel als Caption:State
         *
         * @param row index
         * @param caption of stateItem
         * @param stateText text of state item
         * @param alarmLevel level used to color the labels
         */
        private void send2Pane(int row, String caption, String stateText, StateLevel alarmLevel) {
            //Panel generieren und hinzufügen
            JLabel lblCaption = new JLabel(caption);
            lblCaption.setToolTipText(caption);
            lblCaption.setFont(lblCaption.getFont().deriveFont(Font.BOLD, 12));

            GridBagConstraints constraintsCaption = new GridBagConstraints();
            constraintsCaption.gridx = 0;
            constraintsCaption.gridy = row;
            constraintsCaption.anchor = GridBagConstraints.WEST;
            constraintsCaption.insets = new Insets(2, 5, 2, 2);
            constraintsCaption.weightx = 1;
            add(lblCaption, constraintsCaption);

            //Panel generieren und hinzufügen
            JLabel lblState = new JLabel(stateText);
            lblState.setToolTipText(stateText);

            lblState.setFont(lblState.getFont().deriveFont(Font.PLAIN, 12));

            GridBagConstraints constraintsState = new GridBagConstraints();
            constraintsState.gridx = 1;
            constraintsState.gridy = row;
            constraintsState.anchor = GridBagConstraints.WEST;
            constraintsState.insets = new Insets(2, 2, 2, 5);
            constraintsState.weightx = 1;
            add(lblState, constraintsState);
            // Rows at ALARM level get a red caption and state. Other rows keep the default
            // foreground.
            final Color alarmColor = findColorForAlarmLevel(alarmLevel);
            if (alarmColor != null) {
                lblCaption.setForeground(alarmColor);
                lblState.setForeground(alarmColor);
            }
        }
    }
}
