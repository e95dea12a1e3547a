/*
 * Shows a pin as a transparent image widget whose icon comes from the pin and its side. The
 * tooltip is the pin's name. The chosen direction is stored so that getDirection can return it
 * later.
 */
package de.telranix.pasw.programming.widget;

import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinDirection;
import de.telranix.pasw.programming.PinIconFactory;
import de.telranix.pasw.programming.PinValueType;

import org.netbeans.api.visual.widget.ImageWidget;
import org.netbeans.api.visual.widget.Scene;

/**
 * Represents a Pin on the scene.
 * The value and the type is represented by the icon.
 */
public class PinWidget extends ImageWidget
{
	
	private final PinDirection m_Direction;
	
	public PinWidget(final Scene scene, final Pin pin)
	{
		// The direction is derived from the pin's value type.
		this(scene, pin, getDefaultDirection(pin));
	}
	
	public PinWidget(final Scene scene, final Pin pin, final PinDirection direction)
	{
		super(scene);
		
		m_Direction = direction;
		
		setToolTipText(pin.getName());
		
		setOpaque(false);
		setImage(PinIconFactory.createIcon(pin, direction));
	}
	
	public PinDirection getDirection()
	{
		return m_Direction;
	}
	
	private static PinDirection getDefaultDirection(final Pin pin)
	{
		final PinDirection direction;
		// Flow pins default to the bottom side and every other type defaults to the right side.
		// For example, a Flow pin gets PinDirection.Bottom.
		if (PinValueType.Flow.equals(pin.getPinValueType()) ) {
			direction = PinDirection.Bottom;
		}
		else {
			direction = PinDirection.Right;
		}
		return direction;
	}
	
}
