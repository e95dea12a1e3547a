package de.telranix.pasw.programming.widget;

import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinDirection;

import java.awt.Dimension;

import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;

/**
 * Widget showing a single output pin of a {@link IProgramPart}.
 *
 */
public class OutputPinWidget extends PinWidget {

    private final LabelWidget m_LabelWidget;

    public OutputPinWidget(Scene scene, Pin usedPin) {
        // Output pins always face right, whatever their value type.
        super(scene, usedPin, PinDirection.Right);

        setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));


        // Separator for nicer output
        final SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.VERTICAL);
        sepWidget.setPreferredSize(new Dimension(2, 0));
        sepWidget.setThickness(0);
        // Inserting at index 0 puts the spacer before the icon added by PinWidget.
        addChild(0, sepWidget);

        // display name of the pin
        m_LabelWidget = new LabelWidget(scene, usedPin.getDisplayName());
        // This is also inserted at index 0, so the final order is label, spacer, icon: the label
        // sits left of the icon.
        addChild(0, m_LabelWidget);

    }

    /**
     * Sets the display text of the pin
     *
     * @param text new label text
     */
    public void setText(String text) {
        m_LabelWidget.setLabel(text);
    }
}
