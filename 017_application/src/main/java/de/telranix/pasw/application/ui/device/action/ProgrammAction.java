package de.telranix.pasw.application.ui.device.action;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.IDeviceSelectionPanel;
import de.telranix.pasw.application.ui.programming.ProgrammingPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.services.IBasicService;
import de.telranix.pasw.ui.TelranixFrame;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Action, um die Programmierungsschnittstelle für ein Gerät zu starten.
 *
 */
public class ProgrammAction extends TelranixAction implements ISelectionSensitiveAction
{
	/** Panel, auf dem diese Action ausgeführt werden soll */
	private final IDeviceSelectionPanel m_Panel;

	/**
	 * Erzeugt die Action.
	 *
	 * @param panel Panel, auf dem diese Action ausgeführt werden soll.
	 */
	public ProgrammAction(IDeviceSelectionPanel panel)
	{
		m_Panel = panel;

		URL url = getClass().getResource("/de/telranix/pasw/application/images/graphical_programming.png");

		putValue(MNEMONIC_KEY, (int) KeyEvent.VK_A);
		// Sets the initial label; calling updateLanguage again replaces NAME with the text for the
		// current language.
		updateLanguage();
		putValue(SMALL_ICON, new ImageIcon(url));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateLanguage()
	{
		putValue(NAME, ResourceTool.getResource("PASW.ProgramDevice"));  //$NON-NLS-1$
	}

	/**
	 * Zeigt die Programmierungsschnittstelle für das ausgewählte Gerät.
	 */
	@Override
	public void run()
	{
		// Guards against an empty selection, where get(0) would throw.
		if (m_Panel.getSelectedDevices().isEmpty() == true)
		{
			return;
		}

		// Only the first selected device is opened; selectionChanged enables the action just for a
		// single selection.
		DeviceInformation information = m_Panel.getSelectedDevices().get(0);
		// Devices without IBasicService are ignored silently, matching the enable rule.
		if (information.getDevice().hasService(IBasicService.class) == true)
		{
			ProgrammingPanel panel = new ProgrammingPanel(m_Panel.getProject());
			panel.setDevice(information);

			TelranixFrame frame = new TelranixFrame(panel);
			frame.setVisible(true);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void selectionChanged(List<DeviceInformation> infos)
	{
		boolean enabled = false;
		// Enabled only for exactly one selected device that offers IBasicService.
		if (infos.size() == 1)
		{
			if (infos.get(0).getDevice().hasService(IBasicService.class) == true)
			{
				enabled = true;
			}
		}

		setEnabled(enabled);
	}
}
