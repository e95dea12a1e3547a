/*
 * Caches preview icons per file and loads them off the event thread. getImage returns a cached
 * icon or, on a miss, stores a blank placeholder and starts a SwingWorker that reads and shrinks
 * the image. The worker writes the result into that same placeholder and fires a property change
 * to this instance's listeners. Callers therefore see the placeholder first and must listen for
 * the event to repaint.
 */
package de.telranix.pasw.project.tools.filechooser.images;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

/**
 * Cache für die Preview-Bilder mit Nutzung der Guava-Library.
 */
public class PreviewCache
{
   private static final String PROP_IMG_LOADED = "new Image loaded";
   private static final Cache<File, ImageIcon> IMGCACHE;

   static
   {
      // Static, so all instances share it: at most 100 icons, each evicted ten minutes after its
      // last access.
      IMGCACHE = CacheBuilder.newBuilder()
              .maximumSize(100)
              .expireAfterAccess(10, TimeUnit.MINUTES)
              .build();
   }

   /*
    * Listener
    */
   private final java.beans.PropertyChangeSupport m_PropChgSupport = new java.beans.PropertyChangeSupport(this);

   /**
    * public Konstruktor.
    */
   public PreviewCache()
   {
   }

   public ImageIcon getImage(final File path) throws Exception
   {
      // Null paths return null without using the cache, which does not accept null keys; a hit
      // skips the loader, so no event fires for it.
      return null == path
              ? null
              : IMGCACHE.get(path, new Callable<ImageIcon>()
                 {
                    @Override
                    public ImageIcon call()
                    {
                       // The placeholder is what the cache keeps; the worker later mutates it with
                       // setImage, so later hits get the loaded picture.
                       ImageIcon iic = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
                       LoadImageWorker loadImageWorker = new LoadImageWorker(path, iic);

                       loadImageWorker.execute();

                       return iic;
                    }
                 });
   }

   public void invalidateKey(File key)
   {
      IMGCACHE.invalidate(key);
   }

   /*
    * ====================================================================
    * Listener Methoden
    * ====================================================================
    */
   public void addPropertyChangeListener(final java.beans.PropertyChangeListener pcl)
   {
      m_PropChgSupport.addPropertyChangeListener(pcl);
   }

   /*
    * =========================================================================
    * P R I V A T E  I N N E R  C L A S S E S
    * =========================================================================
    */
   private class LoadImageWorker extends SwingWorker<Image, Void>
   {
      private final File m_File;
      private ImageIcon m_ImgIcon;

      public LoadImageWorker(final File file, final ImageIcon iic)
      {
         m_File = file;
         m_ImgIcon = iic;
      }

      @Override
      protected Image doInBackground() throws Exception
      {
         Image img = null;

         if (null != m_File)
         {
            ImageIcon tmpIcon = new ImageIcon(m_File.getPath());
            if (null != tmpIcon)
            {
               Image tmpImg = tmpIcon.getImage();
               // Wider images are scaled to 90 pixels, with -1 keeping the aspect ratio, so
               // 400x300 becomes about 90x67; this fits the preview's preferred width of 100.
               if (tmpIcon.getIconWidth() > 90)
                  img = tmpImg.getScaledInstance(90, -1, Image.SCALE_DEFAULT);
               else
                  img = tmpImg;
            }
         }

         return img;
      }

      @Override
      protected void done()
      {
         super.done();

         try
         {
            Image img = get();
            m_ImgIcon.setImage(img);
            // done runs on the event thread; the null old value ensures the event fires, and
            // ImagePreview repaints on receiving the icon.
            m_PropChgSupport.firePropertyChange(PROP_IMG_LOADED, null, m_ImgIcon);
         }
         catch (InterruptedException | ExecutionException ex)
         {
            Exceptions.printStackTrace(ex);
         }
      }
   }
}
