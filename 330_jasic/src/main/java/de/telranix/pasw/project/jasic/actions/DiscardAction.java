/*
 * Action that discards the state of one Jasic data object by calling that object's discard method.
 */
package de.telranix.pasw.project.jasic.actions;

import de.telranix.pasw.project.jasic.JasicDataObject;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;

import org.openide.util.Exceptions;

public class DiscardAction extends AbstractAction {
        private final JasicDataObject m_JasicDO;

        public DiscardAction(JasicDataObject jasicDO) {
            this.m_JasicDO = jasicDO;
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                m_JasicDO.discard();
            } catch (IOException ex) {
                // An IOException is only reported through the platform's exception handler; the
                // action gives no other feedback.
                Exceptions.printStackTrace(ex);
            }
        }
    }
