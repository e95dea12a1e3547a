package de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile;

import java.util.Objects;

/**
 * A measurement group of a device: the position of the module it belongs to (0 for the base
 * device) and its number there.
 */
public final class ModuleMeasurementGroup {

    private final int m_ModulePosition;
    private final int m_MeasurementGroup;

    public ModuleMeasurementGroup(int modulePosition, int measurementGroup) {
        m_ModulePosition = modulePosition;
        m_MeasurementGroup = measurementGroup;
    }

    public int getModulePosition() {
        return m_ModulePosition;
    }

    public int getMeasurementGroup() {
        return m_MeasurementGroup;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ModuleMeasurementGroup && ((ModuleMeasurementGroup) obj).m_ModulePosition == m_ModulePosition
            && ((ModuleMeasurementGroup) obj).m_MeasurementGroup == m_MeasurementGroup;
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_ModulePosition, m_MeasurementGroup);
    }

    @Override
    public String toString() {
        return m_ModulePosition + "/" + m_MeasurementGroup;
    }
}
