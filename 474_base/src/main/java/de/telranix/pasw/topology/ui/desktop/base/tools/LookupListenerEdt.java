package de.telranix.pasw.topology.ui.desktop.base.tools;

import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;

/**
 * This class encapsulates the code this is executed in the event dispatch thread (EDT). It tests each incoming event if
 * the code should be executed. If it should be executed and it is not in the event dispatch thread it will call
 * {@link javax.swing.SwingUtilities#invokeLater(java.lang.Runnable) invokeLater} to run the code in the EDT. If it is
 * already in the EDT it will execute the code in the current thread.
 *
 * @see BuilderLkpChange
 */
public class LookupListenerEdt extends BaseChangeListenerEdt<LookupEvent> implements LookupListener {

    /**
     * Package-private, so instances come from builder().
     */
    LookupListenerEdt(Predicate<LookupEvent> shouldDispathToEdt, Consumer<LookupEvent> runInEdt) {
        super(shouldDispathToEdt, runInEdt);
    }

    @Override
    public void resultChanged(LookupEvent ev) {
        // Events matching the predicate run on the EDT, either directly or through invokeLater.
        super.change(ev);
    }

    public static BuilderLkpChange builder() {
        return new BuilderLkpChange();
    }

    /**
     * Declared for LookupListener, but build narrows the return to LookupListenerEdt.
     */
    public static class BuilderLkpChange extends BaseChangeListenerEdt.Builder<LookupListener,LookupEvent>{
        @Override
        public LookupListenerEdt build() {
            return new LookupListenerEdt(getShouldDispathToEdt(), getRunInEdt());
        }
    }
}
