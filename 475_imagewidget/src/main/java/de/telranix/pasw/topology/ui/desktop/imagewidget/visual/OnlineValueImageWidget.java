/*
 * Shows an item's current image in a desktop topology scene and keeps it in step with the item's
 * image skill. The constructor takes the image cache from the topology lookup and subscribes a
 * listener to the image skill controller, registering its removal for deregistration. It then adds
 * a transparent ImageWidget in an overlay layout and starts the first load. Each change to the
 * current or error image reruns updateImage, which hands a path list to a new
 * LoadImageOnWidgetWorker that uses the getters and setLastImage below.
 */
package de.telranix.pasw.topology.ui.desktop.imagewidget.visual;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.image.api.IImageCacheAccessor;
import de.telranix.pasw.topology.impl.imagewidget.IImageItemController;
import de.telranix.pasw.topology.impl.imagewidget.IImageSkillController;
import de.telranix.pasw.topology.impl.skill.device.DeviceFilterMode;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.ui.desktop.base.widgets.ValidateEDTRunner;
import de.telranix.pasw.topology.ui.desktop.base.widgets.common.BaseWidget;
import de.telranix.pasw.topology.ui.desktop.spi.widget.IScene;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.ImageWidget;

public class OnlineValueImageWidget extends BaseWidget
{

    /**
     * Weakly held last icon shown, used by the worker only to skip redrawing the same instance; it
     * does not keep that icon in memory.
     */
    private Reference<ImageIcon> m_LstImg = null;
    private final OnlineValueImageWidget.ImageChgListener m_SkillListener = new OnlineValueImageWidget.ImageChgListener();
    private final ImageWidget m_ImageWidget;
    private final IImageCacheAccessor m_ImgCache;
    private IImageSkillController m_ImageCtrl;

    public OnlineValueImageWidget(IItemController item, IScene s)
    {
        super(item, s);
        ITopology topo = item.getLookup().lookup(ITopology.class);
        this.m_ImgCache = topo.getLookup().lookup(IImageCacheAccessor.class);
        setLayout(LayoutFactory.createOverlayLayout());
        setOpaque(false);
        m_ImageCtrl = item.getLookup().lookup(IImageSkillController.class);
        assert (m_ImageCtrl != null);
        m_ImageCtrl.addPropertyChangeListener(m_SkillListener);
        // Deregistration unhooks the listener so the skill controller stops triggering reloads for
        // this widget.
        registerDereg(new Runnable()
        {
            @Override
            public void run()
            {
                m_ImageCtrl.removePropertyChangeListener(m_SkillListener);
            }
        });

        m_ImageWidget = new ImageWidget(getScene());
        m_ImageWidget.setOpaque(false);
        addChild(m_ImageWidget);
        updateImage();

        // Also puts the item's device skill into a filter mode that keeps non-deleted devices with
        // online measure values.
        this.setDeviceFilterMode();

        revalidate();
        (new ValidateEDTRunner(getScene())).run();
    }
    
    private void setDeviceFilterMode()
    {
        IDeviceSkillController devSkillController = getController().getLookup().lookup(IDeviceSkillController.class);
        devSkillController.setDeviceFilterMode(DeviceFilterMode.NonDeletedDevicesWithOnlineMeasureValues);
    }
  

    @Override
    public void notifyAttached()
    {
        super.notifyAttached();
    }

    @Override
    public void notifyDettached()
    {
        super.notifyDettached();
        m_ImageCtrl = null;
    }

    public ImageWidget getImageWidget()
    {
        return m_ImageWidget;
    }

    public IImageCacheAccessor getImgCache()
    {
        return m_ImgCache;
    }

    public Reference<ImageIcon> getLastImage()
    {
        return m_LstImg;
    }

    public void setLastImage(Reference<ImageIcon> newImg)
    {
        m_LstImg = newImg;
    }

    protected void updateImage()
    {
        // Candidate paths in priority order: the current image path only when a current image
        // exists, then the error image, then an empty string, so the list has two or three
        // entries. A fresh worker is started on every call.
        List<String> pathList = new ArrayList<>(2);
        IImageItemController extImg = m_ImageCtrl.getCurrentImage();

        if (extImg != null)
        {
            pathList.add(extImg.getImagePath());
        }
        pathList.add(m_ImageCtrl.getErrorImage());
        pathList.add("");
        (new LoadImageOnWidgetWorker(this, pathList)).execute();
    }

    private class ImageChgListener implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            String propName = evt.getPropertyName();

            // Any other property name is ignored, so only changes to the current or error image
            // trigger a reload.
            if ("currentImage".equals(propName)
                    || "errorImage".equals(propName))
            {
                updateImage();
            }
        }

    }

}
