/*
 * A visual-library widget that shows an image scaled to fit its preferred size while keeping the
 * aspect ratio. BoundsChecker, registered as a dependency, recomputes the scaled size and scale
 * factor whenever the widget revalidates, and calculateClientArea reports that size. Scaling runs
 * on a shared thread pool: ImageZommer snapshots the size fields and draws the original image into
 * a volatile image. paintWidget swaps in the finished result, and until then it paints whatever
 * image was set before. The image observer turns asynchronous image loading into revalidate or
 * repaint calls.
 */
package de.telranix.pasw.application.ui.topologie.widgets;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.ImageObserver;
import java.awt.image.VolatileImage;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class ZoomImageWidget extends Widget {

    /**
     * One static pool is shared by every instance. A cached pool starts threads on demand and
     * reuses idle ones.
     */
    private static final ExecutorService    EXECUTOR    = Executors.newCachedThreadPool();

    /**
     * m_OriginalImage is the image as set; m_Image is the image actually painted, replaced by the
     * scaled result once a task finishes.
     */
    private Image                           m_OriginalImage = null;
    private Image                           m_Image = null;
    private Image                           m_DisabledImage = null;
    /**
     * m_Width and m_Height hold the scaled size that BoundsChecker computes, not the image's own
     * size.
     */
    private int                             m_Width = 0;
    private int                             m_Height = 0;
    private double                          m_Scale = 1.0;
    private boolean                         m_PaintAsDisabled = false;
    /**
     * The last submitted scaling task; paintWidget clears it once its result has been taken.
     */
    private Future<Image>                   m_ImageFuture = null;
    /**
     * Size information means the layout must be recomputed, while other updates only need a
     * repaint. Returning false on ERROR or ABORT tells AWT to stop sending updates for that image.
     */
    private final ImageObserver             m_Observer = new ImageObserver() {
        @Override
        public boolean imageUpdate(
                Image img, 
                int infoflags,
                int x,
                int y, 
                int width, 
                int height
        ) {
            if((infoflags & (ImageObserver.WIDTH | ImageObserver.HEIGHT)) != 0) {
                revalidate();
            }
            else {
                repaint();
            }
            
            getScene().validate();
            
            if((infoflags & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0) {
                return false;
            }
            
            return true;
        }
    };

    /**
     * Creates a image widget with null image.
     * @param scene the scene
     */
    public ZoomImageWidget(Scene scene) {
        this(scene, null);
    }

    /**
     * Creates a image widget with non-null image.
     *
     * @param scene the scene
     * @param image the image; null if not to be set
     */
    public ZoomImageWidget(Scene scene, Image image) {
        super(scene);
        // BoundsChecker runs on every revalidation of this widget, which is where the scaled size
        // is recomputed.
        addDependency(new BoundsChecker());
        if (image != null) {
            setImage(image);
        }
    }

    /**
     * Returns the image.
     * @return the image; the null value if no image
     */
    public Image getImage() {
        return m_Image;
    }

    /**
     * Sets the image.
     * @param image the image
     */
    public void setImage(Image image) {
      m_OriginalImage = image;
        // Only the first image is shown unscaled until its scaled copy arrives; later calls keep
        // painting the previous m_Image until the new task finishes.
        if (m_Image == null) {
            m_Image = m_OriginalImage;
        }
        // The task submitted here uses the size fields as they are now. The following revalidate
        // runs BoundsChecker, which submits another task if the size changes.
        updateImage();
        revalidate();
    }

    public boolean isPaintAsDisabled() {
        return m_PaintAsDisabled;
    }

    public void setPaintAsDisabled(boolean paintAsDisabled) {
        // A repaint is requested only when the flag actually changes.
        boolean bRepaint = (m_PaintAsDisabled != paintAsDisabled); 
        m_PaintAsDisabled = paintAsDisabled;
        if(bRepaint) {
            repaint();
        }
    }
    
    public double getZoom() {
      return m_Scale;
    }

    @Override
    protected Rectangle calculateClientArea() {
        if (m_Image != null) {
            // The client area uses the scaled size, so the layout sees the fitted size rather than
            // the image's own size.
            return new Rectangle(0, 0, m_Width, m_Height);
        }
        return super.calculateClientArea();
    }

    @Override
    protected void paintWidget() {
        if (m_Image != null) {
            // The future is polled only during painting, and get does not block because isDone is
            // checked first. After an ExecutionException the old image stays; after an
            // InterruptedException the future is kept, so the next paint tries again.
            if(null != m_ImageFuture && m_ImageFuture.isDone()) {
              try {
                m_Image       = m_ImageFuture.get();
                m_ImageFuture = null;
              } catch (InterruptedException ex) {
                
              } catch (ExecutionException ex) {
                m_ImageFuture = null;
              }
            }
            
            // Passing m_Observer makes AWT report loading progress back to this widget.
            getGraphics().drawImage(m_Image, 0, 0, m_Observer);
        }
    }

    private void updateImage() {
      // The reference is overwritten, so a task that is still running keeps going, but its result
      // is never read.
      m_ImageFuture = EXECUTOR.submit(new ImageZommer());
    }

    private class BoundsChecker implements Widget.Dependency {

        @Override
        public void revalidateDependency() {
            // The old size decides below whether a new scaled image is needed or a repaint is
            // enough.
            int         oldWidth = m_Width;
            int         oldHeight = m_Height;
            
            if(null != m_OriginalImage) {
                // Image.getWidth and getHeight return -1 while the size is not yet known; the
                // scaling step is then skipped.
                m_Width = m_OriginalImage.getWidth(null);
                m_Height = m_OriginalImage.getHeight(null);

                Dimension   pref = getPreferredSize();

                if ((m_Width > 0) && (m_Height > 0)) {
                    // Without a preferred size, the image's own size is used and m_Scale keeps its
                    // last value.
                    if(null != pref) {
                        double      widthScale = pref.getWidth() / (double)m_Width;
                        double      heightScale = pref.getHeight() / (double)m_Height;

                        // The smaller factor makes the image fit in both directions. For a 200x100
                        // image and a 100x100 preferred size, the factors are 0.5 and 1.0, so
                        // m_Scale is 0.5 and the result is 100x50.
                        m_Scale   = Math.min(widthScale, heightScale);

                        m_Height    = (int)(m_Height * m_Scale);
                        m_Width     = (int)(m_Width * m_Scale);
                    }
                }
            }
            else {
                // With no image, the client area collapses to zero and the scale is reset.
                m_Scale     = 1.0;
                m_Height    = 0;
                m_Width     = 0;
            }

            // An unchanged size needs only a repaint; a new size starts a new scaling task.
            if((oldWidth == m_Width) && (oldHeight == m_Height)) {
              repaint();
            }
            else {
              updateImage();
            }
        }
    }
    
    private class ImageZommer implements Callable<Image> {
      /**
       * These fields are copied when the task is created on the calling thread, so the worker
       * scales with one consistent set of values even if the widget changes meanwhile.
       */
      private final Image  m_Img    = m_OriginalImage;
      private final int    m_W      = m_Width;
      private final int    m_H      = m_Height;
      private final double m_S      = m_Scale;

      @Override
      public Image call() throws Exception {
        Image           img     = m_Img;
        // The target image is created at the scaled size by the scene's view component.
        VolatileImage   scaled  = getScene().getView().createVolatileImage(
                m_W,
                m_H);
        Graphics2D      graphic = (Graphics2D)scaled.createGraphics();
        
        // Bilinear interpolation smooths the result of the scale transform.
        graphic.setRenderingHint(
                RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        
        // With this transform, drawing the original at 0,0 at its own size fills the m_W by m_H
        // target.
        graphic.scale(m_S, m_S);
        
        graphic.drawImage(img, 0, 0, m_Observer);
        graphic.dispose();
        
        return scaled;
      }
    }    
}
