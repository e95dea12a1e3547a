/*
 * Renders an image of the device with its live display and turns mouse input on that image into
 * button presses. The constructor loads the device background and prepares two buffers of the same
 * size. updateImage reads a bitmap of the device display through the file service, draws it over
 * the background into the buffer not being shown, swaps the buffers and notifies listeners.
 * sendMouseClicked stores the press time that sendMouseReleased uses to tell a normal press from a
 * long one. A release on one of two button areas sends a key command and then refreshes the image.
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

/**
 * Service to handle the display of an UMG
 */
public class DisplayService extends BaseService implements IDisplayService {
    private static final Logger LOG = Logger.getLogger(DisplayService.class.getName());
    
    /**
     * KEYS is indexed by button number minus one. PRESSVALUES is indexed by press kind: 0 for a
     * normal press and 1 for a long press, as chosen in sendMouseReleased.
     */
    private static final String[] KEYS = new String[] {"_key1","_key2"};
    private static final int[] PRESSVALUES = new int[] {0xFFF,0xFFF << 16};
    /**
     * These bounds form the destination rectangle, in background pixels, into which the device
     * bitmap is scaled: 301 by 178 pixels, from (43,53) to (344,231).
     */
    private static final int SCREEN_TOP = 53;
    private static final int SCREEN_LEFT = 43;
    private static final int SCREEN_BOTTOM = 231;
    private static final int SCREEN_RIGHT = 344;
    /**
     * Both button areas share the horizontal range 380..454 and differ only vertically. Every
     * bound is exclusive because the checks use strict comparisons, and the two vertical ranges do
     * not overlap, so a point hits at most one button.
     */
    private static final int BUTTONS_LEFT = 380;
    private static final int BUTTONS_RIGHT = 454;
    private static final int BUTTON1_TOP = 49;
    private static final int BUTTON1_BOTTOM = 122;
    private static final int BUTTON2_TOP = 160;
    private static final int BUTTON2_BOTTOM = 233;
    
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Double buffer: m_PaintImage is the index painted next, and the other index is the one handed
     * out by getDisplayImage.
     */
    private final Image[] m_CompleteImages = new Image[2];
    private int m_PaintImage = 0;
    /**
     * Time of the last sendMouseClicked call in milliseconds; it is 0 until the first press.
     */
    private long m_MouseClickStart = 0;
    private final Image m_Background;
    /**
     * May be null when no BMP reader is registered, in which case updateImage leaves both buffers
     * unchanged.
     */
    private final ImageReader m_ImageReader;
    private final IFileService m_FileService;

    /**
     * Constructor
     * @param device    the corresponding device
     */
    public DisplayService(IDevice device) {
        super(device);
        m_Background = getDevice().getDeviceInformation().getLargeImage().getImage();
        m_FileService = getDevice().getService(IFileService.class);
        
        // create two images for double buffered access
        for(int i=0; i<m_CompleteImages.length; i++) {
            // Each buffer matches the background's size and starts as a copy of it, so
            // getDisplayImage shows the plain background before the first successful update.
            m_CompleteImages[i] = new BufferedImage(m_Background.getWidth(null), m_Background.getHeight(null), BufferedImage.TYPE_INT_ARGB);
            
            Graphics2D g2d = (Graphics2D)m_CompleteImages[i].getGraphics();
            g2d.drawImage(m_Background, 0, 0, null);
            g2d.dispose();
        }
        
        // use the first available BMP reader
        ImageReader tempImageReader = null;
        Iterator<ImageReader> irIter = ImageIO.getImageReadersBySuffix("bmp");
        if (irIter.hasNext()) {
            tempImageReader = irIter.next();
        }
        m_ImageReader = tempImageReader;
    }
    
