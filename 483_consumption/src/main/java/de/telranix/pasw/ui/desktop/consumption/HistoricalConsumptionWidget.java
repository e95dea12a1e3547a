/*
 * Draws one device's historical consumption as a row: a left-aligned name label, a transparent gap
 * and a right-aligned value label, all on an opaque background panel. Two property listeners are
 * added to the item's consumption skill in notifyAttached and removed in notifyDettached. When the
 * skill fires "value updated" or "displayName", they refresh the matching label on the Swing event
 * thread. Font and background skill changes restyle the labels and the panel. Construction also
 * sets the device skill's filter mode. WidgetFactory and FactoryInjector let the topology lookup
 * build one widget per item controller.
 */
package de.telranix.pasw.ui.desktop.consumption;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.consumption.api.IHistoricalConsumptionSkillController;
import de.telranix.pasw.topology.core.skill.IBackgroundColorSkillController;
import de.telranix.pasw.topology.core.skill.IFontSkillController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.impl.skill.device.DeviceFilterMode;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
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

/**
 * Widget displaying a historical consumption value of a device
 */
public class HistoricalConsumptionWidget extends BaseWidget {

    /**
     * Separator thickness in pixels, so 5 pixels of space sit between name and value.
     */
    private static final int NAME_VALUE_SEPARATOR = 5;

    /**
     * Held in a field so the exact instances added on attach are the ones removed on detach;
     * builder-created lambdas would not match otherwise.
     */
    private final PropertyChangeListener[] m_PrpChgListeners = new PropertyChangeListener[]{
        (PropertyChangeListener) PropertyChangeListenerEdt.builder()
                .onProperty(new String[]{"value updated"})
                .inEdt(event -> onValueUpdated(event))
                .build(),
        (PropertyChangeListener) PropertyChangeListenerEdt.builder()
                .onProperty(new String[]{"displayName"}).inEdt(
                        event -> onDisplayNameChanged(event))
                .build()
    };

    /**
     * Field initializers run after the BaseWidget constructor, so getScene() already returns the
     * scene given to it.
     */
    private final LabelWidget m_NameWidget = new LabelWidget(getScene());

    private final LabelWidget m_ValueWidget = new LabelWidget(getScene());

    private final Widget m_Background = new Widget(getScene());

    private HistoricalConsumptionWidget(final IItemController c, final IScene s) {
        super(c, s, true);

        // Only the panel is opaque, so its background colour shows behind the transparent labels.
        this.m_Background.setOpaque(true);

        this.m_NameWidget.setOpaque(false);
        this.m_ValueWidget.setOpaque(false);
        this.m_NameWidget.setAlignment(LabelWidget.Alignment.LEFT);
        this.m_ValueWidget.setAlignment(LabelWidget.Alignment.RIGHT);

        // The overlay layout stacks the single panel child over this widget, and the panel lays
        // out name, gap and value left to right.
        setLayout(LayoutFactory.createOverlayLayout());
        this.m_Background.setLayout(LayoutFactory.createHorizontalFlowLayout());

        final SeparatorWidget separatorWidget = new SeparatorWidget(getScene(),
                SeparatorWidget.Orientation.VERTICAL);
        separatorWidget.setThickness(NAME_VALUE_SEPARATOR);
        // Alpha 0 makes the separator invisible, so it only adds space.
        separatorWidget.setForeground(new Color(0xff, 0, 0, 0));

        // Explicit indices fix the order name, separator, value in the flow layout.
        this.m_Background.addChild(0, this.m_NameWidget);
        this.m_Background.addChild(1, separatorWidget);
        this.m_Background.addChild(2, this.m_ValueWidget);

        addChild(this.m_Background);
        revalidate();

        // Called only after the child widgets exist; the onFontChange and onBackgroundChange
        // overrides below write to those children.
        superInit();

        setDeviceFilterMode();

    }

