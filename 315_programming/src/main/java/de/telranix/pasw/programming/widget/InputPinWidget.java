/*
 * Shows an input pin as one centred row: the pin icon added by the PinWidget constructor, a
 * two-pixel gap, then a label with the pin's display name.
 */
package de.telranix.pasw.programming.widget;

import de.telranix.pasw.programming.Pin;

import java.awt.Dimension;

import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;

/**
 * Widget showing a single input pin of a {@link IProgramPart}.
 *
 */
public class InputPinWidget extends PinWidget {

    private final LabelWidget m_LabelWidget;

    /**
     * Takes the default direction, Bottom for flow pins and Right for all others.
     */
    public InputPinWidget(Scene scene, Pin pin) {
        super(scene, pin);

        setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        // Add separator
        SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        // Zero thickness draws no line, so the separator only adds two pixels between the icon and
        // the label.
        sepWidget.setThickness(0);
        sepWidget.setPreferredSize(new Dimension(2, 0));
        addChild(sepWidget);

        // display name of the pin
        m_LabelWidget = new LabelWidget(scene, pin.getDisplayName());
        addChild(m_LabelWidget);
    }

    /**
     * Changes only the label; the tooltip keeps showing the display name until updateToolTipText
     * is called.
     */
    public void setText(String text) {
        m_LabelWidget.setLabel(text);
    }
}
