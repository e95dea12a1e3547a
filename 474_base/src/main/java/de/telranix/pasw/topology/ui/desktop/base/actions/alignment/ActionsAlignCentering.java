/*
 * Groups two button listeners that center elements through an IAlignCentering. Horizontally and
 * Vertically each pass their fixed direction to doAlign on a click and ignore the event itself.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.alignment;

import de.telranix.pasw.topology.ui.desktop.spi.alignment.IAlignCentering;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionsAlignCentering {

    public static class Horizontally implements ActionListener {

        private final IAlignCentering m_Cookie;

        /**
         * The cookie is fixed at construction; a null one fails only when the button is clicked.
         */
        public Horizontally(IAlignCentering cookie) {
            m_Cookie = cookie;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            m_Cookie.doAlign(IAlignCentering.Direction.HORIZONTALLY);
        }
    }

    public static class Vertically implements ActionListener {

        private final IAlignCentering m_Cookie;

        public Vertically(IAlignCentering cookie) {
            m_Cookie = cookie;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            m_Cookie.doAlign(IAlignCentering.Direction.VERTICALLY);
        }
    }

}
