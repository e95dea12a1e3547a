package de.telranix.pasw.application.ui.help;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Component;
import java.awt.Dimension;

import javax.help.Popup;
import javax.swing.JOptionPane;

/**
 * Action used to display a popup help page
 */
public class HelpPopupAction extends TelranixAction {
    /** the target ID used to open the help topic */
    private final String m_Topic;

    /** this resource is used to retrieve the popup title */
    private final String m_TitleResource;

    /** the component representing the target of the popup help */
    private final Component m_TargetComponent;

    /**
     * Creates a new help popup action
     * 
     * @param topic
     *            the ID to jump to
     * @param titleResource
     *            the resource ID to translate
     * @param targetComponent
     *            the target component this action accompanies to
     */
    public HelpPopupAction(final String topic, final String titleResource, final Component targetComponent) {
        super();

        m_Topic = topic;
        m_TitleResource = titleResource;
        m_TargetComponent = targetComponent;

    }

    /**
     * {@inheritDoc} <i>Updates the action title</i>
     * 
     * @see de.telranix.pasw.ui.actions.TelranixAction#updateLanguage()
     */
    @Override
    public void updateLanguage() {
        // m_TitleResource is a resource key, not display text, and it is looked up again on every
        // language change.
        setName(ResourceTool.getResource(m_TitleResource));
    }

    /**
     * {@inheritDoc} opens the popup
     * 
     * @see de.telranix.pasw.ui.actions.TelranixAction#run()
     */
    @Override
    public void run() {

        // Any exception raised while building or showing the popup, including one from the help
        // broker, ends in the error dialog below and does not propagate.
        try {
            // Open the popup
            final Popup popup =
                    (Popup)Popup.getPresentation(Global.getHelpBroker().getHelpSet(),
                                                 null);
            // The invoker anchors the popup to the target component. The popup size is fixed at
            // 250 x 200 pixels.
            popup.setInvoker(m_TargetComponent);
            popup.setCurrentID(m_Topic);
            popup.setSize(new Dimension(250,
                                        200));
            popup.setDisplayed(true);
        } catch (final Exception e) {

            // In case an error occurred display an error message
            final String title =
                    ResourceTool.getResource("PASW.Error"); //$NON-NLS-1$
            final String modalText =
                    ResourceTool.getResource("PASW.CouldNotShowTopic"); //$NON-NLS-1$

            // The error dialog is parented to the same component the popup would have belonged to.
            JOptionPane.showMessageDialog(m_TargetComponent,
                                          modalText,
                                          title,
                                          JOptionPane.ERROR_MESSAGE);

        }

    }
}
