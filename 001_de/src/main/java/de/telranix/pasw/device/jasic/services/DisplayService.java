/*
 * Mirrors a device's display and its two side buttons for an on-screen picture of the device.
 * updateImage reads a bitmap of the display through the file service, scales a fixed part of it
 * onto the device background and paints the result into one of two images. getDisplayImage hands
 * out the last finished picture while the next one is drawn, and listeners learn of each update
 * through a property change. Mouse handling pairs sendMouseClicked with sendMouseReleased: the
 * time between them picks a short or long press, and the release point picks the button. The press
 * is written to the device as a one-line file, after which the display is fetched again.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.services.IDisplayService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.tools.ResourceTool;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.MemoryCacheImageInputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DisplayService extends BaseService implements IDisplayService
 {
  /**
   * Device path that each button press is written to as a short text line.
   */
  private static final String DIRECT_JASIC          = "/ram/direct.jas";

  private static final Log    LOG                   = LogFactory.getLog(DisplayService.class);

  // device jasic internal key = { 0x0FFF, 0x0FFF0000 }, and press=short
  // release=normal press, press=long release=longpress
  private static final String KEYS[]                =
                                                    {
    "_key1"
  , "_key2"
                                                    };
  // [device jasic internal key, short=0 long=1]
  private static final int    PRESSVALUES[]         =
                                                    {
    0x0FFF
  , 0x0FFF0000
                                                    };

  /**
   * Target rectangle on the background, in background pixels, that the display bitmap is scaled
   * into: 301 pixels wide (344 - 43) and 178 high (231 - 53).
   */
  private static final int    SCREEN_TOP            = 53;
  private static final int    SCREEN_LEFT           = 43;
  private static final int    SCREEN_BOTTOM         = 231;
  private static final int    SCREEN_RIGHT          = 344;

  /**
   * Both buttons share one column and a point counts only strictly inside the bounds, so x must
   * lie in 381..453, and y in 50..121 for button 1 or in 161..232 for button 2.
   */
  private static final int    BUTTONS_LEFT          = 380;
  private static final int    BUTTONS_RIGHT         = 454;
  private static final int    BUTTON1_TOP           = 49;
  private static final int    BUTTON1_BOTTOM        = 122;
  private static final int    BUTTON2_TOP           = 160;
  private static final int    BUTTON2_BOTTOM        = 233;

  /**
   * Fires the "IDisplayService.Image" event at the end of every updateImage call.
   */
  private final PropertyChangeSupport           m_PropertyChangeSupport = new PropertyChangeSupport(this);

  private final Image                           m_Background;
  /**
   * First BMP reader that ImageIO offers, or null when none is registered; with null, updateImage
   * paints nothing.
   */
  private final ImageReader                     m_ImageReader;
  /**
   * Two full-size copies of the background used in turn: one receives the next paint while the
   * other is returned by getDisplayImage.
   */
  private final Image         m_CompleteImages[] = new Image[2];
  /**
   * Index of the image the next updateImage paints into. It moves on by one, modulo 2, after each
   * paint, whether the paint succeeded or failed with an IOException.
   */
  private int                                   m_PaintImage            = 0;
  /**
   * Time of the last sendMouseClicked in milliseconds. It stays 0 until the first click, so a
   * release before any click measures a very large delay and counts as a long press.
   */
  private long                                  m_MouseClickStart       = 0;

  private final IFileService                    m_FileService;

  /**
   * Takes the background from the device's large image and the file service from the device, then
   * fills both buffer images with the background so getDisplayImage has a picture before the first
   * update.
   */
  public DisplayService(IDevice a_Device)
   {
    super(a_Device);

    this.m_Background = getDevice().getDeviceInformation().getLargeImage().getImage();
    this.m_FileService = getDevice().getService(IFileService.class);
    for (int l_Index = 0; l_Index < this.m_CompleteImages.length; l_Index++)
     {
      this.m_CompleteImages[l_Index] = new BufferedImage(this.m_Background
              .getWidth(null), this.m_Background.getHeight(null), BufferedImage.TYPE_INT_ARGB);
      Graphics2D l_Graphics = (Graphics2D) this.m_CompleteImages[l_Index].getGraphics();
      l_Graphics.drawImage(this.m_Background, 0, 0, null);
      l_Graphics.dispose();
     }
    // Lookup by file suffix; only the first matching reader is kept, and it is reused for every
    // read.
    Iterator<ImageReader> l_ImageIterator = ImageIO.getImageReadersBySuffix("bmp");
    if (l_ImageIterator.hasNext())
     this.m_ImageReader = l_ImageIterator.next();
    else
     this.m_ImageReader = null;
   }

  /* (non-Javadoc)
   * @see de.telranix.pasw.device.impl.BaseService#closeService() */
  @Override
  public void closeService()
   {
    // The file service from the constructor is closed only when the base close has left this
    // service invalid.
    super.closeService();
    if (!isValid())
      this.m_FileService.closeService();
   }

  @Override
  public void addPropertyChangeListener(final java.beans.PropertyChangeListener a_Listener)
   {
    this.m_PropertyChangeSupport.addPropertyChangeListener(a_Listener);
   }

  @Override
  public void addPropertyChangeListener(final String a_PropertyName, final java.beans.PropertyChangeListener a_Listener)
   {
    this.m_PropertyChangeSupport.addPropertyChangeListener(a_PropertyName, a_Listener);
   }

  @Override
  public void removePropertyChangeListener(final PropertyChangeListener a_PropertyChangeListener)
   {
    this.m_PropertyChangeSupport.removePropertyChangeListener(a_PropertyChangeListener);
   }

  @Override
  public void removePropertyChangeListener(final String a_PropertyName, final java.beans.PropertyChangeListener a_Listener)
   {
    this.m_PropertyChangeSupport.removePropertyChangeListener(a_PropertyName, a_Listener);
   }

  /**
   * Returns the image that is not painted next, which is the one finished last: after painting
   * into index 0, m_PaintImage becomes 1, and (1 + 1) % 2 yields 0 again.
   */
  @Override
  public Image getDisplayImage()
   {
    return this.m_CompleteImages[(this.m_PaintImage + 1) % this.m_CompleteImages.length];
   }

  @Override
  public void sendMouseClicked(final Point a_Point)
   {
    this.m_MouseClickStart = System.currentTimeMillis();
   }

  /**
   * Reports whether the point lies over either button, using the same strict bounds as
   * sendMouseReleased; no state changes.
   */
  @Override
  public boolean sendMouseMoved(final Point a_Point)
   {
    boolean l_TrueIfOnButton = false;

    int l_Y = (int) a_Point.getY();
    int l_X = (int) a_Point.getX();

    if (l_X > BUTTONS_LEFT && l_X < BUTTONS_RIGHT && ((l_Y > BUTTON1_TOP && l_Y < BUTTON1_BOTTOM) || (l_Y > BUTTON2_TOP && l_Y < BUTTON2_BOTTOM)))
      l_TrueIfOnButton = true;

    return l_TrueIfOnButton;
   }

  /**
   * Turns a release into a button press: more than 300 ms since the last click selects
   * PRESSVALUES[1] (long), otherwise PRESSVALUES[0]. For example, a release at (400, 100) 500 ms
   * after the click gives button 1 with offset 1. Releases outside both buttons send nothing and
   * do not refresh the image.
   */
  @Override
  public void sendMouseReleased(final Point a_Point)
   {
    long l_Delta = System.currentTimeMillis() - this.m_MouseClickStart;

    int l_Y = (int) a_Point.getY();
    int l_X = (int) a_Point.getX();

    int l_ButtonNumber = 0;
    int l_PushArrayOffset = 0;

    if (l_X > BUTTONS_LEFT && l_X < BUTTONS_RIGHT)
     {
      // The two y ranges do not overlap, so at most one of these tests sets the number.
      if (l_Y > BUTTON1_TOP && l_Y < BUTTON1_BOTTOM)
        l_ButtonNumber = 1;
      if (l_Y > BUTTON2_TOP && l_Y < BUTTON2_BOTTOM)
        l_ButtonNumber = 2;
     }

    if (l_Delta > 300)
      l_PushArrayOffset++;

    if (l_ButtonNumber > 0)
     {
      sendButtonPressed(l_PushArrayOffset, l_ButtonNumber);
      this.updateImage();
     }
   }

  /**
   * Builds the line KEYS entry, "=", the chosen press value in decimal and a newline, encodes it
   * in the device charset and writes it to DIRECT_JASIC. A failed write is only logged, so the
   * caller still refreshes the image.
   */
  private void sendButtonPressed(final int a_PushArrayOffset, final int a_ButtonNumber)
   {
    final String l_Key = String.format(
              "%s=%d\n",
              KEYS[a_ButtonNumber - 1],
              PRESSVALUES[a_PushArrayOffset]);
    ByteBuffer       l_JasicRun = IJasicDeviceInformation.DEVICE_CHARSET.encode(l_Key);
    try
     {
      // limit() is the number of encoded bytes, so the array holds exactly the encoded line.
      byte l_ByteArray[] = new byte[l_JasicRun.limit()];
      l_JasicRun.get(l_ByteArray);
      InputStream l_InputStream = new ByteArrayInputStream(l_ByteArray);
      this.m_FileService.putFileStream("", DIRECT_JASIC, l_InputStream);
      l_InputStream.close();
     } catch (IOException l_Exception)
     {
      LOG.error("Sending button pressed failed", l_Exception);
     }
   }

  /**
   * Synchronized so two refreshes never paint the same buffer or advance m_PaintImage at the same
   * time. The event fires even when the service is invalid, no reader exists or the file stream is
   * null, and in those cases no new picture was painted. Its old and new values 1 and 2 differ, so
   * PropertyChangeSupport delivers the event on every call.
   */
  @Override
  public synchronized void updateImage()
   {
    if (isValid())
     try
      {
       if (this.m_ImageReader != null)
        {
         InputStream l_InputStream = this.m_FileService.getFileStream("/html/lcd.bmp");
         if (l_InputStream != null)
          try
           {
            MemoryCacheImageInputStream l_ImageInputStream = new MemoryCacheImageInputStream(l_InputStream);
            // BMP header fields are stored little-endian.
            l_ImageInputStream.setByteOrder(ByteOrder.LITTLE_ENDIAN);
            this.m_ImageReader.setInput(l_ImageInputStream);
            BufferedImage l_BufferedImage = this.m_ImageReader.read(0);
            Graphics2D l_Graphics = (Graphics2D) this.m_CompleteImages[this.m_PaintImage].getGraphics();
            l_Graphics.drawImage(this.m_Background, 0, 0, null);
            l_Graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                        RenderingHints.VALUE_ANTIALIAS_ON);
            l_Graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                                        RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            // Scales the source region from (0, 53) to (320, 240), which is 320 by 187 pixels,
            // into the 301 by 178 target rectangle, with black behind any transparent pixels.
            l_Graphics.drawImage(
                                 l_BufferedImage,
                                 SCREEN_LEFT,
                                 SCREEN_TOP,
                                 SCREEN_RIGHT,
                                 SCREEN_BOTTOM,
                                 0,
                                 53,
                                 320,
                                 240,
                                 Color.BLACK,
                                 null);
            l_Graphics.dispose();
            // The index advances only after dispose, so getDisplayImage switches to a finished
            // picture.
            this.m_PaintImage++;
            this.m_PaintImage = this.m_PaintImage % this.m_CompleteImages.length;
           } finally
           {
            // Closing in finally also covers a failing read; an IOException from close itself
            // reaches the catch below.
            l_InputStream.close();
           }
        }
      } catch (IOException l_Exception)
       {
        // no image available
        LOG.error("Fetching display failed", l_Exception);

        // On failure the current buffer shows the background with the not-available text at (10,
        // 10), and it is swapped in like a normal picture.
        Graphics2D l_Graphics = (Graphics2D) this.m_CompleteImages[this.m_PaintImage].getGraphics();
        l_Graphics.drawImage(this.m_Background, 0, 0, null);
        l_Graphics.drawString(ResourceTool.getResource("IDisplayService.NotAvail"), 10, 10);
        l_Graphics.dispose();
        this.m_PaintImage++;
        this.m_PaintImage = this.m_PaintImage % this.m_CompleteImages.length;
       } // catch
     // if
    this.m_PropertyChangeSupport.firePropertyChange("IDisplayService.Image", 1, 2);
   } // updateImage
 } // class diplayservice
