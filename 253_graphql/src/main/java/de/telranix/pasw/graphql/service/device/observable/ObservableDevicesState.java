package de.telranix.pasw.graphql.service.device.observable;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Observable of device ids
 */
public class ObservableDevicesState {

    private static final Logger LOGGER = Logger.getLogger(
            ObservableDevicesState.class.getName());

    /**
     * When false, the first call to fireDeviceIdsChange notifies nobody, so an initial load of ids
     * stays silent.
     */
    private final boolean m_shouldFireAtInitialChange;
    /**
     * Counts calls to fireDeviceIdsChange whether or not anything fired; only whether it is above
     * zero is used.
     */
    private int m_changedAmount = 0;

    public enum EChangeProperty {

        DEVICES_MODIFIED,
        DEVICES_CREATED,
        DEVICES_DELETED;

    }

    private Set<String> m_deviceIds = new HashSet<>();

    private final PropertyChangeSupport m_changeSupport =
            new PropertyChangeSupport(this);

    /**
     * Fires DEVICES_MODIFIED on any change in contents, then CREATED and/or DELETED depending on
     * whether ids were added and/or removed. Nothing fires when the sets are equal.
     */
    private void fireDeviceIdsChange(
            final Set<String> oldDeviceIds, final Set<String> newDeviceIds
    ) {
        final boolean created = !oldDeviceIds.containsAll(newDeviceIds);
        final boolean deleted = !newDeviceIds.containsAll(oldDeviceIds);

        if ((m_shouldFireAtInitialChange || m_changedAmount > 0) &&
                !oldDeviceIds.equals(newDeviceIds)) {

            /* Listeners receive the old and the new set of device ids. */
            m_changeSupport.firePropertyChange(
                    /* Property name */
                    EChangeProperty.DEVICES_MODIFIED.name(),
                    /* Old value */
                    oldDeviceIds,
                    /* New value */
                    newDeviceIds
            );

            // Contents are compared: {a} to {b,c} fires both CREATED and DELETED.
            if (created && !deleted) {
                m_changeSupport.firePropertyChange(
                        EChangeProperty.DEVICES_CREATED.name(),
                        oldDeviceIds,
                        newDeviceIds
                );

                LOGGER.log(
                        Level.INFO,
                        "Fired " +
                                EChangeProperty.DEVICES_CREATED
                );
            } else if (deleted && !created) {
                m_changeSupport.firePropertyChange(
                        EChangeProperty.DEVICES_DELETED.name(),
                        oldDeviceIds,
                        newDeviceIds
                );

                LOGGER.log(
                        Level.INFO,
                        "Fired " +
                                EChangeProperty.DEVICES_DELETED
                );
            } else {
                // Ids were both added and removed, e.g. {a,b} to {a,c}, so both fire.
                m_changeSupport.firePropertyChange(
                        EChangeProperty.DEVICES_CREATED.name(),
                        oldDeviceIds,
                        newDeviceIds
                );
                m_changeSupport.firePropertyChange(
                        EChangeProperty.DEVICES_DELETED.name(),
                        oldDeviceIds, newDeviceIds
                );

                LOGGER.log(
                        Level.INFO,
                        "Fired " +
                                EChangeProperty.DEVICES_CREATED +
                                " and " +
                                EChangeProperty.DEVICES_DELETED
                );
            }
        }

        // Counted even when nothing fired, so at most the first call is suppressed.
        m_changedAmount++;
    }

    public ObservableDevicesState() {
        m_shouldFireAtInitialChange = true;
    }

    /**
     * Since we want to update the current device ids during runtime with the
     * Observer this Constructor gives the opportunity to not fire an event when
     * the initial value is set. (default: true)
     *
     * @param   shouldFireAtFirstChange
     *          if false: do not fire event if the ids are set for the first time (e.g. initial load of data)
     */
    public ObservableDevicesState(final boolean shouldFireAtFirstChange) {
        m_shouldFireAtInitialChange = shouldFireAtFirstChange;
    }

    public void addPropertyChangeListener(
            EChangeProperty property,
            PropertyChangeListener listener
    ) {
        m_changeSupport.addPropertyChangeListener(property.name(), listener);
    }

    public void removePropertyChangeListener(
            EChangeProperty property,
            PropertyChangeListener listener
    ) {
        m_changeSupport.removePropertyChangeListener(property.name(), listener);
    }

    /**
     * Returns the live set; changing it directly fires no events.
     */
    public Set<String> getDeviceIds() {
        return m_deviceIds;
    }

    public void addDeviceId(String deviceId) {
        // Snapshot first: the live set is passed as the new value, so without a copy old and new
        // would be one object and never differ.
        final Set<String> oldValue = new HashSet<>(m_deviceIds);

        m_deviceIds.add(deviceId);

        fireDeviceIdsChange(oldValue, m_deviceIds);
    }

    public void removeDeviceId(String deviceId) {
        final Set<String> oldValue = new HashSet<>(m_deviceIds);

        m_deviceIds.remove(deviceId);

        fireDeviceIdsChange(oldValue, m_deviceIds);
    }

    public void setDeviceIds(Set<String> input) {
        // The old set is replaced, not mutated, so no copy is needed. The caller's set becomes the
        // live set, and later add/remove calls change it.
        final Set<String> oldValue = m_deviceIds;

        if (!oldValue.equals(input)) {
            /* Only replace the set if its contents actually differ. */
            m_deviceIds = input;
        }

        fireDeviceIdsChange(oldValue, input);
    }
}