    @Override
    public void closeService() {
        super.closeService();
        // The file service is released only once the base close has left this service invalid.
        if(!isValid()) {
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
        // Returns the buffer not currently being painted. For example, with m_PaintImage 1 it
        // returns index (1+1)%2 = 0, the buffer updateImage finished last.
        return m_CompleteImages[(m_PaintImage+1)%m_CompleteImages.length];
    }

    @Override
    public void sendMouseClicked(Point point) {
        m_MouseClickStart = System.currentTimeMillis();
    }

    @Override
    public boolean sendMouseMoved(Point point) {
        boolean result = false;
        int posY = (int)point.getY();
        int posX = (int)point.getX();
        
        // True only inside one of the two button rectangles. For example, (400,100) hits button 1,
        // while (380,100) lies on the excluded left edge.
        if (posX > BUTTONS_LEFT && posX < BUTTONS_RIGHT && (posY > BUTTON1_TOP && posY < BUTTON1_BOTTOM || posY > BUTTON2_TOP && posY < BUTTON2_BOTTOM)) {
            result = true;
        }

        return result;
    }

    @Override
    public void sendMouseReleased(Point point) {
        // Press length since the last sendMouseClicked. Without a prior press the start is 0, so
        // the delta is the full clock value and counts as a long press.
        long timeDelta = System.currentTimeMillis() - m_MouseClickStart;
        int posY = (int)point.getY();
        int posX = (int)point.getX();
        int btn = 0;
        int pressed = 0;
        
        // The button is chosen from the release position alone; the press position is not stored.
        if (posX > BUTTONS_LEFT && posX < BUTTONS_RIGHT) {
            if(posY > BUTTON1_TOP && posY < BUTTON1_BOTTOM)
                btn = 1;
            if(posY > BUTTON2_TOP && posY < BUTTON2_BOTTOM)
                btn = 2;
        }
        // More than 300 ms counts as a long press, which selects index 1 of PRESSVALUES.
        if(timeDelta > 300)
            pressed++;
        
        // Releases outside both buttons send nothing and do not refresh the image.
        if(btn > 0) {
            sendButtonPressed(pressed,btn);
            updateImage();
        }
    }
    
    /**
     * Send a virtual button pressed
     * @param pressed   long pressed(1) or normal pressed(0)
     * @param btn       pressend button (Button 1-2)
     */
    private void sendButtonPressed(int pressed, int btn) {
        // Without an allowed connection the press is dropped silently.
        if(DeviceConnectUtils.isConnectionAllowed(getDevice())) {
            
            // build command and send
            String sendString = String.format("%s=%d\n", KEYS[btn-1], PRESSVALUES[pressed]);
            try {
                RunOnceTools.runOnce(m_FileService, sendString);
            }
            catch(IOException ex) {
                // Failures are only logged; sendMouseReleased still calls updateImage afterwards.
                LOG.log(Level.SEVERE, "Sending button pressed failed", ex);
            }
        }
     }
     
    /**
     * Synchronized so two updates cannot paint the same buffer or advance m_PaintImage at the same
     * time. Listeners of IDisplayService.Image are notified on every call, even when nothing was
     * redrawn, because the distinct old and new values 1 and 2 make PropertyChangeSupport deliver
     * the event each time.
     */
    @Override
    public synchronized void updateImage() {
        // get form service and fill the correct background image
        if(isValid() && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
            try {
                if(m_ImageReader != null) {
                    InputStream iStream = m_FileService.getFileStream("/html/lcd.bmp");
                    
                    // A null stream or a missing reader skips drawing and the buffer swap, but
                    // listeners are still notified at the end.
                    if(iStream != null) {
                        try {
                            // get image from service
                            MemoryCacheImageInputStream mciis = new MemoryCacheImageInputStream(iStream);
                            // BMP stores its header fields little-endian, so the stream byte order
                            // is set before the reader parses it.
                            mciis.setByteOrder(ByteOrder.LITTLE_ENDIAN);
                            m_ImageReader.setInput(mciis);
                            // Reads the first image in the stream.
                            BufferedImage image = m_ImageReader.read(0);

                            // combine background and display image
                            Graphics2D g2d = (Graphics2D)m_CompleteImages[m_PaintImage].getGraphics();
                            // The background is redrawn first because this buffer still holds the
                            // frame from two updates ago.
                            g2d.drawImage(m_Background,0,0,null);
                            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                            g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                            // Scales the bitmap region from (0,53) to (320,240), which is 320 by
                            // 187 pixels, into the 301 by 178 destination, drawing transparent
                            // pixels as black. The bitmap's top 53 rows are skipped.
                            g2d.drawImage(image, SCREEN_LEFT, SCREEN_TOP, SCREEN_RIGHT, SCREEN_BOTTOM, 0, SCREEN_TOP, 320, 240, Color.BLACK, null);
                            g2d.dispose();

                            // show the other double buffered image
                            m_PaintImage++;
                            // Advancing the index makes the freshly painted buffer the one
                            // getDisplayImage returns.
                            m_PaintImage %= m_CompleteImages.length;
                        }
                        finally {
                            // The device stream is closed whether reading and drawing succeed or
                            // fail.
                            iStream.close();
                        }
                    }
                }
            }
            catch(IOException ex) {
                LOG.log(Level.SEVERE, "Fetching display failed", ex);
                // On a read failure, the next buffer shows the background with a not-available
                // text at (10,10) and is swapped in like a normal frame.
                Graphics2D g2d = (Graphics2D)m_CompleteImages[m_PaintImage].getGraphics();
                g2d.drawImage(m_Background,0,0,null);
                g2d.drawString(Bundle.IDisplayService_NotAvail(), 10, 10);
                g2d.dispose();

                // show the other double buffered image
                m_PaintImage++;
                m_PaintImage %= m_CompleteImages.length;
            }
        }
        // fire Property change
        m_PropertyChangeSupport.firePropertyChange("IDisplayService.Image", 1, 2);
    }
}
