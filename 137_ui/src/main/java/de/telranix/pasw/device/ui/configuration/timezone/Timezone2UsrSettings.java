/*
 * A Swing sub-panel for editing a daylight saving start and end as year, month, day, hour and an
 * optional minute, using element editors fed from the ITimezone2 item of a configuration.
 * setConfiguration fetches that item, keeps it in m_Timezone, and hands each start and end getter
 * result to its matching editor; it hides the minute editors whose element is null. setEnabled
 * reads m_Timezone again to keep absent minute editors disabled, so its outcome depends on whether
 * setConfiguration has already run. The reload, commit and close hooks are empty, and labels take
 * their text from resource keys in updateLanguage.
 */
package de.telranix.pasw.device.ui.configuration.timezone;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone2;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.util.EnumSet;

import javax.swing.JPanel;

public class Timezone2UsrSettings extends JPanel implements IConfigurationSubPanel {
	/**
	 * Creates new form Timezone2UsrSettings
	 */
	public Timezone2UsrSettings() {
		// initComponents must come first because it creates the labels that updateLanguage sets
		// text on; before that the label fields are null.
		initComponents();
		updateLanguage();
	}

	/**
	 * Returns null, and willCreatePanel answers false, so no further panel is created for any
	 * device or configuration.
	 */
	@Override
	public IConfigurationSubPanel createNewPanel(final IDevice device, final IConfiguration config) {
		return null;
	}

