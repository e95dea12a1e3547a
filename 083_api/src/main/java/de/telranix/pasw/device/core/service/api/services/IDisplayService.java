package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

import java.awt.Image;
import java.awt.Point;
import java.beans.PropertyChangeListener;

/**
 * Shows the display of a device and passes mouse actions on the display image to the device keys.
 * A new image is announced by the property "IDisplayService.Image".
 */
public interface IDisplayService extends IService {

	/**
	 * @return the current image of the device display
	 */
	public Image getDisplayImage();

	/**
	 * A mouse button was pressed at the given point of the display image.
	 */
	public void sendMouseClicked(Point point);

	/**
	 * @return true if the point lies over a key of the device
	 */
	public boolean sendMouseMoved(Point point);

	/**
	 * The mouse button was released at the given point of the display image.
	 */
	public void sendMouseReleased(Point point);

	/**
	 * Loads the display image from the device again.
	 */
	public void updateImage();

	public void addPropertyChangeListener(PropertyChangeListener listener);

	public void addPropertyChangeListener(String property, PropertyChangeListener listener);

	public void removePropertyChangeListener(PropertyChangeListener listener);

	public void removePropertyChangeListener(String property, PropertyChangeListener listener);
}
