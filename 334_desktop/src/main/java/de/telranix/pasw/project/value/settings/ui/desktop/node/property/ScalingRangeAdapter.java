package de.telranix.pasw.project.value.settings.ui.desktop.node.property;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;

import java.awt.Component;
import java.util.EnumSet;

import javax.swing.SwingUtilities;

/**
 * Handles communication between property editor and configuration GUI.
 */
public class ScalingRangeAdapter {
    /**
     * The adapter belongs to a single editor and its panel; it copies values between them in both
     * directions.
     */
    private final ScalingRangePropertyEditor m_ScalingRangePropertyEditor;
    private final ScalingPanel m_ScalingRangePane;

    /**
     * Constructor.
     *
     * @param scalingRangePropertyEditor The underlying property editor.
     */
    public ScalingRangeAdapter(final ScalingRangePropertyEditor scalingRangePropertyEditor) {
        m_ScalingRangePropertyEditor = scalingRangePropertyEditor;
        // The panel constructor calls importPropertyValues before this field is assigned. Only the
        // deferred part of that method reads the field, so it is set by then.
        m_ScalingRangePane = new ScalingPanel(this);
    }

    /**
     * @return The custom editor component.
     */
    public Component getCustomEditor() {
        return m_ScalingRangePane;
    }

    /**
     * @return The {@link ScalingRangePropertyEditor} instance.
     */
    public ScalingRangePropertyEditor getScalingRangePropertyEditor() {
        return m_ScalingRangePropertyEditor;
    }

    /**
     * Export values from custom editor to property editor.
     */
    public void exportPropertyValues() {
        // The range is read now, so the value set later is the selection at event time. setValue
        // asserts the EDT, and invokeLater runs it there.
        final EnumSet<SiPrefix> currentRange = m_ScalingRangePane.getCurrentRange();
        SwingUtilities.invokeLater(() -> m_ScalingRangePropertyEditor.setValue(currentRange));
    }

    /**
     * Import property values from property editor to custom editor.
     */
    public void importPropertyValues() {
        // Deferred so that m_ScalingRangePane is assigned, and so that getValue runs on the EDT as
        // asserted.
        SwingUtilities.invokeLater(() -> {
            m_ScalingRangePropertyEditor.getFirstElement()
                    .ifPresent(k -> m_ScalingRangePane.setLowValue(k));
            m_ScalingRangePropertyEditor.getLastElement()
                    .ifPresent(k -> m_ScalingRangePane.setHighValue(k));
        });
    }
}
