/*
 * Mirrors a device's graphical display and the row of six buttons beneath it for an on-screen
 * picture of the device. updateImage reads the whole display bitmap through the file service,
 * scales it onto the background and paints it into one of two alternating images. getDisplayImage
 * returns the image finished last, and listeners are told through a property change. A click
 * followed by a release is turned into a short or long press of the button under the pointer. That
 * press is written to the device as one text line, and then the display is fetched again.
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

public class GraphicalDisplayService extends BaseService implements IDisplayService
 {
  /**
   * Each press is written to this device path as one line of text.
   */
  private static final String DIRECT_JASIC          = "/ram/direct.jas";

  private static final Log    LOG                   = LogFactory.getLog(GraphicalDisplayService.class);

  // device jasic internal key = { 0x0FFF, 0x0FFF0000 }, and press=short release=normal press, press=long release=longpress
  // _key1 - _key6

  // [device jasic internal key, short=0 long=1]
  private static final int    PRESSVALUES[]         =
                                                    {
    0x0FFF
  , 0x0FFF0000
                                                    };

  /**
   * Target rectangle for the display bitmap: 185 by 139 pixels (209 - 24, 170 - 31).
   */
  private static final int    SCREEN_TOP            = 31;
  private static final int    SCREEN_LEFT           = 24;
  private static final int    SCREEN_BOTTOM         = 170;
  private static final int    SCREEN_RIGHT          = 209;

  /**
   * All six buttons share the vertical band between BUTTONS_TOP and BUTTONS_BOTTOM; with strict
   * comparisons, y must be in 181..201.
   */
  private static final int    BUTTONS_TOP           = 180;
  // left and right X pixels and their buttons index

  private static final int    BUTTONS_LEFT_RIGHT[][]=
                                                    {
                                                     //@formatter:off
    { 22, 43 }
  , { 55, 77 }
  , { 88, 109 }
  , { 121, 142 }
  , { 154, 175 }
  , { 188, 207 }
                                                     //@formatter:on
                                                    };

  /**
   * Lower edge of the button band. The table above gives each button's x bounds, also checked
   * strictly, so the first button covers x 23..42, and the row index plus one is the button
   * number.
   */
  private static final int    BUTTONS_BOTTOM        = 202;

  /**
   * Fires the "IDisplayService.Image" event once per updateImage call.
   */
  private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

  private final Image                 m_Background;
  /**
   * Null when ImageIO has no BMP reader, in which case updateImage never paints a display picture.
   */
  private final ImageReader           m_ImageReader;
  /**
   * Double buffer: one image receives the next paint while the other is handed out by
   * getDisplayImage.
   */
  private final Image                 m_CompleteImages[]      = new Image[2];
  /**
   * Index of the buffer to paint next; it advances modulo 2 after every successful or failed
   * paint.
   */
  private int                         m_PaintImage            = 0;
  /**
   * Start of the current press in milliseconds, set by sendMouseClicked; 0 until the first click.
   */
  private long                        m_MouseClickStart       = 0;

  private final IFileService          m_FileService;

  /**
   * Fills both buffers with the device background, so getDisplayImage returns a usable picture
   * before any update has run.
   */
  public GraphicalDisplayService(IDevice a_Device)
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
    // Only the first reader for the "bmp" suffix is used, for every later read.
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
    // The file service is closed only once the base close reports this service as no longer valid.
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
   * Returns the buffer painted last: painting into index 1 sets m_PaintImage to 0, and (0 + 1) % 2
   * gives 1.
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
   * Checks every entry and ORs the results, so it is true when x lies in any button's span. Since
   * the spans do not overlap, it agrees with the first-hit search in sendMouseReleased.
   */
  @Override
  public boolean sendMouseMoved(final Point a_Point)
   {
    boolean l_TrueIfOnButton = false;

    int l_Y = (int) a_Point.getY();
    int l_X = (int) a_Point.getX();

    if (l_Y > BUTTONS_TOP && l_Y < BUTTONS_BOTTOM)
     for (int[] l_Coords: BUTTONS_LEFT_RIGHT)
      {
      l_TrueIfOnButton |= (l_X > l_Coords[0] && l_X < l_Coords[1]);
      }

    return l_TrueIfOnButton;
   }

  /**
   * Example: a release at (60, 190) 200 ms after the click lies in the band, and x falls in the
   * span 55..77 at index 1, so button 2 is sent with PRESSVALUES[0]. A release outside every span
   * sends nothing and skips the refresh.
   */
  @Override
  public void sendMouseReleased(final Point a_Point)
   {
    long l_Delta = System.currentTimeMillis() - this.m_MouseClickStart;

    int l_Y = (int) a_Point.getY();
    int l_X = (int) a_Point.getX();

    int l_ButtonNumber = 0;
    int l_PushArrayOffset = 0;

    if (l_Y > BUTTONS_TOP && l_Y < BUTTONS_BOTTOM)
     for (int l_Index = 0; l_Index < BUTTONS_LEFT_RIGHT.length; l_Index++)
      if (l_X > BUTTONS_LEFT_RIGHT[l_Index][0] && l_X < BUTTONS_LEFT_RIGHT[l_Index][1])
       {
        l_ButtonNumber = l_Index + 1; // 1-6
        break;
       }

    // Only strictly more than 300 ms counts as long; exactly 300 ms is still a short press.
    if (l_Delta > 300)
      l_PushArrayOffset++;

    if (l_ButtonNumber > 0)
     {
      sendButtonPressed(l_PushArrayOffset, l_ButtonNumber);
      updateImage();
     }
   }

  /**
   * The key name is formed from the button number, so buttons 1..6 map to "_key1".."_key6" without
   * a name table. A write failure is logged and not passed on.
   */
  private void sendButtonPressed(final int a_PushArrayOffset, final int a_ButtonNumber)
   {
    final String l_Key = String.format(
              "_key%d=%d\n",
              a_ButtonNumber,
              PRESSVALUES[a_PushArrayOffset]);
    ByteBuffer l_JasicRun = IJasicDeviceInformation.DEVICE_CHARSET.encode(l_Key);
    try
     {
      // limit() equals the number of encoded bytes, so the array holds exactly the line.
      byte l_ByteArray[] = new byte[l_JasicRun.limit()];
      l_JasicRun.get(l_ByteArray);
      InputStream l_InputStream = new ByteArrayInputStream(l_ByteArray);
      this.m_FileService.putFileStream("", DIRECT_JASIC, l_InputStream);
      l_InputStream.close();
     } catch (IOException l_Exception)
     {
      LOG.error("Sending button pressed failed", l_Exception);
     }
    // try
   }

  /**
   * Synchronized so concurrent refreshes cannot paint the same buffer or advance m_PaintImage
   * twice. The event fires even when nothing was painted, because the service was invalid, no
   * reader exists or the stream is null; its values 1 and 2 differ, so it is never suppressed.
   */
  @Override
  public synchronized void updateImage()
   {
    if (isValid())
     try
      {
       if (this.m_ImageReader != null)
        {
         InputStream l_InputStream = this.m_FileService.getFileStream("/html/disp.bmp");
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
            l_Graphics.setRenderingHint(
                                        RenderingHints.KEY_ANTIALIASING,
                                        RenderingHints.VALUE_ANTIALIAS_ON);
            l_Graphics.setRenderingHint(
                                        RenderingHints.KEY_INTERPOLATION,
                                        RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            // Scales the full 320 by 240 source area into the 185 by 139 target rectangle, with
            // black behind transparent pixels.
            l_Graphics.drawImage(
                                 l_BufferedImage,
                                 SCREEN_LEFT,
                                 SCREEN_TOP,
                                 SCREEN_RIGHT,
                                 SCREEN_BOTTOM,
                                 0,
                                 0,
                                 320,
                                 240,
                                 Color.BLACK,
                                 null);
            l_Graphics.dispose();
            // The buffer index advances only after the picture is complete and the graphics are
            // disposed.
            this.m_PaintImage++;
            this.m_PaintImage = this.m_PaintImage % this.m_CompleteImages.length;
           } finally
           {
            // Runs after both success and failure; an IOException from close is handled by the
            // catch below.
            l_InputStream.close();
           }
        }
      } catch (IOException l_Exception)
       {
        // no image available
        LOG.error("Fetching display failed", l_Exception);

        // On a read failure the current buffer gets the background plus the not-available text at
        // (10, 10), and it is swapped in like a normal picture.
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
 }
