/*
 * Shows one checkbox per value validation kind, ticked from the current global settings, and saves
 * the ticked set back through ValueValidatorSettings when the button is pressed. Each kind is
 * wrapped with its translated name and a Boolean model. The ListView renders the wrappers, and the
 * submit handler reads the same models to build the new set. Success and failure are reported as
 * feedback messages, and failures are also logged.
 */
package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.device.core.storage.api.validation.ValueValidationEnum;
import de.telranix.pasw.device.core.storage.api.validation.ValueValidatorSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;

/**
 * Component for global configuration of ValueValidation, so all Devices are validated
 * with the same rules.
 */
public class ValueValidationConfigComponent extends Panel {

	/**
	 * The same list feeds the ListView and onSubmitInternal, so the checkbox models written by the
	 * form are the ones read on save.
	 */
	private final List<ValidationEnumWrapper> m_Validations;

	public ValueValidationConfigComponent(String id) {
		super(id);

		// Read once when the panel is built; settings changed elsewhere afterwards are not shown
		// until a new panel is created.
		EnumSet<ValueValidationEnum> currentSettings = ValueValidatorSettings.getDefault().getCurrentSettings();

		//add validations panel with checkbox
		Form form = new Form("form");
		add(form);
		m_Validations = new ArrayList<>();

		EnumSet<ValueValidationEnum> valueValidations = EnumSet.allOf(ValueValidationEnum.class);
		// TIME_IN_FUTURE gets no row, so a save never puts it in the new set.
		valueValidations.remove(ValueValidationEnum.TIME_IN_FUTURE);
		for (ValueValidationEnum validation : valueValidations) {
			m_Validations.add(new ValidationEnumWrapper(validation,
				new Model(currentSettings.contains(validation))));
		}

		ListView listView = new ListView("list", m_Validations) {
			@Override
			protected void populateItem(ListItem item) {

				final ValidationEnumWrapper wrapper = (ValidationEnumWrapper)item.getModelObject();
				item.add(new Label("nameValidation", wrapper.getName()));
				CheckBox checkBox = new CheckBox("checkValidation", wrapper.getModel());
				item.add(checkBox);
			}
		};
		// Reusing items keeps the same CheckBox components across submits, so their input and
		// models survive instead of being rebuilt.
		listView.setReuseItems(true);
		form.add(listView);

		form.add(new Button("setValueValidationConfig")
		{

			@Override
			public void onSubmit()
			{
				onSubmitInternal();
			}
		});
	}

	private void onSubmitInternal() {
		try {
			// Starts empty and adds only ticked kinds; for example, rows ticked on, off, on yield
			// a set holding the first and third kinds.
			EnumSet<ValueValidationEnum> newSet = EnumSet.noneOf(ValueValidationEnum.class);
			for (ValidationEnumWrapper weekdayWrapper : m_Validations) {
				if(weekdayWrapper.getModel().getObject().booleanValue()){
					newSet.add(weekdayWrapper.getValidationEnum());
				}
			}
			ValueValidatorSettings.getDefault().saveSettings(newSet);
			info(getString("SavedValCOnfigSuccessful"));
		} catch(Exception ex){
			// The message is the localized prefix followed by the exception's message, each
			// preceded by a space.
			error(String.format(" %s %s", getString("ConfigErrorPrefSaving"), ex.getLocalizedMessage()));
			Logger.getLogger(ValueValidationConfigComponent.class.getName()).log(Level.WARNING,
				"Error saving value validation config to preferences!",ex);
		}
	}

	private void addFormInternal(Form form, FormComponent comp, boolean req) {
		form.add(new FormComponentFeedbackBorder("border-" + comp.getId()).add(comp.setRequired(req).setMarkupId("mail-" + comp.getId()).setOutputMarkupId(true)));
	}

	/**
	 * Enum Wrapper for displaying the enum in a ListView
	 */
	private static class ValidationEnumWrapper implements Serializable{

		private final ValueValidationEnum m_Validation;
		private final String m_Name;
		private final Model<Boolean> m_Model;

		/**
		 * The translated name is read once here and kept for display in the list.
		 */
		public ValidationEnumWrapper(ValueValidationEnum weekDay, Model<Boolean> model) {
			m_Validation = weekDay;
			m_Model = model;
			m_Name = weekDay.getTranslatedDescription();
		}

		public ValueValidationEnum getValidationEnum()
		{
			return m_Validation;
		}
		public Model<Boolean> getModel() {
			return m_Model;
		}

		public String getName()
		{
			return m_Name;
		}
		@Override
		public String toString()
		{
			return "ValueValidationEnum{" + "validationEnum=" + m_Validation
				+ ", name=" + m_Name + ", m_Model=" + m_Model + '}';
		}
	}
}
