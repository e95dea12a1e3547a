/*
 * Loads the scene's background file off the event thread and draws it into an image created by the
 * scene's view. If loading fails, it draws an error message instead. The file is captured at
 * construction and doInBackground builds the image. done installs that image in the scene's
 * background ImageWidget only if the scene still refers to the same file object, then revalidates
 * the scene.
 */
package de.telranix.pasw.topology.ui.desktop.base;

import de.telranix.pasw.topology.core.image.api.IImageCacheAccessor;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingWorker;

import org.netbeans.api.visual.widget.ImageWidget;
import org.openide.util.Exceptions;

/**
 * Laedt das Hintergrundbild der Szene im Hintergrund und setzt es anschliessend im Hintergrund-Widget.
 */
class SceneBackgroundImageWorker extends SwingWorker<Image, Void> {

    private final File backGroundImageToLoad;
    private final TopologyGraphScene m_Parent;
    private final IImageCacheAccessor m_ImageCache;

    public SceneBackgroundImageWorker(final TopologyGraphScene parent, IImageCacheAccessor imageCache) {
        this.m_Parent = parent;
        m_ImageCache = imageCache;
        // The file is captured once, so done can compare it with the scene's file at that later
        // time.
        backGroundImageToLoad = m_Parent.getBackgroundFile();
    }

    @Override
    public Image doInBackground() throws Exception {
        final Image image;
        // With no background file the result is null, and done then sets null on the widget.
        if (backGroundImageToLoad != null) {
            ImageIcon rawImage = null;
            try {
                rawImage = m_ImageCache.getImage(backGroundImageToLoad.getPath());
            } catch (IOException ex) {
                // A read error is only logged; rawImage stays null, so the error-text image below
                // is produced.
                Exceptions.printStackTrace(ex);
            }

            final JComponent view = m_Parent.getView();
            // The error image is as wide as the view but at least 300 pixels, and 60 pixels high;
            // for example, a view 200 px wide gives a 300 x 60 image.
            if (rawImage != null) {
                //Wir holen uns ein Bild aus der View mit der Groesse des geladenen Bildes.
                image = view.createImage(rawImage.getIconWidth(), rawImage.getIconHeight());
            } else {
                //ERROR-TEXT soll nebeneinander Platz haben, die ((Bild-)Einzel-)Hoehe ist aber fixiert.
                image = view.createImage(Math.max(view.getWidth(), 300), 60);
            }

            final Graphics g2d = image.getGraphics();
            if (rawImage != null) {
                g2d.drawImage(rawImage.getImage(), 0, 0, view);
            } else {
                g2d.setFont(new Font(null, Font.BOLD, 15));
                g2d.drawString(Bundle.SceneBackroundImageNotLoaded(backGroundImageToLoad.getName()), 10, 20);
            }
            g2d.dispose();
        } else {
            image = null;
        }
        return image;
    }

    @Override
    protected void done() {
        try {
            super.done();
            final File currentBackgroundFile = m_Parent.getBackgroundFile();
            //Wenn sich die geladene und die aktuelle Datei nicht unterscheiden.
            boolean isStillUpToDate = currentBackgroundFile == backGroundImageToLoad;
            // The files are compared by reference, so a different File object, even for the same
            // path, counts as outdated and the result is discarded.
            if (isStillUpToDate) {
                // get() rethrows a failure from doInBackground as an ExecutionException, which is
                // logged instead of applied.
                final Image image = get();
                //Setze im Widget, welches schlussendlich den Background malt, das Bild.
                final ImageWidget backgroundImage = m_Parent.getBackgroundImage();
                backgroundImage.setImage(image);
                m_Parent.validate();
            }
        } catch (InterruptedException | ExecutionException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
