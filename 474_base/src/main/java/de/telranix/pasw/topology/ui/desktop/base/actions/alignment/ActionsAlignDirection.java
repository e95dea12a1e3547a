/*
 * Four button listeners, one per edge, each handing a fixed IAlignDirection.Align value to the
 * cookie given at construction; the ActionEvent is never read. The alignment itself happens in the
 * cookie's doAlign, so these classes hold no state beyond that reference.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.alignment;

import de.telranix.pasw.topology.ui.desktop.spi.alignment.IAlignDirection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionsAlignDirection {

    /**
     * Forwards LEFT; Right, Top and Bottom below differ only in the constant they pass.
     */
    public static class Left implements ActionListener {

        private final IAlignDirection m_Cookie;

        /**
         * Null is stored as given and would only fail inside actionPerformed.
         */
        public Left(IAlignDirection cookie) {
            m_Cookie = cookie;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            m_Cookie.doAlign(IAlignDirection.Align.LEFT);
        }
    }

    public static class Right implements ActionListener {

        private final IAlignDirection m_Cookie;

        public Right(IAlignDirection cookie) {
            m_Cookie = cookie;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            m_Cookie.doAlign(IAlignDirection.Align.RIGHT);
        }
    }

    public static class Top implements ActionListener {

        private final IAlignDirection m_Cookie;

        public Top(IAlignDirection cookie) {
            m_Cookie = cookie;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            m_Cookie.doAlign(IAlignDirection.Align.TOP);
        }
    }

    public static class Bottom implements ActionListener {

        private final IAlignDirection m_Cookie;

        public Bottom(IAlignDirection cookie) {
            m_Cookie = cookie;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            m_Cookie.doAlign(IAlignDirection.Align.BOTTOM);
        }
    }
}
