/*
 * Shows the device's front panel as an image and forwards clicks on its six soft keys to the
 * device over HTTP. The constructor paints the device's large image into an ARGB buffer, and
 * getDisplayImage always hands out that same buffer. updateImage fetches a PNG screendump from the
 * device host, draws it over the background in place, then fires a property change so listeners
 * can repaint. sendMouseClicked stores the press time, and sendMouseReleased uses the elapsed time
 * and the pointer position to pick a key number, sends it as an HTTP request and refreshes the
 * image. sendMouseMoved only reports whether a point lies over a key.
 */
package de.telranix.pasw.device.umg510.tcpip;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IDisplayService;
import de.telranix.pasw.device.tools.ResourceTool;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.imageio.ImageIO;

/**
 * The display service for the UMG510
 * 
 */
public class DisplayService extends BaseService implements IDisplayService {

	/**
	 * Vertical band of the key row in image pixels; the hit tests use strict comparisons, so y
	 * must be between 176 and 201.
	 */
	private static final int KEYS_TOP = 175;
	private static final int KEYS_BOTTOM = 202;

	/**
	 * Horizontal bounds per key, also exclusive: key 1 accepts x from 20 to 44, and the gaps
	 * between neighbouring keys are not hits.
	 */
	private static final int KEY1_X1 = 19;
	private static final int KEY1_X2 = 45;
	private static final int KEY2_X1 = 52;
	private static final int KEY2_X2 = 78;
	private static final int KEY3_X1 = 86;
	private static final int KEY3_X2 = 112;
	private static final int KEY4_X1 = 120;
	private static final int KEY4_X2 = 146;
	private static final int KEY5_X1 = 153;
	private static final int KEY5_X2 = 179;
	private static final int KEY6_X1 = 188;
	private static final int KEY6_X2 = 213;

	/**
	 * Holds the listeners registered by the add methods; only updateImage fires events to them.
	 */
	private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(
			this);

	private final Image m_Background;
	private final Image m_CompleteImage;

	/**
	 * Written by sendMouseClicked and read by sendMouseReleased to measure how long a press
	 * lasted; it stays 0 until the first click.
	 */
	private long m_MouseClickStart = 0;

	/**
	 * Konstruktor
	 * 
	 * @param device
	 *            The device
	 */
	public DisplayService(final IDevice device) {
		super(device);
		m_Background = getDevice().getDeviceInformation().getLargeImage()
				.getImage();
		// Painting the background once here lets getDisplayImage return a usable image before the
		// first updateImage call.
		m_CompleteImage = new BufferedImage(m_Background.getWidth(null),
				m_Background.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = (Graphics2D) m_CompleteImage.getGraphics();
		g2d.drawImage(m_Background, 0, 0, null);
		g2d.dispose();
	}

	@Override
	public Image getDisplayImage() {
		return m_CompleteImage;
	}

	@Override
	public void sendMouseClicked(final Point point) {
		m_MouseClickStart = System.currentTimeMillis();
	}

	@Override
	public boolean sendMouseMoved(final Point point) {
		boolean over = false;

		// Uses the same rectangles as sendMouseReleased, so the hover result matches what a short
		// click would send; (30, 190) is over key 1, and (48, 190) falls between keys 1 and 2.
		int y = (int) point.getY();
		int x = (int) point.getX();

		if (y > KEYS_TOP && y < KEYS_BOTTOM) {
			if ((x > KEY1_X1 && x < KEY1_X2)
					|| (x > KEY2_X1 && x < KEY2_X2)
					|| (x > KEY3_X1 && x < KEY3_X2)
					|| (x > KEY4_X1 && x < KEY4_X2)
					|| (x > KEY5_X1 && x < KEY5_X2)
					|| (x > KEY6_X1 && x < KEY6_X2)) {
				over = true;
			}
		}
		return over;
	}

	@Override
	public void sendMouseReleased(final Point point) {
		// Elapsed time since the last sendMouseClicked; anything under 1000 ms counts as a short
		// press.
		long timePressed = System.currentTimeMillis() - m_MouseClickStart;

		int y = (int) point.getY();
		int x = (int) point.getX();

		int key = 0;

		// The key rectangles do not overlap, so at most one check sets key; x=60, y=180 gives key
		// 2.
		if (timePressed < 1000) {
			if (y > KEYS_TOP && y < KEYS_BOTTOM) {
				if (x > KEY1_X1 && x < KEY1_X2) {
					key = 1;
				}
				if (x > KEY2_X1 && x < KEY2_X2) {
					key = 2;
				}
				if (x > KEY3_X1 && x < KEY3_X2) {
					key = 3;
				}
				if (x > KEY4_X1 && x < KEY4_X2) {
					key = 4;
				}
				if (x > KEY5_X1 && x < KEY5_X2) {
					key = 5;
				}
				if (x > KEY6_X1 && x < KEY6_X2) {
					key = 6;
				}
			}
		} else {
			// A press of 1000 ms or more only counts on the sixth rectangle and sends key number
			// 7; long presses elsewhere leave key at 0.
			if (y > KEYS_TOP && y < KEYS_BOTTOM) {
				if (x > KEY6_X1 && x < KEY6_X2) {
					key = 7;
				}
			}
		}

		// Key 0 means no hit, so no request is sent and the image is not refreshed.
		if (key > 0) {
			try {
				String hostname = ((ConnectionType) getDevice()
						.getConnectionType()).getHostName();
				// The key number is appended to the query, so key 3 requests /cgi-bin/rc.html?btn3
				// on the device host.
				URL url = new URL("http", hostname, "/cgi-bin/rc.html?btn"
						+ key);
				URLConnection uc = url.openConnection();
				try {
					// Reading the content completes the request, and the response body is not
					// used; the finally block disconnects even when reading throws.
					uc.getContent();
				} finally {
					((HttpURLConnection) uc).disconnect();
				}
			} catch (MalformedURLException e) {
			} catch (IOException e) {
			}
			// Also reached after a failed request, so the shown image reflects the device after
			// every attempt.
			updateImage();
		}
	}

	@Override
	public void addPropertyChangeListener(
			final PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(final String property,
			final PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(property, listener);
	}

	@Override
	public void removePropertyChangeListener(
			final PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(final String property,
			final PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(property, listener);
	}

	@Override
	public void updateImage() {
		// When the service is invalid, nothing is drawn, but the event below still fires.
		if (isValid() == true) {
			String hostname = ((ConnectionType) getDevice()
					.getConnectionType()).getHostName();
			// load Screendump from device
			try {
				BufferedImage bi = ImageIO.read(new URL("http", hostname,
						"/screendump.png"));

				// combine the background and the device display
				Graphics2D g2d = (Graphics2D) m_CompleteImage.getGraphics();
				// The background is redrawn first so the earlier dump or error text is covered,
				// and the new dump goes at offset 37,29.
				g2d.drawImage(m_Background, 0, 0, null);
				g2d.drawImage(bi, 37, 29, null);
				g2d.dispose();
			} catch (IOException e) {
				// set the background
				Graphics2D g2d = (Graphics2D) m_CompleteImage.getGraphics();
				// If the dump cannot be read, the plain background is shown with the localized
				// not-available text near the top-left corner.
				g2d.drawImage(m_Background, 0, 0, null);
				g2d.drawString(ResourceTool.getResource("IDisplayService.NotAvail"), 10, 10);
				g2d.dispose();
			}
		}
		// The old and new values differ, so PropertyChangeSupport delivers the event on every call
		// instead of suppressing it as unchanged.
		m_PropertyChangeSupport.firePropertyChange(
				"IDisplayService.Image", 1, 2);
	}

}
