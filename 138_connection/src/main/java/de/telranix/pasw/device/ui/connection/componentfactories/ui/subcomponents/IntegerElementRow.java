package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import javax.swing.JLabel;

/**
 * This abstract class represents a row of elements in a PASW configuration
 * panel.
 *
 */
abstract public class IntegerElementRow extends ComponentRow<Integer>
{
	/**
	 * Kept typed so setElement can pass the range and step size that the base class does not know
	 * about.
	 */
	private final SpinnerIntegerElementEditor m_Editor;

	/**
	 * Constructs a new {@link IntegerElementRow} with the given position,
	 * captionLabel, descriptionLabel, editor and unitLabel.
	 *
	 * @param position
	 *            The position of the row.
	 * @param captionLabel
	 *            The label containing the caption text.
	 * @param descriptionLabel
	 *            The label containing the description text.
	 * @param editor
	 *            The {@link SpinnerIntegerElementEditor} for editing the integer element.
	 * @param unitLabel
	 *            The label containing the unit text.
	 */
	public IntegerElementRow(int position, JLabel captionLabel, JLabel descriptionLabel, SpinnerIntegerElementEditor editor, JLabel unitLabel)
	{
		super(position, captionLabel, descriptionLabel, editor, unitLabel);
		this.m_Editor = editor;
	}

	/**
	 * Sets the integer element with the given minimum value, maximum value, and
	 * step size.
	 *
	 * @param ele
	 *            The {@link Element} representing the integer element.
	 * @param minValue
	 *            The minimum value of the integer element.
	 * @param maxValue
	 *            The maximum value of the integer element.
	 * @param stepSize
	 *            The step size for incrementing or decrementing the integer
	 *            element.
	 */
	public void setElement(Element<Integer> ele, int minValue, int maxValue, int stepSize)
	{
		// The bounds and step size are passed on unchanged; this row itself neither checks them
		// nor reorders them.
		m_Editor.setElement(ele, minValue, maxValue, stepSize);
	}

	@Override
	public void closeConfig()
	{
		// Unbinds the element; the zero range just fills the bounds while nothing is bound.
		m_Editor.setElement(null, 0, 0, 0);
	}
}