    //sets the DeviceFilterMode to non-deleted devices with historical measure values
    private void setDeviceFilterMode() {

        //set device Filter Mode
        IDeviceSkillController devSkillController
                = this.getController().getLookup().lookup(IDeviceSkillController.class);

        // The item's lookup must hold an IDeviceSkillController, or this call fails during
        // construction. The mode set here is also read by the property editor factory.
        devSkillController.setDeviceFilterMode(
                DeviceFilterMode.NonDeletedDevicesWithHistoricalMeasureValues);
    }

    @Override
    public void notifyAttached() {

        // The listeners are registered first, and the labels are then filled from the skill's
        // current state so the widget does not wait for the first event. Both update methods
        // assert the event thread, so attach has to run there when assertions are on.
        super.notifyAttached();

        final IHistoricalConsumptionSkillController
                extOvSkCtrl
                = this.getController().getLookup().lookup(IHistoricalConsumptionSkillController.class);

        for (PropertyChangeListener pcl : this.m_PrpChgListeners) {
            extOvSkCtrl.addPropertyChangeListener(pcl);
        }

        updateName();
        updateHistValue();
    }

    @Override
    public void notifyDettached() {

        final IHistoricalConsumptionSkillController
                extOvSkCtrl
                = this.getController().getLookup().lookup(IHistoricalConsumptionSkillController.class);

        // Listeners are removed before the base detach, the reverse of the order used on attach.
        for (PropertyChangeListener pcl : this.m_PrpChgListeners) {
            extOvSkCtrl.removePropertyChangeListener(pcl);
        }

        super.notifyDettached();
    }

    @Override
    protected void onFontChange(final IFontSkillController fntCtrl) {

        super.onFontChange(fntCtrl);

        // Both labels share one font and one colour taken from the font skill.
        this.m_NameWidget.setFont(fntCtrl.getFont());
        this.m_ValueWidget.setFont(fntCtrl.getFont());

        this.m_NameWidget.setForeground(fntCtrl.getColor());
        this.m_ValueWidget.setForeground(fntCtrl.getColor());
    }

    @Override
    protected void onBackgroundChange(final IBackgroundColorSkillController backCol) {
        super.onBackgroundChange(backCol);

        // The colour goes to the opaque panel, which is the only part that paints a background.
        this.m_Background.setBackground(backCol.getColor());
    }

    private void updateName() {
        assert SwingUtilities.isEventDispatchThread();

        final IHistoricalConsumptionSkillController
                extOvCtrl
                = this.getController().getLookup().lookup(IHistoricalConsumptionSkillController.class);

        this.m_NameWidget.setLabel(extOvCtrl.getDisplayName());

        // Validating the scene lets the layout resize the row to the new label text.
        getScene().validate();
    }

    private void updateHistValue() {

        assert SwingUtilities.isEventDispatchThread();

        final IHistoricalConsumptionSkillController
                histCtrl
                = this.getController().getLookup().lookup(IHistoricalConsumptionSkillController.class);

        // String.valueOf adds no unit or formatting to the value.
        this.m_ValueWidget.setLabel(String.valueOf(histCtrl.getConsumption()));
        this.m_ValueWidget.repaint();

        getScene().validate();
    }

    private void onDisplayNameChanged(final PropertyChangeEvent event) {
        // The event's payload is ignored; the name is read fresh from the skill.
        updateName();
    }

    private void onValueUpdated(final PropertyChangeEvent event) {

        // As with the name, the value is re-read from the skill instead of taken from the event.
        updateHistValue();
    }

    /**
     * Holds one item controller, and each create call builds a new widget for that controller in
     * the given scene.
     */
    public static class WidgetFactory
            implements IWidgetFactory {

        private final IItemController m_Controller;

        public WidgetFactory(IItemController controller) {
            this.m_Controller = controller;
        }

        @Override
        public Widget create(final IScene s) {
            return new HistoricalConsumptionWidget(this.m_Controller, s);
        }

    }

    public static class FactoryInjector
            implements ITopologyLookupProvider {

        @Override
        public Lookup createAdditionalLookup(final Lookup lkp) {
            // The controller is taken from the item's lookup, and the factory is published in a
            // fixed lookup for the topology UI to find.
            return Lookups.fixed(new WidgetFactory(lkp.lookup(IItemController.class)));
        }

    }
}
