package de.telranix.pasw.programming.widget;

import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinDirection;
import de.telranix.pasw.programming.PinIconFactory;
import de.telranix.pasw.programming.PinValueType;

import org.netbeans.api.visual.widget.ImageWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Shows a single {@link Pin}.
 *
 */
public class PinWidget extends Widget {

    private final PinDirection m_Direction;
    private final ImageWidget m_ImageWidget;
    private final Pin m_Pin;

    public PinWidget(Scene scene, Pin pin) {
        // Flow pins default to Bottom, all others to Right.
        this(scene, pin, getDefaultDirection(pin));
    }

    public PinWidget(Scene scene, Pin pin, PinDirection direction) {
        super(scene);

        m_Pin = pin;
        m_ImageWidget = new ImageWidget(scene);
        m_Direction = direction;

        setToolTipText(pin.getDisplayName());

        // The widget stays transparent so the parent's background shows around the icon.
        setOpaque(false);

        // The icon is built once from the pin and direction. Later changes to the pin do not
        // redraw it.
        m_ImageWidget.setImage(PinIconFactory.createIcon(pin, direction));
        // The icon is always the first child. Subclasses place their label and spacer relative to
        // it.
        addChild(m_ImageWidget);

    }

    /**
     * Returns the direction of the pin.
     *
     * @return direction
     */
    public PinDirection getDirection() {
        return m_Direction;
    }

    /**
     * Get default direction of a pin.
     *
     * @param pin pin to get the direction for
     * @return direction of the pin
     */
    private static PinDirection getDefaultDirection(Pin pin) {

        // This initial value is always overwritten by the branch below.
        PinDirection result = PinDirection.Right;

        if (PinValueType.Flow.equals(pin.getPinValueType())) {
            result = PinDirection.Bottom;
        } else {
            result = PinDirection.Right;
        }

        return result;
    }

    /**
     * Updates the tooltip text from the current display name of the pin.
     */
    public void updateToolTipText() {
        // Only the tooltip is refreshed. Subclass labels are changed through setText().
        setToolTipText(m_Pin.getDisplayName());
    }

}
