/*
 * Records the device this one depends on and the devices that depend on it, and tells listeners
 * when the dependency settings are finished. Dependent devices are kept in a copy-on-write set, so
 * a duplicate add is ignored and reads are not disturbed by concurrent changes. The parent is held
 * in an atomic reference whose Optional stays empty until setDependsOn is called. Each call to
 * notifyDependencySettingsFinished fires a change of one fixed property, and listeners added
 * through addDependencySettingsFinishedListener receive it.
 */
package de.telranix.pasw.device.impl.base.devicedependency;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

public class DeviceDependencyDescription implements IDeviceDependencyDescription {

    private final CopyOnWriteArraySet<IDevice> m_Children;
    private final AtomicReference<Optional<IDevice>> m_DependsOnDevice;
    
    public DeviceDependencyDescription() {
        this.m_Children = new CopyOnWriteArraySet<>();
        this.m_DependsOnDevice = new AtomicReference<>(Optional.empty());
    }

    @Override
    public Optional<IDevice> dependsOn() {
        return m_DependsOnDevice.get();
    }

    public void setDependsOn(IDevice idevice) {
        // Optional.of rejects null, so this method can replace the parent but cannot clear it.
        m_DependsOnDevice.set(Optional.of(idevice));
    }

    @Override
    public List<IDevice> getDependingDevices() {
        // Returns a new list in the set's insertion order, so changes to the list by callers leave
        // the set untouched.
        return new ArrayList<>( m_Children );
    }

    public void addChild(IDevice device) {
        this.m_Children.add(device);
    }
    
    public void removeChild(IDevice device) {
        this.m_Children.remove(device);
    }

    private final PropertyChangeSupport m_DependencySettingsFinishListener = new PropertyChangeSupport(this);

    private final static String PROP_SETTINGS_FINISHED = "settings_done";

    public String getPropertyNameSettingsFinishNotification() {
        return PROP_SETTINGS_FINISHED;
    }

    public void notifyDependencySettingsFinished() {
        // PropertyChangeSupport only fires when the old and new values differ, and false to true
        // always differ, so every call notifies.
        m_DependencySettingsFinishListener.firePropertyChange(PROP_SETTINGS_FINISHED, false, true);
    }

    public void addDependencySettingsFinishedListener(PropertyChangeListener lstnr) {
        // The listener is registered under the settings-finished name only and hears no other
        // properties.
        m_DependencySettingsFinishListener.addPropertyChangeListener(PROP_SETTINGS_FINISHED, lstnr);
    }

    public void removeDependencySettingsFinishedListener(PropertyChangeListener lstnr) {
        m_DependencySettingsFinishListener.removePropertyChangeListener(PROP_SETTINGS_FINISHED, lstnr);
    }
}
