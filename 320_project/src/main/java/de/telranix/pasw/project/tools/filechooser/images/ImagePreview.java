/*
 * Accessory component that shows a thumbnail of the file selected in a JFileChooser. One listener
 * records the file on selection or directory changes and fetches its icon from a PreviewCache, at
 * first a blank placeholder. When the cache fires that the real image is loaded, a second listener
 * repaints the chooser, and paintComponent draws the current icon centered.
 */
package de.telranix.pasw.project.tools.filechooser.images;

import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

import org.openide.util.Exceptions;
import org.openide.util.WeakListeners;

/**
 * Vorschaubild für die Bildauswahl.
 *
 */
public class ImagePreview extends JComponent
{
   private ImageIcon m_PreviewImg = null;
   private File m_File = null;

   /*
    * Listener
    */
   private final MyPropChgListener m_PropChgListener = new MyPropChgListener();
   private final CachePropChgListener m_CachePropChgListener = new CachePropChgListener();

   private final PreviewCache m_Cache = new PreviewCache();

   private final JFileChooser m_Fc;

   /**
    * public Konstruktor.
    */
   public ImagePreview(JFileChooser fc)
   {
      setPreferredSize(new Dimension(100, 50));

      // WeakListeners lets the chooser hold the listener only weakly; the strong reference in the
      // field keeps it alive as long as this preview exists.
      fc.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, fc));

      m_Fc = fc;

      m_Cache.addPropertyChangeListener(WeakListeners.propertyChange(m_CachePropChgListener, m_Cache));
   }

   @Override
   protected void paintComponent(Graphics g)
   {
      scaleAndPaintThumbnail(this, g);
   }

   private void scaleAndPaintThumbnail(JComponent comp, Graphics g)
   {
      if (null != m_PreviewImg)
      {
         // Centers the icon, then clamps: with width 100 and a 90-pixel-wide icon x is 5, and an
         // icon taller than the component starts at y 0 instead of a negative offset.
         int x = getWidth() / 2 - m_PreviewImg.getIconWidth() / 2;
         int y = getHeight() / 2 - m_PreviewImg.getIconHeight() / 2;
         if (y < 0)
            y = 0;
         if (x < 5)
            x = 5;
         m_PreviewImg.paintIcon(comp, g, x, y);
      }
   }

   private ImageIcon getImage(File f)
   {
      ImageIcon iic = null;

      try
      {
         iic = m_Cache.getImage(f);
      }
      catch (Exception ex)
      {
         Exceptions.printStackTrace(ex);
      }

      return iic;
   }

   /*
    * =========================================================================
    * P R I V A T E  I N N E R  C L A S S E S
    * =========================================================================
    */

   /**
    * Listener für Änderungen im ImageCache.
    */
   private class CachePropChgListener implements PropertyChangeListener
   {
      @Override
      public void propertyChange(PropertyChangeEvent evt)
      {
         Object newValue = evt.getNewValue();

         if (newValue instanceof ImageIcon)
         {
            // Only repaints while visible; the loaded image was written into the icon m_PreviewImg
            // already holds, so repainting the chooser is enough to show it.
            if (isShowing())
               m_Fc.repaint();
         }
      }
   }

   /**
    * Listener für Aktionen am JFilechooser.
    */
   private class MyPropChgListener implements PropertyChangeListener
   {
      @Override
      public void propertyChange(PropertyChangeEvent e)
      {
         boolean update = isShowing();
         String prop = e.getPropertyName();
         switch (prop)
         {
            case JFileChooser.DIRECTORY_CHANGED_PROPERTY:
               m_File = null;
               // A directory change clears the file so getImage returns null and the preview goes
               // blank; other properties never trigger an update.
               update &= true;
               break;
            case JFileChooser.SELECTED_FILE_CHANGED_PROPERTY:
               m_File = (File) e.getNewValue();
               update &= true;
               break;
            default:
               update = false;
               break;
         }

         if (update)
         {
            // On a cache miss this is a blank 16x16 placeholder that the background loader fills
            // in later.
            m_PreviewImg = getImage(m_File);
            m_Fc.repaint();
         }
      }
   }
}
