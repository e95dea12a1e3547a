package de.telranix.pasw.alarm.ui.notification.panels;

import de.telranix.pasw.alarm.api.configuration.IConfigurationItemAlarmNotification;
import de.telranix.pasw.configurationitems.spi.ENotificationAction;
import de.telranix.pasw.configurationui.RadioElementEditor;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Edits the notification action of an alarm: one radio button for each action the config item
 * offers.
 */
public class AlarmSelectNotificationPanel extends JPanel
{
    private final ButtonGroup m_Group = new ButtonGroup();

    public AlarmSelectNotificationPanel()
    {
	setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    }

    /**
     * Must be called before the panel is used; it adds the radio buttons bound to the action element.
     */
    public void setConfig(IConfigurationItemAlarmNotification config)
    {
	JLabel lbNotification = new JLabel();
	Mnemonics.setLocalizedText(lbNotification, NbBundle.getMessage(AlarmSelectNotificationPanel.class, "AlarmSelectNotificationPanel.lbNotification.text")); // NOI18N
	add(lbNotification);
	for (ENotificationAction action : config.getActions())
	{
	    RadioElementEditor<ENotificationAction> editor = new RadioElementEditor<>();
	    editor.setElement(config.getAction(), action, m_Group);
	    editor.setLabel(action.toString());
	    editor.setAlignmentX(0.0F);
	    add(editor);
	}
    }
}
