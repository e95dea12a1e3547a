/*
 * Two click listeners that ask an IAlignDistribution cookie to distribute elements; one passes
 * HORIZONTALLY to doAlign and the other VERTICALLY. Neither uses any data from the event.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.alignment;

import de.telranix.pasw.topology.ui.desktop.spi.alignment.IAlignDistribution;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionsAlignDistribution {

    public static class Horizontally implements ActionListener {

        private final IAlignDistribution m_Cookie;

        /**
         * Each instance stays bound to one cookie for its lifetime, since the field is final.
         */
        public Horizontally(IAlignDistribution cookie) {
            m_Cookie = cookie;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            m_Cookie.doAlign(IAlignDistribution.Direction.HORIZONTALLY);
        }
    }

    /**
     * Same as Horizontally apart from the direction constant.
     */
    public static class Vertically implements ActionListener {

        private final IAlignDistribution m_Cookie;

        public Vertically(IAlignDistribution cookie) {
            m_Cookie = cookie;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            m_Cookie.doAlign(IAlignDistribution.Direction.VERTICALLY);
        }
    }

}
