/*
 * Shows the first candidate image that loads on a label, scaled to 50 by 50 pixels. If none loads,
 * the label shows the localized error text instead.
 */
package de.telranix.pasw.topology.ui.desktop.imagewidget.editor;

import de.telranix.pasw.topology.core.image.api.IImageCacheAccessor;
import de.telranix.pasw.topology.ui.desktop.imagewidget.LoadImageWorker;

import java.awt.Dimension;
import java.awt.Image;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class LoadImageOnLabelWorker extends LoadImageWorker
{

    private static final Dimension DEFAULTSIZE = new Dimension(50, 50);
    private final JLabel m_Label;

    public LoadImageOnLabelWorker(final JLabel label, IImageCacheAccessor imgCache, List<String> path)
    {
        super(imgCache, path);
        m_Label = label;
    }

    @Override
    public void setImage(ImageIcon img)
    {
        // Scaling ignores the aspect ratio, so a 200x100 image is squashed to 50x50.
        final Image scaledImg = img.getImage().getScaledInstance(DEFAULTSIZE.width, DEFAULTSIZE.height, Image.SCALE_DEFAULT);
        ImageIcon imgIc = new ImageIcon(scaledImg);
        m_Label.setIcon(imgIc);
    }

    @Override
    public void setExceptionState()
    {
        m_Label.removeAll();
        // The error text is set on the label itself, the same label that would otherwise carry the
        // icon.
        m_Label.setText(LoadImageWorker.getErrorMsg());
    }

}
