/*
 * Property editor for a scaling range stored as an EnumSet of SiPrefix, where a null value means
 * the range is inherited. It renders the range as text and lazily builds one ScalingPanel through
 * a ScalingRangeAdapter. The adapter reads getFirstElement and getLastElement and writes back
 * through setValue.
 */
package de.telranix.pasw.project.value.settings.ui.desktop.node.property;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.util.EnumSet;
import java.util.Optional;

import javax.swing.SwingUtilities;

public class ScalingRangePropertyEditor extends PropertyEditorSupport {
    /**
     * Stays empty until getCustomEditor first runs, then holds the panel so later calls reuse it.
     */
    private Optional<Component> m_Editor = Optional.empty();

    @Override
    public boolean isPaintable() {
        // The editor paints nothing itself, so callers fall back to getAsText.
        return false;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    @Override
    public void setValue(final Object val) {
        // Value access is confined to the Swing event thread, which is why ScalingRangeAdapter
        // wraps its reads and writes in invokeLater.
        assert SwingUtilities.isEventDispatchThread();
        super.setValue(val);
    }

    @Override
    public Object getValue() {
        assert SwingUtilities.isEventDispatchThread();
        return super.getValue();
    }

    @Override
    public String getAsText() {
        // A null or empty set gives the inherited label. When a first element exists the set is
        // non-empty, so get() on the last element cannot fail. For example, {KILO} gives the
        // fixed-scaling label, while a MILLI..GIGA range gives both translations joined by the
        // infix.
        return getFirstElement()
                .map(first -> {
                    final var second = getLastElement().get();
                    if (first == second) {
                        return Bundle.scalingRangePane_label_fixedscaling(first.getTranslation());
                    } else {
                        return String.format("%s %s %s",
                                first.getTranslation(),
                                Bundle.scalingRangePane_label_infix(),
                                second.getTranslation());
                    }
                }).orElse(Bundle.scalingRangePropertyEditor_range_inherited());
    }

    /**
     * @return The last element of the range, or {@link Optional#empty()}.
     */
    public Optional<SiPrefix> getLastElement() {
        // reduce keeps the right operand at each step, which leaves the highest-ordinal prefix
        // because EnumSet iterates in ordinal order.
        return getOptionalValue().flatMap(k -> k.stream().reduce((l, r) -> r));
    }

    /**
     * @return The first element of the range, or {@link Optional#empty()}.
     */
    public Optional<SiPrefix> getFirstElement() {
        // EnumSet iterates in ordinal order, so this is the lowest-ordinal prefix.
        return getOptionalValue().flatMap(k -> k.stream().findFirst());
    }

    /**
     * @return The value of the current property as an optional type.
     */
    public Optional<EnumSet<SiPrefix>> getOptionalValue() {
        // The cast is unchecked, and a null value becomes an empty Optional.
        return Optional.ofNullable((EnumSet<SiPrefix>) getValue());
    }

    /**
     * @return The (cached) custom editor.
     */
    @Override
    public Component getCustomEditor() {
        return m_Editor.orElseGet(this::createCustomEditor);
    }

    private Component createCustomEditor() {
        final var scalingRangeAdapter = new ScalingRangeAdapter(this);
        final var customEditor = scalingRangeAdapter.getCustomEditor();
        m_Editor = Optional.of(customEditor);
        return customEditor;
    }
}