	@Override
	public void reload() {}
	/**
	 * Empty, so this class itself passes nothing from the editors back to the configuration.
	 */
	@Override
	public void commit() {}
	@Override
	public void close() {}
	@Override
	public boolean willCreatePanel(IDevice device, IConfiguration config) {
		return false;
	}

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);

		lbStartDayLightSavingLabel.setEnabled(enabled);
		lbEndDayLightSavingLabel.setEnabled(enabled);

		lbYear.setEnabled(enabled);
		lbMonth.setEnabled(enabled);
		lbDay.setEnabled(enabled);
		lbHour.setEnabled(enabled);
		// The minute label is enabled only when a timezone is loaded and both minute elements
		// exist. Before setConfiguration, setEnabled(true) therefore disables this label while
		// both minute editors become enabled. With only a start minute, the label is also disabled
		// here, even though setConfiguration enables it.
		lbMinute.setEnabled(enabled
						   && (m_Timezone != null
						   && m_Timezone.getStartMinute() != null
						   && m_Timezone.getEndMinute() != null));

		editStartYear.setEnabled(enabled);
		editStartMonth.setEnabled(enabled);
		editStartDay.setEnabled(enabled);
		editStartHour.setEnabled(enabled);

		editEndYear.setEnabled(enabled);
		editEndMonth.setEnabled(enabled);
		editEndDay.setEnabled(enabled);
		editEndHour.setEnabled(enabled);

		// without a loaded timezone the minute editors just follow the panel state
		editStartMinute.setEnabled(enabled
								  && (m_Timezone == null
								  || m_Timezone.getStartMinute() != null));
		// Decided independently of the start minute. For example, with start minute null and end
		// minute present, setEnabled(true) leaves editStartMinute disabled and enables
		// editEndMinute.
		editEndMinute.setEnabled(enabled
								&& (m_Timezone == null
								|| m_Timezone.getEndMinute() != null));
	}

	/**
	 * Null until setConfiguration runs; setEnabled uses it to tell whether each minute element
	 * exists.
	 */
	private ITimezone2 m_Timezone = null;

	public void setConfiguration(final IConfiguration config) {
		// The returned item is dereferenced immediately, so the configuration must contain an
		// ITimezone2 item.
		m_Timezone = config.getConfigurationItem(ITimezone2.class);

		editStartYear.setElement(m_Timezone.getStartYear());
		// The month editor is given every Month constant as its set of choices, so no month is
		// excluded for either the start or the end.
		editStartMonth.setElement(m_Timezone.getStartMonth(), EnumSet.allOf(Month.class));
		editStartDay.setElement(m_Timezone.getStartDay());
		editStartHour.setElement(m_Timezone.getStartHour());
		// The minute element is optional. When it is null, the editor is both disabled and hidden.
		// GroupLayout by default leaves invisible components out of the layout, so the hidden
		// editor takes up no space in its row.
		if (m_Timezone.getStartMinute() != null) {
			editStartMinute.setElement(m_Timezone.getStartMinute());
		} else {
			editStartMinute.setEnabled(false);
			editStartMinute.setVisible(false);
		}

		editEndYear.setElement(m_Timezone.getEndYear());
		editEndMonth.setElement(m_Timezone.getEndMonth(), EnumSet.allOf(Month.class));
		editEndDay.setElement(m_Timezone.getEndDay());
		editEndHour.setElement(m_Timezone.getEndHour());
		if (m_Timezone.getEndMinute() != null) {
			editEndMinute.setElement(m_Timezone.getEndMinute());
		} else {
			editEndMinute.setEnabled(false);
			editEndMinute.setVisible(false);
		}
		// The minute label is hidden only when both minute elements are missing. If either exists,
		// it stays visible above the minute column.
		if (m_Timezone.getStartMinute() == null && m_Timezone.getEndMinute() == null) {
			lbMinute.setVisible(false);
		}
		// Enabled when at least one minute exists. For example, start minute present and end
		// minute null gives true here, whereas setEnabled requires both to exist.
		lbMinute.setEnabled(m_Timezone.getStartMinute() != null || m_Timezone.getEndMinute() != null);
	}

	@Override
	public void updateLanguage() {
		// Overwrites the placeholder texts from initComponents with the resource text for each
		// key, one key per label. The day label uses the key TimezonePanel.Day2.
		String res = "TimezonePanel.StartDayLightSaving";
		String text = ResourceTool.getResource(res);
		lbStartDayLightSavingLabel.setText(text);
		res = "TimezonePanel.EndDayLightSaving";
		text = ResourceTool.getResource(res);
		lbEndDayLightSavingLabel.setText(text);
		res = "TimezonePanel.Year";
		text = ResourceTool.getResource(res);
		lbYear.setText(text);
		res = "TimezonePanel.Month";
		text = ResourceTool.getResource(res);
		lbMonth.setText(text);
		res = "TimezonePanel.Day2";
		text = ResourceTool.getResource(res);
		lbDay.setText(text);
		res = "TimezonePanel.Hour";
		text = ResourceTool.getResource(res);
		lbHour.setText(text);
		res = "TimezonePanel.Minute";
		text = ResourceTool.getResource(res);
		lbMinute.setText(text);
	}

	@Override
	public String getTitle() {
		return ResourceTool.getResource("TimezonePanel.Title");
	}

	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return "PASW.Config.Timezone";
	}

	/**
	 * One editor per date part for each end of the period. Both month fields are SetElementEditor,
	 * chosen from a set of values, while the others are IntegerElementEditor.
	 */
	private de.telranix.pasw.configurationui.IntegerElementEditor editEndDay;
	private de.telranix.pasw.configurationui.IntegerElementEditor editEndHour;
	private de.telranix.pasw.configurationui.IntegerElementEditor editEndMinute;
	private de.telranix.pasw.configurationui.SetElementEditor editEndMonth;
	private de.telranix.pasw.configurationui.IntegerElementEditor editEndYear;
	private de.telranix.pasw.configurationui.IntegerElementEditor editStartDay;
	private de.telranix.pasw.configurationui.IntegerElementEditor editStartHour;
	private de.telranix.pasw.configurationui.IntegerElementEditor editStartMinute;
	private de.telranix.pasw.configurationui.SetElementEditor editStartMonth;
	private de.telranix.pasw.configurationui.IntegerElementEditor editStartYear;
	private javax.swing.JLabel lbDay;
	private javax.swing.JLabel lbEndDayLightSavingLabel;
	private javax.swing.JLabel lbHour;
	private javax.swing.JLabel lbMinute;
	private javax.swing.JLabel lbMonth;
	private javax.swing.JLabel lbStartDayLightSavingLabel;
	private javax.swing.JLabel lbYear;

	// <editor-fold
	// defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {
		// Creates every label and editor, gives each a component name and placeholder text, then
		// builds the layout. It must run before any method that touches these fields.
		lbYear = new javax.swing.JLabel();
		lbStartDayLightSavingLabel = new javax.swing.JLabel();
		editStartYear = new de.telranix.pasw.configurationui.IntegerElementEditor();
		lbEndDayLightSavingLabel = new javax.swing.JLabel();
		editEndYear = new de.telranix.pasw.configurationui.IntegerElementEditor();
		editEndMonth = new de.telranix.pasw.configurationui.SetElementEditor();
		editStartMonth = new de.telranix.pasw.configurationui.SetElementEditor();
		lbMonth = new javax.swing.JLabel();
		lbDay = new javax.swing.JLabel();
		editStartDay = new de.telranix.pasw.configurationui.IntegerElementEditor();
		editEndDay = new de.telranix.pasw.configurationui.IntegerElementEditor();
		editEndHour = new de.telranix.pasw.configurationui.IntegerElementEditor();
		editStartHour = new de.telranix.pasw.configurationui.IntegerElementEditor();
		lbHour = new javax.swing.JLabel();
		lbMinute = new javax.swing.JLabel();
		editStartMinute = new de.telranix.pasw.configurationui.IntegerElementEditor();
		editEndMinute = new de.telranix.pasw.configurationui.IntegerElementEditor();

		setName("Form"); 

		lbYear.setText("jLabel3");
		lbYear.setName("lbYear"); 

		lbStartDayLightSavingLabel.setText("jLabel3");
		lbStartDayLightSavingLabel.setName("lbStartDayLightSavingLabel"); 

		editStartYear.setName("editStartYear"); 

		lbEndDayLightSavingLabel.setText("jLabel9");
		lbEndDayLightSavingLabel.setName("lbEndDayLightSavingLabel"); 

		editEndYear.setName("editEndYear"); 

		editEndMonth.setName("editEndMonth"); 

		editStartMonth.setName("editStartMonth"); 

		lbMonth.setText("jLabel4");
		lbMonth.setName("lbMonth"); 

		lbDay.setText("jLabel5");
		lbDay.setName("lbDay"); 

		editStartDay.setName("editStartDay"); 

		editEndDay.setName("editEndDay"); 

		editEndHour.setName("editEndHour"); 

		editStartHour.setName("editStartHour"); 

		lbHour.setText("jLabel7");
		lbHour.setName("lbHour"); 

		lbMinute.setText("jLabel8");
		lbMinute.setName("lbMinute"); 

		editStartMinute.setName("editStartMinute"); 

		editEndMinute.setName("editEndMinute"); 

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Lays out six columns from left to right: row captions, year, month, day, hour and
		// minute. The month column has a preferred width of 180, and the other editor columns are
		// non-resizable groups sized to their widest member.
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
					.addComponent(lbStartDayLightSavingLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(lbEndDayLightSavingLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
					.addComponent(editEndYear, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(editStartYear, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(lbYear, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(editEndMonth, javax.swing.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
					.addComponent(editStartMonth, javax.swing.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
					.addComponent(lbMonth, javax.swing.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
					.addComponent(editStartDay, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(editEndDay, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(lbDay, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addGap(6, 6, 6)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
					.addComponent(editStartHour, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(editEndHour, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(lbHour, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
					.addComponent(editStartMinute, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(editEndMinute, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(lbMinute, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		// Builds three rows from top to bottom: the column header labels, the start row and the
		// end row, each aligned on baseline. Integer editors and row captions get a fixed height
		// of 22, while the month editors keep their own preferred height.
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbDay)
					.addComponent(lbHour)
					.addComponent(lbMinute)
					.addComponent(lbYear)
					.addComponent(lbMonth))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(editStartDay, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(editStartHour, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(editStartMinute, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(lbStartDayLightSavingLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(editStartYear, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(editStartMonth, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(editEndDay, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(editEndHour, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(editEndMinute, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(lbEndDayLightSavingLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(editEndYear, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(editEndMonth, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}
	// </editor-fold>
}
