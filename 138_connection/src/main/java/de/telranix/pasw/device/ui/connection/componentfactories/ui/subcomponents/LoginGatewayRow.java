package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.TextElementEditor;

import javax.swing.JLabel;

/**
 * Part of the ConnectionSettings panel to configure a login-name for a
 * gateway-connection to a PASW-device.
 */
public class LoginGatewayRow extends StringElementRow
{
	/**
	 * Row slot comes from RowEnumeration.
	 */
	private static final int POSITION = RowEnumeration.EASY_GATEWAY_LOGIN.getRowPosition();

	private final JLabel m_LabelLogin;

	/**
	 * Creates a new {@code LoginGatewayRow}.
	 */
	public LoginGatewayRow()
	{
		this(POSITION, createLabelLogin(), createEditor());
	}

	/**
	 * Creates a new {@code LoginGatewayRow} as specialization of the
	 * {@link StringElementRow}--class with a {@link JLabel} to display the
	 * name of an {@link Element}, and the {@link TextElementEditor} with
	 * controls to edit/configure the element.
	 */
	private LoginGatewayRow(int position, JLabel labelLogin, TextElementEditor teeLogin)
	{
		// No description or unit label; the caption label is kept for updateLanguage.
		super(position, labelLogin, null, teeLogin, null);
		this.m_LabelLogin = labelLogin;
	}

	private static JLabel createLabelLogin()
	{
		final JLabel labelLogin = new JLabel();
		// Fixed component names for label and editor; keep them stable if anything looks them up
		// by name.
		labelLogin.setName("lbLoginGateway");
		return labelLogin;
	}

	private static TextElementEditor createEditor()
	{
		final TextElementEditor teeLogin = new TextElementEditor();
		teeLogin.setName("teeLoginGateway");
		return teeLogin;
	}

	@Override
	public void updateLanguage()
	{
		// Label is blank until this first runs.
		m_LabelLogin.setText(Bundle.EasyGatewayConnection_GatewayLogin());
	}
}
