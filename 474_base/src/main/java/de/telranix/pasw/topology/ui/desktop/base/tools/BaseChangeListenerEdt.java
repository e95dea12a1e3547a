package de.telranix.pasw.topology.ui.desktop.base.tools;

import javax.swing.SwingUtilities;

/**
 * This class encapsulates the code this is executed in the event dispatch thread (EDT). It tests each incoming event if
 * the code should be executed. If it should be executed and it is not in the event dispatch thread it will call
 * {@link SwingUtilities#invokeLater(java.lang.Runnable) invokeLater} to run the code in the EDT. If it is already in the
 * EDT it will execute the code in the current thread.
 *
 * @param <T> Type of the event
 */
public abstract class BaseChangeListenerEdt<T> {

    protected final Predicate<T> shouldDispathToEdt;

    protected final Consumer<T> runInEdt;

    public BaseChangeListenerEdt(final Predicate<T> shouldDispathToEdt, final Consumer<T> runInEdt) {
        this.shouldDispathToEdt = shouldDispathToEdt;
        this.runInEdt = runInEdt;
    }

    /**
     * Handles an incoming event; a {@code null} event is always dispatched.
     *
     * @param evt incoming event
     */
    void change(final T evt) {
        // A null event skips the predicate and is always run.
        final boolean shouldRun;
        if (evt != null) {
            shouldRun = shouldDispathToEdt.test(evt);
        }
        else {
            shouldRun = true;
        }

        if (shouldRun) {
            if (!SwingUtilities.isEventDispatchThread()) {
                // The event is captured and run later on the EDT. Off the EDT, change returns
                // before runInEdt has run.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        runInEdt.accept(evt);
                    }
                });
            }
            else {
                // Already on the EDT, the consumer runs synchronously, before change returns.
                runInEdt.accept(evt);
            }
        }
    }

    /**
     * K is the type build returns. Each setter replaces the earlier value, so the last call wins.
     */
    public static abstract  class Builder<K, T>{

        /**
         * By default every non-null event is dispatched.
         */
        private Predicate<T> shouldDispathToEdt = new Predicate<T>() {
            @Override
            public boolean test(T t) {
                return true;
            }
        };

        // does nothing by default
        private Consumer<T> runInEdt = new Consumer<T>() {
            @Override
            public void accept(T t) {

            }
        };

        //Getter used by concrete product
        public Consumer<T> getRunInEdt() {
            return runInEdt;
        }

        public Predicate<T> getShouldDispathToEdt() {
            return shouldDispathToEdt;
        }

        public Builder<K, T> shouldDispatch(Predicate<T> s) {
            this.shouldDispathToEdt = s;
            return this;
        }

        public Builder<K, T> inEdt(Consumer<T> c) {
            this.runInEdt = c;
            return this;
        }


        public abstract K build();
        
    }
}
