package de.telranix.pasw.alarm.configuration.api.emitter;

import de.telranix.pasw.alarm.api.model.IEmitterInstance;

import java.util.Objects;

import javax.swing.ImageIcon;

/**
 * List item wrapping one {@link IEmitterInstance}. The ID is the emitter's UUID (the value the
 * configuration items persist); items with the same UUID are equal.
 */
public class AlarmEmitterInstanceListItem implements IAlarmEmitterInstanceListItem {

    private final IEmitterInstance m_AlarmEmitter;

    public AlarmEmitterInstanceListItem(final IEmitterInstance alarmEmitter) {
        m_AlarmEmitter = alarmEmitter;
    }

    public IEmitterInstance getAlarmEmitter() {
        return m_AlarmEmitter;
    }

    @Override
    public String getID() {
        return m_AlarmEmitter.getUUID();
    }

    @Override
    public String getDisplayName() {
        return m_AlarmEmitter.getTitle();
    }

    @Override
    public ImageIcon getImageIcon() {
        return null;
    }

    /**
     * Orders by display name; objects of another class or {@code null} give -1.
     */
    @Override
    public int compareTo(final Object obj) {
        if (this == obj) {
            return 0;
        }
        if (!(obj instanceof AlarmEmitterInstanceListItem)) {
            return -1;
        }
        return Objects.compare(getDisplayName(), ((AlarmEmitterInstanceListItem) obj).getDisplayName(),
                java.util.Comparator.nullsFirst(String::compareTo));
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getID(), ((AlarmEmitterInstanceListItem) obj).getID());
    }

    @Override
    public int hashCode() {
        return 67 * 7 + Objects.hashCode(getID());
    }

    @Override
    public String toString() {
        return "AlarmEmitterInstanceListItem:" + getID() + "=" + getDisplayName();
    }
}
