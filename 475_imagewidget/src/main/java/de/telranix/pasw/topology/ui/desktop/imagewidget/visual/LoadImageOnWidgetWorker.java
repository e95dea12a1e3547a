/*
 * Loads an image for an OnlineValueImageWidget through the inherited LoadImageWorker, using the
 * widget's image cache and an ordered list of candidate paths. A successful load swaps the bitmap
 * in the inner ImageWidget and relayouts the parent. A failure removes the widget from its parent
 * and puts an error label in its place. Both outcomes end in the same static refresh, which
 * asserts it runs on the Swing event dispatch thread.
 */
package de.telranix.pasw.topology.ui.desktop.imagewidget.visual;

import de.telranix.pasw.topology.ui.desktop.base.widgets.ValidateEDTRunner;
import de.telranix.pasw.topology.ui.desktop.imagewidget.LoadImageWorker;

import java.awt.Image;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Widget;

public class LoadImageOnWidgetWorker extends LoadImageWorker
{

    private final OnlineValueImageWidget m_ImgWidget;

    public LoadImageOnWidgetWorker(OnlineValueImageWidget w, List<String> imagePathList)
    {
        super(w.getImgCache(), imagePathList);
        m_ImgWidget = w;
    }

    @Override
    public void setImage(ImageIcon np)
    {
        Reference<ImageIcon> lstImg = m_ImgWidget.getLastImage();

        // Compares by identity with the last icon shown, so the same cached instance delivered
        // again causes no relayout. Because the reference is weak, once the old icon is collected
        // get() yields null and the new icon is applied.
        if ((lstImg == null) || (lstImg.get() != np))
        {
            m_ImgWidget.setLastImage(new WeakReference<>(np));
            Image scaledImg = np.getImage();
            m_ImgWidget.getImageWidget().setImage(scaledImg);
            m_ImgWidget.revalidate();
            refresh();
        }
    }

    public void refresh()
    {
        refresh(m_ImgWidget.getParentWidget());
    }

    /**
     * Revalidates and repaints both the widget and its whole scene, then forces validation so the
     * new size takes effect at once; a null parent is skipped.
     */
    private static void refresh(final Widget w)
    {
        assert (SwingUtilities.isEventDispatchThread());

        if (w != null)
        {
            w.revalidate(false);
            w.repaint();
            (new ValidateEDTRunner(w.getScene())).run();
            w.getScene().repaint();
        }
    }

    @Override
    public void setExceptionState()
    {
        // Read before removeFromParent, which detaches the widget from this parent. If the
        // widget is already detached, there is nothing to replace.
        Widget parent = m_ImgWidget.getParentWidget();
        if (parent == null)
        {
            return;
        }

        //im Fehlerfall darf kein Image angezeigt werden
        m_ImgWidget.removeFromParent();

        //statt dessen eine Fehlermeldung ausgeben
        LabelWidget lw;
        lw = new LabelWidget(parent.getScene(), LoadImageWorker.getErrorMsg());
        parent.addChild(lw);
        lw.revalidate();

        refresh(parent);
    }

}
