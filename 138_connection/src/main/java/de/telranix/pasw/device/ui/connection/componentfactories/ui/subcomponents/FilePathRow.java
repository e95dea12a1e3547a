package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.TextElementEditor;

import javax.swing.JLabel;

/**
 * Part of the ConnectionSettings panel to configure filepath for a
 * textfile-connection to a PASW-device.
 */
public class FilePathRow extends StringElementRow
{
	/**
	 * Uses the same row slot as HostNameRow.
	 */
	private static final int POSITION = RowEnumeration.HOSTNAME.getRowPosition();

	private final JLabel m_LabelHost;
	private Element<String> m_ElemFilePath;

	/**
	 * Creates a new {@code FilePathRow}.
	 */
	public FilePathRow(TextElementEditor tee)
	{
		// The editor comes from the caller and is used as given; unlike the other rows, no
		// component name is set here.
		this(POSITION, createLabelHost(), tee);
	}

	/**
	 * Creates a new {@code FilePathRow} as specialization of the
	 * {@link StringElementRow}--class with a {@link JLabel} to display the
	 * name of an {@link Element}, and the {@link TextElementEditor} with
	 * controls to edit/configure the element.
	 */
	private FilePathRow(int position, JLabel labelHost, TextElementEditor teeHost)
	{
		super(position, labelHost, null, teeHost, null);
		this.m_LabelHost = labelHost;
	}

	private static JLabel createLabelHost()
	{
		final JLabel labelHost = new JLabel();
		labelHost.setName("lbHost");
		return labelHost;
	}

	@Override
	public void updateLanguage()
	{
		m_LabelHost.setText(Bundle.IPConnection_FilePath());
	}

	/**
	 * The element is kept as well as passed on, so getElementFilePath can return it.
	 */
	@Override
	public void setElement(Element<String> ele)
	{
		super.setElement(ele);
		this.m_ElemFilePath = ele;
	}

	/**
	 * Returns the last element given to setElement; null before the first call or after setting
	 * null.
	 */
	public Element<String> getElementFilePath()
	{
		return m_ElemFilePath;
	}
}
