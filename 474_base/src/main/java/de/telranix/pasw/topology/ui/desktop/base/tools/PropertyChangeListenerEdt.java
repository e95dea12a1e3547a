package de.telranix.pasw.topology.ui.desktop.base.tools;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * This class encapsulates the code this is executed in the event dispatch thread (EDT). It tests each incoming event if
 * the code should be executed. If it should be executed and it is not in the event dispatch thread it will call
 * {@link javax.swing.SwingUtilities#invokeLater(java.lang.Runnable) invokeLater} to run the code in the EDT. If it is
 * already in the EDT it will execute the code in the current thread.
 *
 * @see BuilderProp
 */
public class PropertyChangeListenerEdt extends BaseChangeListenerEdt<PropertyChangeEvent> implements PropertyChangeListener {

    PropertyChangeListenerEdt(Predicate<PropertyChangeEvent> shouldDispathToEdt, Consumer<PropertyChangeEvent> runInEdt) {
        super(shouldDispathToEdt, runInEdt);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.change(evt);
    }

    public static BuilderProp builder() {
        return new BuilderProp();
    }

    public static class BuilderProp  extends BaseChangeListenerEdt.Builder<PropertyChangeListenerEdt, PropertyChangeEvent>{


        /**
         * Dispatches only events for the given property names.
         *
         * @param s property names to react on
         * @return this builder
         */

        public BuilderProp onProperty(final String... s) {
            // The names are copied into a set when onProperty is called. A later call replaces the
            // whole predicate, so names do not accumulate.
            final Set<String> hashSet = new HashSet<String>(Arrays.asList(s));
            shouldDispatch(new Predicate<PropertyChangeEvent>() {
                @Override
                public boolean test(final PropertyChangeEvent t) {
                    // An event with a null property name dispatches only if null was passed as a
                    // name.
                    return hashSet.contains(t.getPropertyName());
                }
            });
            return this;
        }

        @Override
        public PropertyChangeListenerEdt build() {
            return new PropertyChangeListenerEdt(getShouldDispathToEdt(), getRunInEdt());
        }
    }
}
