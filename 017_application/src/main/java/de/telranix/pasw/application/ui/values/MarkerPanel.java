/*
 * Lets the user place a marker on a graph axis by choosing the axis, a position value and a label
 * text. setAxes fills the combo box with AxisContainer wrappers, and each selection change
 * prefills the unit label and value field from that axis's maximum. An axis whose maximum is a
 * Long is treated as a time axis in nanoseconds and is edited as a date-time string in the display
 * time zone. Any other axis is edited as a localized number, and getNumber converts the edited
 * text back the same way. setAxes must run before getAxis or getNumber, because until then the
 * combo box holds placeholder strings that cannot be cast to AxisContainer.
 */
package de.telranix.pasw.application.ui.values;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class MarkerPanel extends JPanel implements ITelranixPanel {

	private JComboBox cbAxis;
	private JLabel lbAxis;
	private JLabel lbText;
	private JLabel lbUnit;
	private JLabel lbValue;
	private JTextField tfText;
	private JTextField tfValue;

	public MarkerPanel() {
		initComponents();
		updateLanguage();
	}

	/**
	 * Throws ClassCastException while the combo box still holds placeholder strings, and
	 * NullPointerException when nothing is selected.
	 */
	public IAxis getAxis() {
		AxisContainer container = (AxisContainer) cbAxis.getSelectedItem();
		return container.getAxis();
	}

	/**
	 * Replaces the whole model. setSelectedIndex(0) fires an action event that runs
	 * cbAxisActionPerformed, so the unit and value fields show the first axis. An empty list makes
	 * setSelectedIndex(0) throw IllegalArgumentException.
	 */
	public void setAxes(List<IAxis> axes) {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		for (IAxis axis : axes)
			model.addElement(new AxisContainer(axis));

		cbAxis.setModel(model);
		cbAxis.setSelectedIndex(0);
	}

	private void initComponents() {

		lbAxis = new JLabel();
		cbAxis = new JComboBox();
		lbValue = new JLabel();
		tfValue = new JTextField();
		lbUnit = new JLabel();
		lbText = new JLabel();
		tfText = new JTextField();

		lbAxis.setText("jLabel1");

		// The placeholder items are set before the listener is attached, so they never reach
		// cbAxisActionPerformed and its AxisContainer cast.
		cbAxis.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		cbAxis.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				cbAxisActionPerformed(evt);
			}
		});

		lbValue.setText("jLabel2");

		lbText.setText("jLabel3");

		final GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
		        layout.createSequentialGroup().addContainerGap()
		                .addGroup(
		                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                                .addGroup(
		                                        layout.createSequentialGroup().addComponent(lbAxis)
		                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                                                .addComponent(cbAxis, 0, 324, Short.MAX_VALUE))
		                                .addGroup(
		                                        layout.createSequentialGroup().addComponent(lbValue)
		                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                                                .addComponent(tfValue, GroupLayout.DEFAULT_SIZE, 312,
		                                                        Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                                                .addComponent(lbUnit))
		                                .addGroup(
		                                        layout.createSequentialGroup().addComponent(lbText)
		                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                                                .addComponent(tfText, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)))
		                .addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
		        layout.createSequentialGroup().addContainerGap()
		                .addGroup(
		                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbAxis)
		                                .addComponent(cbAxis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
		                                        GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                .addGroup(
		                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbValue)
		                                .addComponent(tfValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
		                                        GroupLayout.PREFERRED_SIZE).addComponent(lbUnit))
		                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                .addGroup(
		                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbText)
		                                .addComponent(tfText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
		                                        GroupLayout.PREFERRED_SIZE)).addContainerGap(210, Short.MAX_VALUE)));
	}

	/**
	 * Prefills the value field with the selected axis's maximum. A Long maximum is taken as
	 * nanoseconds: 1500000000000000000 is divided down to 1500000000000 ms and formatted with the
	 * default date-time format in the display time zone, dropping any sub-millisecond part. Other
	 * numbers are formatted for the default locale, which keeps at most three fraction digits, so
	 * 12.34567 shows as 12.346.
	 */
	private void cbAxisActionPerformed(ActionEvent evt) {
		IAxis axis = ((AxisContainer) cbAxis.getSelectedItem()).getAxis();
		lbUnit.setText(axis.getUnit());

		Number valueNumber = axis.getMaxValue();
		if (valueNumber instanceof Long) {
			long value = valueNumber.longValue() / 1000000L; // nanoseconds -> milliseconds
			Calendar calendar = Calendar.getInstance(Global.getDisplayTimeZone());
			calendar.setTimeInMillis(value);
			Date date = calendar.getTime();

			DateFormat df = SimpleDateFormat.getDateTimeInstance();
			df.setCalendar(calendar);
			tfValue.setText(df.format(date));
		} else {
			NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
			tfValue.setText(nf.format(valueNumber));
		}
	}

	public String getText() {
		return tfText.getText();
	}

	/**
	 * Reverses the conversion used for display. On a time axis, the parsed date's milliseconds are
	 * multiplied by 1000000 and returned as a Long in nanoseconds. On any other axis the number is
	 * returned as a Double. Unparseable text yields zero of the matching type instead of an error.
	 * NumberFormat.parse also accepts a valid leading part, so "12abc" gives 12.0.
	 */
	public Number getNumber() {
		IAxis axis = ((AxisContainer) cbAxis.getSelectedItem()).getAxis();

		Number value;
		if (axis.getMaxValue() instanceof Long) { // DateTime Axis
			Calendar calendar = Calendar.getInstance(Global.getDisplayTimeZone());
			DateFormat df = SimpleDateFormat.getDateTimeInstance();
			df.setCalendar(calendar);
			try {
				Date date = df.parse(tfValue.getText());
				value = date.getTime() * 1000000L; // milliseconds -> nanoseconds
			} catch (ParseException e) {
				value = 0L;
			}
		} else {
			NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
			try {
				value = nf.parse(tfValue.getText()).doubleValue();
			} catch (ParseException e) {
				e.printStackTrace();
				value = 0.0;
			}
		}
		return value;
	}

	@Override
	public void updateLanguage() {
		lbAxis.setText(ResourceTool.getResource("MarkerPanel.Axis"));
		lbText.setText(ResourceTool.getResource("MarkerPanel.Text"));
		lbValue.setText(ResourceTool.getResource("MarkerPanel.Value"));
	}

	@Override
	public String getTitle() {
		return ResourceTool.getResource("MarkerPanel.Title");
	}

	/**
	 * No OK action is provided, and getCancelAction and getHelpID also return null.
	 */
	@Override
	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return null;
	}

	/**
	 * Wraps an axis so the combo box shows a label of the form "<localized orientation> [<unit>]"
	 * through toString, while getAxis still gives access to the axis itself.
	 */
	private static class AxisContainer {
		private final IAxis m_Axis;

		public AxisContainer(IAxis axis) {
			m_Axis = axis;
		}

		public IAxis getAxis() {
			return m_Axis;
		}

		@Override
		public String toString() {
			return String.format("%s [%s]", ResourceTool.getResource(m_Axis.getOrientation()), m_Axis.getUnit());
		}

	}

}
