/*
 * Four click listeners that forward a fixed IAlignEqualization.Size (MIN_WIDTH, MIN_HEIGHT,
 * MAX_WIDTH or MAX_HEIGHT) to the cookie passed at construction. Which elements change and how
 * sizes are measured is left to the cookie's doAlign; each listener only picks the constant.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.alignment;

import de.telranix.pasw.topology.ui.desktop.spi.alignment.IAlignEqualization;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionsAlignEqualization {

    /**
     * MinWidth and MaxWidth differ only in the constant, and the height variants follow the same
     * pattern.
     */
    public static class MinWidth implements ActionListener {

        private final IAlignEqualization m_Cookie;

        /**
         * No null check is made; the reference is used as-is on each click.
         */
        public MinWidth(IAlignEqualization cookie) {
            m_Cookie = cookie;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            m_Cookie.doAlign(IAlignEqualization.Size.MIN_WIDTH);
        }
    }

    public static class MinHeight implements ActionListener {

        private final IAlignEqualization m_Cookie;

        public MinHeight(IAlignEqualization cookie) {
            m_Cookie = cookie;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            m_Cookie.doAlign(IAlignEqualization.Size.MIN_HEIGHT);
        }
    }

    public static class MaxWidth implements ActionListener {

        private final IAlignEqualization m_Cookie;

        public MaxWidth(IAlignEqualization cookie) {
            m_Cookie = cookie;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            m_Cookie.doAlign(IAlignEqualization.Size.MAX_WIDTH);
        }
    }

    public static class MaxHeight implements ActionListener {

        private final IAlignEqualization m_Cookie;

        public MaxHeight(IAlignEqualization cookie) {
            m_Cookie = cookie;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            m_Cookie.doAlign(IAlignEqualization.Size.MAX_HEIGHT);
        }
    }

}
