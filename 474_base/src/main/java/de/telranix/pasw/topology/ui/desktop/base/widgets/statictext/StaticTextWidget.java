/*
 * Shows an item's text as one label per line over an opaque background. The constructor subscribes
 * a listener to the text skill controller. On the EDT, that listener rebuilds the labels from the
 * text split at line feeds, using the current font and color, and then validates the scene. The
 * listener is also called once directly to build the first labels. Its removal is handed to the
 * base class as a deregistration runnable. Background and font changes from the base class are
 * applied to the container and to the labels that already exist.
 */
package de.telranix.pasw.topology.ui.desktop.base.widgets.statictext;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IBackgroundColorSkillController;
import de.telranix.pasw.topology.core.skill.IFontSkillController;
import de.telranix.pasw.topology.core.skill.ITextSkillController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.ui.desktop.base.tools.Consumer;
import de.telranix.pasw.topology.ui.desktop.base.tools.PropertyChangeListenerEdt;
import de.telranix.pasw.topology.ui.desktop.base.widgets.ValidateEDTRunner;
import de.telranix.pasw.topology.ui.desktop.base.widgets.common.BaseWidget;
import de.telranix.pasw.topology.ui.desktop.spi.conf.IWidgetFactory;
import de.telranix.pasw.topology.ui.desktop.spi.widget.IScene;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

//TODO: Plain-Text Widget (Beschreibung Revision).
public class StaticTextWidget extends BaseWidget {


    /**
     * Container that holds exactly one LabelWidget for each text line; it is rebuilt on every text
     * change.
     */
    private final Widget m_Background  = new Widget( getScene() );




    public StaticTextWidget(final IItemController controller, final IScene scene)  {
        super(controller,scene,true);


        m_Background.setOpaque(true);
        // The overlay layout on this widget sizes the container to the widget's bounds.
        addChild(m_Background);

        // spread by the layout
        setLayout( LayoutFactory.createOverlayLayout() );
        // The vertical flow stacks the line labels from top to bottom in text order.
        m_Background.setLayout( LayoutFactory.createVerticalFlowLayout() );


        final ITextSkillController    txtCtrl    = controller.getLookup().lookup(ITextSkillController.class);
        // Captured once and read on every rebuild, so new labels get the font that is current at
        // that moment.
        final IFontSkillController m_Font     = getController().getLookup().lookup(IFontSkillController.class);

        // pro Zeile ein LabelWidget einfügen
        final PropertyChangeListener propertyChangeListener = PropertyChangeListenerEdt.builder().inEdt(new Consumer<PropertyChangeEvent>() {
            @Override
            public void accept(PropertyChangeEvent event) {
                // The old labels are cleared first; otherwise each text change would append a
                // second copy of the lines.
                m_Background.removeChildren();

                // For example, "a\n\nb" gives three labels "a", "" and "b", and "a\n" gives one
                // because trailing empty strings are dropped. Empty text gives one empty label,
                // and a "\r" before the line feed stays in the line.
                final String[] lines = txtCtrl.getText().split("\n");

                for (final String line : lines) {
                    final LabelWidget labelWidget = new LabelWidget(getScene(), line);

                    labelWidget.setOpaque( false );
                    labelWidget.setFont( m_Font.getFont() );
                    labelWidget.setForeground( m_Font.getColor() );

                    m_Background.addChild(labelWidget);
                }

                // Runs after all labels are added, so the scene handles the whole new set of lines
                // in one pass.
                new ValidateEDTRunner(getScene()).run();
            }
        }).build();

        txtCtrl.addPropertyChangeListener(propertyChangeListener );

        // The base class receives this runnable, which unsubscribes the same listener instance
        // that was added above.
        registerDereg(new Runnable() {
            @Override
            public void run() {
                txtCtrl.removePropertyChangeListener(propertyChangeListener);
            }
        });
        // The consumer never reads its event, so calling it with null builds the initial lines.
        propertyChangeListener.propertyChange(null);

        superInit();
    }

    @Override
    protected void onBackgroundChange(final IBackgroundColorSkillController backCol) {
        super.onBackgroundChange(backCol);

        // Only the container receives the color; the line labels are transparent and show it
        // through.
        m_Background.setBackground( backCol.getColor() );
    }

    @Override
    protected void onFontChange(final IFontSkillController font) {
        super.onFontChange(font);

        // Updates the existing labels in place; labels made by later rebuilds read the font
        // controller themselves.
        for (final Widget widget : m_Background.getChildren()) {
            widget.setFont( font.getFont() );
            widget.setForeground( font.getColor() );
        }
    }



    public static class FactoryInjector implements ITopologyLookupProvider  {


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
            // Each call creates a new widget for the given scene, all bound to the same
            // controller.
            return new StaticTextWidget(m_Controller, scene);
        }

    }


}
