/*
 * Shows an item's online value as a name label and a value label side by side, drawn over a
 * colored background. The constructor builds the layout, runs the base initialization and narrows
 * the device filter on the item's device skill controller. On attach, three listeners are
 * registered with the extended online value skill controller; each reacts to one property and runs
 * on the event dispatch thread. All three values are then read once, so the widget is current
 * without waiting for a change event. Detach removes the same listener instances, and base font
 * changes are copied onto both labels.
 */
package de.telranix.pasw.topology.ui.desktop.base.widgets.onlinevalues;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IFontSkillController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.impl.skill.device.DeviceFilterMode;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.impl.skill.value.IExtOnlineValueSkillController;
import de.telranix.pasw.topology.ui.desktop.base.tools.Consumer;
import de.telranix.pasw.topology.ui.desktop.base.tools.PropertyChangeListenerEdt;
import de.telranix.pasw.topology.ui.desktop.base.widgets.common.BaseWidget;
import de.telranix.pasw.topology.ui.desktop.spi.conf.IWidgetFactory;
import de.telranix.pasw.topology.ui.desktop.spi.widget.IScene;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class OnlineValueWidget extends BaseWidget {


    /**
     * Thickness of the separator that keeps the name and value labels apart.
     */
    private static final int NAME_VALUE_SEPARATOR = 5;
    /**
     * The listeners are stored as fixed instances so notifyDettached can remove exactly the
     * objects that notifyAttached added. PropertyChangeListenerEdt filters each listener to one
     * property and runs it in the EDT, which the asserts in the update methods require.
     */
    private final PropertyChangeListener[] extListeners = new PropertyChangeListener[] {
        PropertyChangeListenerEdt.builder().onProperty("calcBackground").inEdt( new Consumer<PropertyChangeEvent>() {
            @Override
            public void accept(PropertyChangeEvent event) {
                updateBackground();
            }
        }).build(),
        PropertyChangeListenerEdt.builder().onProperty("currentValue").inEdt( new Consumer<PropertyChangeEvent>() {
            @Override
            public void accept(PropertyChangeEvent event) {
                updateOnlineValue();
            }
        }).build(),

        PropertyChangeListenerEdt.builder().onProperty("calculatedName").inEdt( new Consumer<PropertyChangeEvent>() {
            @Override
            public void accept(PropertyChangeEvent event) {
                updateName();
            }
        }).build(),


    };

    /**
     * getScene() is usable here because field initializers run after the superclass constructor
     * has returned.
     */
    private final LabelWidget m_NameWidget  = new LabelWidget( getScene() );
    private final LabelWidget m_ValueWidget = new LabelWidget( getScene() );
    private final Widget      m_Background  = new Widget( getScene() );




    private  OnlineValueWidget(final IItemController controller, final IScene scene) {
        super(controller,scene, true);

        // Only the background is opaque; the labels are transparent so its color shows behind
        // them.
        m_Background.setOpaque(true);

        m_NameWidget.setOpaque(false);
        m_ValueWidget.setOpaque(false);

        m_NameWidget.setAlignment(LabelWidget.Alignment.LEFT);
        m_ValueWidget.setAlignment(LabelWidget.Alignment.RIGHT);

        // The overlay layout sizes the background to this widget, and the horizontal flow inside
        // it lines up name, separator and value from left to right.
        setLayout( LayoutFactory.createOverlayLayout() );
        m_Background.setLayout( LayoutFactory.createHorizontalFlowLayout() );

        //Support of the label separator.
        final SeparatorWidget labelSep = new SeparatorWidget(getScene(), SeparatorWidget.Orientation.VERTICAL);

        labelSep.setThickness(NAME_VALUE_SEPARATOR);
        // An alpha of 0 makes the separator line invisible, so it adds only space.
        labelSep.setForeground( new Color(255,0,0,0) );

        // The explicit indices fix the order: name at 0, separator at 1, value at 2.
        m_Background.addChild(0,m_NameWidget);
        m_Background.addChild(1,labelSep);
        m_Background.addChild(2,m_ValueWidget);




        this.addChild( m_Background );
        this.revalidate();

        superInit();


        setDeviceFilterMode();



    }

    /**
     * Restricts the item's device skill controller to non-deleted devices that have online measure
     * values; this is set once for each constructed widget.
     */
    private void setDeviceFilterMode() {
        //TODO: Refactoring is needed!
        //Speziell für einen Online Widget!
        //Damit nur Geräte mit OV gefiltert werden!
        final IDeviceSkillController devSkillController = getController().getLookup().lookup(IDeviceSkillController.class);

        devSkillController.setDeviceFilterMode( DeviceFilterMode.NonDeletedDevicesWithOnlineMeasureValues );
    }

    /**
     * Left empty so that base background handling does not apply; the color comes only from
     * updateBackground.
     */
    @Override
    protected void handleBackground() {
        /* empty */
    }


    @Override
    public void notifyAttached() {
        super.notifyAttached();

        final IExtOnlineValueSkillController extOvSkCtrl    = getController().getLookup().lookup(IExtOnlineValueSkillController.class);

        for (final PropertyChangeListener propertyChangeListener : extListeners) {
            extOvSkCtrl.addPropertyChangeListener(propertyChangeListener);
        }

        //Init.
        updateName();
        // Listeners report only later changes, so the current name, value and background are
        // pulled once here.
        updateOnlineValue();
        updateBackground();

    }

    @Override
    public void notifyDettached() {
        // Removes the same array entries that were added in notifyAttached.
        final IExtOnlineValueSkillController extOvSkCtrl    = getController().getLookup().lookup(IExtOnlineValueSkillController.class);

        for (final PropertyChangeListener propertyChangeListener : extListeners) {
            extOvSkCtrl.removePropertyChangeListener(propertyChangeListener);
        }

        super.notifyDettached();
    }

    @Override
    protected void onFontChange(final IFontSkillController fntCtrl) {
        super.onFontChange(fntCtrl);

        // Font and color from the font skill go to both labels; the background color is not
        // affected.
        m_NameWidget.setFont(fntCtrl.getFont());
        m_ValueWidget.setFont(fntCtrl.getFont());
        m_NameWidget.setForeground( fntCtrl.getColor() );
        m_ValueWidget.setForeground( fntCtrl.getColor() );
    }




    private void updateName() {
        assert SwingUtilities.isEventDispatchThread();
        final IExtOnlineValueSkillController extOvCtrl  = getController().getLookup().lookup(IExtOnlineValueSkillController.class);

        m_NameWidget.setLabel( extOvCtrl.getCalculatedName() );

        // The scene is validated so the flow layout can resize for a name of a different length.
        getScene().validate();
    }


    private void updateOnlineValue() {
        assert SwingUtilities.isEventDispatchThread();
        final IExtOnlineValueSkillController extOvCtrl  = getController().getLookup().lookup(IExtOnlineValueSkillController.class);

        // The value label is repainted as well as the scene validated, so the new text is drawn.
        m_ValueWidget.setLabel( extOvCtrl.getCurrentValue() );
        m_ValueWidget.repaint();

        getScene().validate();
    }



    private void updateBackground() {
        assert SwingUtilities.isEventDispatchThread();
        final IExtOnlineValueSkillController bkgCtrl        = getController().getLookup().lookup( IExtOnlineValueSkillController.class );

        // The color is read from getCurrentBackground, and this runs whenever the calcBackground
        // property fires.
        m_Background.setBackground( bkgCtrl.getCurrentBackground() );

        getScene().validate();
    }


    public static class FactoryInjector implements ITopologyLookupProvider {


        @Override
        public Lookup createAdditionalLookup(final Lookup lookup) {
            return Lookups.fixed(  new WidgetFactory(lookup.lookup(IItemController.class)) );
        }

    }


    public static class WidgetFactory implements IWidgetFactory {

        private final IItemController   m_Controller;

        public WidgetFactory(final IItemController controller) {
            m_Controller    = controller;
        }


        @Override
        public Widget create(final IScene scene) {
            // The constructor is private, so widgets are created only through this factory.
            return new OnlineValueWidget(m_Controller, scene);
        }

    }

}
