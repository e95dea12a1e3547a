/*
 * Loads one image on a background thread by trying an ordered list of candidate paths against an
 * image cache, then hands the result to a subclass on the event thread. doInBackground stops at
 * the first path the cache returns an image for. Paths that throw are logged at FINE level and
 * skipped. When the worker finishes, done passes the image to setImage, or logs the failure and
 * calls setExceptionState if no path worked.
 */
package de.telranix.pasw.topology.ui.desktop.imagewidget;

import de.telranix.pasw.topology.core.image.api.IImageCacheAccessor;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.SwingWorker;

public abstract class LoadImageWorker extends SwingWorker<ImageIcon, Void>
{

    private final IImageCacheAccessor m_ImgCache;
    private final List<String> m_ImgPaths;

    public LoadImageWorker(IImageCacheAccessor imgCache, List<String> path)
    {
        m_ImgCache = imgCache;
        m_ImgPaths = path;
    }

    @Override
    protected ImageIcon doInBackground() throws Exception
    {
        ImageIcon image = null;

        for (String elem : m_ImgPaths)
        {
            try
            {
                image = m_ImgCache.getImage(elem);
                // A null image from the cache makes getIconWidth throw, so it is caught below and
                // the next path is tried like any other failed load.
                Logger.getLogger(LoadImageWorker.class.getName()).log(Level.FINE, String.format("Loaded Image %s %dx%d ", elem, image.getIconWidth(), image.getIconHeight()));

            }
            catch (Exception ex)
            {
                Logger.getLogger(LoadImageWorker.class.getName()).log(Level.FINE, "Failed to load image.", ex);
                continue;
            }
            break;
        }

        // Reached when the list is empty or every path failed. Throwing makes get() in done fail,
        // which routes the worker to setExceptionState.
        if (image == null)
        {
            throw new Exception();
        }
        return image;
    }

    @Override
    protected void done()
    {

        try
        {
            super.done();
            // get() rethrows any exception from doInBackground, so one catch handles both a
            // successful and a failed load.
            ImageIcon img = get();
            setImage(img);
        }
        catch (Exception ex)
        {
            Logger.getLogger(LoadImageWorker.class.getName()).log(Level.SEVERE, getErrorMsg(), ex);
            setExceptionState();
        }

    }
    public abstract void setImage(ImageIcon  img);
    
    public abstract void setExceptionState();

    public static String getErrorMsg()
    {
        return Bundle.ErrorLoadingImage();
    }

}
