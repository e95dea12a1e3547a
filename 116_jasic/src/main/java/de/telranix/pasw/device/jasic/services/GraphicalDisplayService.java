/*
 * Presents the device's screen as an image. The constructor prepares two canvases holding the
 * device's large picture. updateImage fetches /html/disp.bmp, scales it into the screen area of
 * that picture and switches which canvas is shown, and each refresh is announced to listeners
 * through a property change event. Mouse releases over the six button areas below the screen
 * become run-once key commands, and the display is refreshed after each one.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDisplayService;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.runonce.RunOnceTools;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.MemoryCacheImageInputStream;

public class GraphicalDisplayService extends BaseService implements IDisplayService {

	private static final Logger LOG = Logger.getLogger(GraphicalDisplayService.class.getName());
	/**
	 * Indexed by the press count from sendMouseReleased: entry 0 for a short press, entry 1 for a
	 * press held longer than 300 ms.
	 */
	private static final int[] PRESSVALUES = {4095, 268369920};
	/**
	 * Target rectangle, in pixels of the background picture, into which the 320x240 region of the
	 * fetched bitmap is scaled.
	 */
	private static final int SCREEN_TOP = 31;
	private static final int SCREEN_LEFT = 24;
	private static final int SCREEN_BOTTOM = 170;
	private static final int SCREEN_RIGHT = 209;
	/**
	 * Vertical bounds of the button row. Each BUTTONS_LEFT_RIGHT pair gives one button's
	 * horizontal bounds, and all bounds are exclusive, so a point exactly on an edge hits no
	 * button.
	 */
	private static final int BUTTONS_TOP = 180;
	private static final int[][] BUTTONS_LEFT_RIGHT = {{22, 43}, {55, 77}, {88, 109}, {121, 142}, {154, 175}, {188, 207}};
	private static final int BUTTONS_BOTTOM = 202;
	private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
	/**
	 * The two canvases are used alternately: m_PaintImage indexes the one updateImage draws into
	 * next, and the other holds the last finished frame returned by getDisplayImage.
	 */
	private final Image[] m_CompleteImages = new Image[2];
	private int m_PaintImage = 0;
	private long m_MouseClickStart = 0;
	private final Image m_Background;
	private final ImageReader m_ImageReader;
	private final IFileService m_FileService;

	/**
	 * Initializes a newly created {@code GraphicalDisplayService} with its
	 * device.
	 *
	 * @param device The device behind this service
	 */
	public GraphicalDisplayService(IDevice device) {
		super(device);
		m_Background = getDevice().getDeviceInformation().getLargeImage().getImage();
		m_FileService = getDevice().getService(IFileService.class);
		// Both canvases start as copies of the background, so getDisplayImage has a complete
		// picture before the first update.
		for (int i = 0; i < m_CompleteImages.length; i++) {
			m_CompleteImages[i] = new BufferedImage(m_Background.getWidth(null), m_Background.getHeight(null), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = (Graphics2D) m_CompleteImages[i].getGraphics();
			g2d.drawImage(m_Background, 0, 0, null);
			g2d.dispose();
		}
		// Any registered reader for the bmp suffix is used. If none exists the field stays null,
		// and updateImage draws nothing new but still notifies listeners.
		Iterator<ImageReader> irIter = ImageIO.getImageReadersBySuffix("bmp");
		if (irIter.hasNext()) {
			m_ImageReader = irIter.next();
		} else {
			m_ImageReader = null;
		}

	}

	@Override
	public void closeService() {
		super.closeService();
		// The file service obtained in the constructor is closed only once the base close has left
		// this service invalid.
		if (!isValid()) {
			m_FileService.closeService();
		}
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(name, listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(name, listener);
	}

	@Override
	public Image getDisplayImage() {
		// With two canvases this is the one painted before m_PaintImage was advanced; for example,
		// m_PaintImage 0 returns canvas 1.
		return m_CompleteImages[(m_PaintImage + 1) % m_CompleteImages.length];
	}

	@Override
	public void sendMouseClicked(Point point) {
		// Only the press time is kept and the point is ignored; sendMouseReleased measures the
		// press length from this time.
		m_MouseClickStart = System.currentTimeMillis();
	}

	@Override
	public boolean sendMouseMoved(Point point) {
		boolean result = false;
		int posY = (int) point.getY();
		int posX = (int) point.getX();
		// True when the point lies inside any button rectangle; for example, (60,190) is inside
		// the second button (x 55..77, y 180..202).
		if (posY > BUTTONS_TOP && posY < BUTTONS_BOTTOM) {
			for (int pos[] : BUTTONS_LEFT_RIGHT) {
				result |= posX > pos[0] && posX < pos[1];
			}
		}
		return result;
	}

	@Override
	public void sendMouseReleased(Point point) {
		long timeDelta = System.currentTimeMillis() - m_MouseClickStart;
		int posY = (int) point.getY();
		int posX = (int) point.getX();
		// Button numbers are 1-based, and 0 means the release was outside every button, so nothing
		// is sent. For example, a release at (60,190) after 500 ms gives btn 2 and pressed 1,
		// which sends _key2 with PRESSVALUES[1].
		int btn = 0;
		int pressed = 0;
		if (posY > BUTTONS_TOP && posY < BUTTONS_BOTTOM) {
			for (int i = 0; i < BUTTONS_LEFT_RIGHT.length; i++) {
				if (posX > BUTTONS_LEFT_RIGHT[i][0] && posX < BUTTONS_LEFT_RIGHT[i][1]) {
					btn = i + 1;
					break;
				}
			}
		}
		if (timeDelta > 300) { // Longpress
			pressed++;
		}
		if (btn > 0) {
			sendButtonPressed(pressed, btn);
			updateImage();
		}
	}

	private void sendButtonPressed(int pressed, int btn) {
		if (DeviceConnectUtils.isConnectionAllowed(getDevice())) {
			// Builds one line such as _key2=<value> with a trailing newline and hands it to
			// RunOnceTools. Failures are logged, not thrown, so the caller still refreshes the
			// display.
			String sendString = String.format("_key%d=%d\n", btn, PRESSVALUES[pressed]);
			try {
				RunOnceTools.runOnce(m_FileService, sendString);
			} catch (IOException ex) {
				LOG.log(Level.SEVERE, "Sending button pressed failed", ex);
			}
		}
	}

	@Override
	public synchronized void updateImage() {
		// Synchronized so that concurrent refreshes neither draw into the same canvas nor share
		// the image reader.
		if (isValid() && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
			try {
				if (m_ImageReader != null) {
					InputStream iStream = m_FileService.getFileStream("/html/disp.bmp");
					if (iStream != null) {
						try {
							MemoryCacheImageInputStream mciis = new MemoryCacheImageInputStream(iStream);
							// The stream is read as little-endian, matching the byte order of the
							// bitmap format.
							mciis.setByteOrder(ByteOrder.LITTLE_ENDIAN);
							m_ImageReader.setInput(mciis);
							BufferedImage image = m_ImageReader.read(0);
							Graphics2D g2d = (Graphics2D) m_CompleteImages[m_PaintImage].getGraphics();
							g2d.drawImage(m_Background, 0, 0, null);
							g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); // We want quality
							g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC); // We want quality
							// Scales the source region 0,0 to 320,240 of the fetched bitmap into
							// the screen rectangle of the background, filling transparent pixels
							// with black.
							g2d.drawImage(image, SCREEN_LEFT, SCREEN_TOP, SCREEN_RIGHT, SCREEN_BOTTOM, 0, 0, 320, 240, Color.BLACK, null);
							g2d.dispose();
							// Advancing only after drawing completes makes the new canvas visible
							// to getDisplayImage and leaves the old one as the next drawing
							// target.
							m_PaintImage++;
							m_PaintImage %= m_CompleteImages.length;
						} finally {
							// The stream is closed whether or not decoding succeeds.
							iStream.close();
						}
					}
				}
			} catch (IOException ex) {
				LOG.log(Level.SEVERE, "Fetching display failed", ex);
				// On a read failure the next canvas shows the background with a not-available text
				// near its corner, and it is made visible the same way as a fetched frame.
				Graphics2D g2d = (Graphics2D) m_CompleteImages[m_PaintImage].getGraphics();
				g2d.drawImage(m_Background, 0, 0, null);
				g2d.drawString(Bundle.IDisplayService_NotAvail(), 10, 10);
				g2d.dispose();
				m_PaintImage++;
				m_PaintImage %= m_CompleteImages.length;
			}
		}
		// The old and new values differ, so the event always reaches listeners, even when the
		// service is invalid or no connection is allowed and nothing was redrawn.
		m_PropertyChangeSupport.firePropertyChange("IDisplayService.Image", 1, 2);
	}	
}
