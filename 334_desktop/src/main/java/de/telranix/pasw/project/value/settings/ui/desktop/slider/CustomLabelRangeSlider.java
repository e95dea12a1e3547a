/*
 * Adapts the controlsfx RangeSlider to a set of SiPrefix values: the slider runs over their
 * ordinals and keeps a parallel list of display texts, one per prefix, which the custom skin can
 * read through getCategories.
 */
package de.telranix.pasw.project.value.settings.ui.desktop.slider;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;

import java.util.EnumSet;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.Skin;

import org.controlsfx.control.RangeSlider;

public class CustomLabelRangeSlider<T extends Enum<T>> extends RangeSlider {

    private final ObservableList<String> m_Categories;

    public CustomLabelRangeSlider(EnumSet<SiPrefix> enumSet) {
        // Assumes a contiguous set: min is the first prefix's ordinal and max adds size minus one,
        // so four prefixes starting at ordinal 2 give 2 to 5.
        this(enumSet, enumSet.iterator().next().ordinal(), enumSet.iterator().next().ordinal() + enumSet.size() - 1);
    }

    public CustomLabelRangeSlider(EnumSet<SiPrefix> enumSet, int min, int max) {
        // Low and high start at the outer ends, so the whole range is selected initially.
        super(min, max, min, max);
        m_Categories = FXCollections.observableArrayList(enumSet.stream().map(enum1 -> {
            // Uses the translation alone when the prefix symbol is empty, otherwise "translation
            // (prefix)".
            return (enum1.getPrefix().isEmpty() ? enum1.getTranslation() : String.format("%s (%s)", enum1.getTranslation(), enum1.getPrefix()));
        }).collect(Collectors.toList()));
    }

    @Override
    public String getUserAgentStylesheet() {
        // The stylesheet is resolved relative to this class's package.
        return this.getClass().getResource("rangeslider.css").toExternalForm();
    }

    @Override
    protected Skin<?> createDefaultSkin() {
        return new CustomLabelRangeSliderSkin(this);
    }

    public ObservableList<String> getCategories() {
        return m_Categories;
    }

}
