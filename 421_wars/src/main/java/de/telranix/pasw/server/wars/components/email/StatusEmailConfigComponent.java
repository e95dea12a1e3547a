/*
 * Edits the schedule of the periodic status mail (recipient, hour of day, active flag and sending
 * weekdays) beneath a panel showing the last and next send times. The text fields and the active
 * checkbox bind by name to the configuration taken from IStatusMailProvider. The weekdays go
 * through per-day Boolean models in m_WeekDays and are folded into an EnumSet only when the save
 * button submits. Toggling the active checkbox updates the configuration and enables or disables
 * the other form children via Ajax. The same routine also runs at the end of the constructor, so
 * the initial state matches the stored flag. A form validator requires at least one weekday while
 * the mail is active.
 */
package de.telranix.pasw.server.wars.components.email;

import de.telranix.pasw.device.core.api.tools.WeekDay;
import de.telranix.pasw.web.status.mail.api.IStatusMailConfiguration;
import de.telranix.pasw.web.status.mail.api.IStatusMailProvider;
import de.telranix.pasw.web.status.mail.api.StatusMailConfigPersistException;
import de.telranix.pasw.web.status.mail.api.StatusMailException;

import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.RequiredTextField;
import org.apache.wicket.markup.html.form.validation.IFormValidator;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.validation.ValidationError;
import org.apache.wicket.validation.validator.RangeValidator;
import org.openide.util.Lookup;

public class StatusEmailConfigComponent extends Panel {

    private static final Logger LOG = Logger.getLogger(StatusEmailConfigComponent.class.getName());
    /**
     * Shared by the form's property model and onSubmitInternal; onLoadAndCheckboxChange also
     * writes the active flag into it directly.
     */
    private final IStatusMailConfiguration m_Configuration;
    /**
     * Holds one wrapper per weekday in display order. Each wrapper carries the Boolean model its
     * checkbox edits, and onSubmitInternal reads these models instead of the configuration's
     * weekdays.
     */
    private final List<WeekdayWrapper> m_WeekDays;

    public StatusEmailConfigComponent(String id) {
        super(id);

        add(new StatusEmailStatusComponent("status"));

        IStatusMailProvider statusMailProv = Lookup.getDefault().lookup(IStatusMailProvider.class);
        m_Configuration = statusMailProv.getConfiguration();

        // create the form with Config as Form-Model
        final Form form = new Form("form", new CompoundPropertyModel(m_Configuration));
        add(form);

        // mail receiver
        addFormInternal(form, new RequiredTextField("recipient"));

        // the hour of day(0-23)
        FormComponent timetextfield = new RequiredTextField("time", Integer.class).add(new RangeValidator(0, 23));
        addFormInternal(form, timetextfield);

        m_WeekDays = new ArrayList<>();
        // The session locale is used only for the day names; the order comes from the set built on
        // the next line.
        Locale locale = this.getSession().getLocale();
        // week order starts with the first day of week of the JVM default locale
        TreeSet<WeekDay> userWeekSortedSet = new TreeSet<>(WeekDay.getComperator(WeekDay.forCalendarNumber(Calendar.getInstance().getFirstDayOfWeek())));

        // Adding every WeekDay constant lets the set's comparator decide their order.
        userWeekSortedSet.addAll(EnumSet.allOf(WeekDay.class));

        // The stored weekdays only seed each checkbox's initial state; later edits stay in the
        // wrapper models until save.
        EnumSet<WeekDay> oldWeekDaySet = m_Configuration.getWeekdays();

        for (WeekDay weekDay : userWeekSortedSet) {
            m_WeekDays.add(new WeekdayWrapper(weekDay, new Model<>(oldWeekDaySet.contains(weekDay)), locale));
        }

        // populateItem fills this list as rows are created, so it starts empty. The validator
        // holds the same list and sees the checkboxes once they exist.
        ArrayList<CheckBox> cbs = new ArrayList<>();
        final ListView listView = new ListView("list", m_WeekDays) {
            @Override
            protected void populateItem(ListItem item) {
                WeekdayWrapper wrapper = (WeekdayWrapper) item.getModelObject();
                item.add(new Label("nameWeekday", wrapper.getName()));
                CheckBox checkBox = new CheckBox("checkWeekday", wrapper.getModel());
                // The markup id is nameWeekday followed by the day's cron number.
                checkBox.setMarkupId("nameWeekday" + wrapper.getWeekDay().getCronNumber());
                item.add(checkBox);
                cbs.add(checkBox);
            }

        };

        // Reusing items keeps the same checkboxes across requests, so posted input and validation
        // errors survive re-rendering.
        listView.setReuseItems(true);
        form.add(listView);

        // is mail service active
        final CheckBox checkBox = new CheckBox("active");
        // The behaviour updates the checkbox model before onUpdate, which then re-applies
        // enablement and repaints the whole form.
        checkBox.add(new OnChangeAjaxBehavior() {
            @Override
            protected void onUpdate(AjaxRequestTarget target) {
                onLoadAndCheckboxChange(form, checkBox);
                target.add(form);
            }
        });

        // add the form validator for the weekdays
        IWeekDayValidator weekDayValidator = new IWeekDayValidator(cbs, checkBox);
        // Because the checkboxes are declared as dependents, Wicket runs this validator only after
        // those checkboxes have validated.
        form.add(weekDayValidator);

        Button button = new Button("setStatusMailConfig") {
            @Override
            public void onSubmit() {
                onSubmitInternal();
            }
        };

        form.add(button);
        // Optional, unlike the other fields, and bound to the configuration's active property.
        addFormInternal(form, checkBox, false);

        // Applies enablement once at construction, so an inactive configuration starts with its
        // fields disabled.
        onLoadAndCheckboxChange(form, checkBox);
    }

    /**
     * Reads the checkbox value and stores it as the active flag. When the value is anything but
     * TRUE, including null, all children except the checkbox and the save button are disabled.
     * Wicket skips input processing for disabled components, so their models keep their values
     * while the mail is inactive.
     */
    private void onLoadAndCheckboxChange(Form form, CheckBox checkBox) {
        Boolean checked = isCheckBoxChecked(checkBox);

        m_Configuration.setActive(checked);

        if (Boolean.TRUE.equals(checked)) {
            // reenable all
            form.streamChildren().forEach(c -> c.setEnabled(true));
        } else {
            // disable everything except the check box and the submit button, so the user can re-activate everything
            form.streamChildren().filter((Component c) -> {
                // Matched by id, so the literal must match the save button's id in the constructor
                // or the button gets disabled too.
                return !c.getId().equals(checkBox.getId()) && !c.getId().equals("setStatusMailConfig");
            }).forEach(c -> c.setEnabled(false));

        }
    }

    /**
     * getValue returns the posted input when there is one and otherwise the model value, which the
     * application's Boolean converter turns into a Boolean.
     */
    private Boolean isCheckBoxChecked(CheckBox checkBox) {
        return getConverter(Boolean.class).convertToObject(checkBox.getValue(), getLocale());
    }

    /**
     * Rebuilds the weekday set from the wrapper models and stores it on the configuration before
     * handing the whole object to the provider. A persistence failure shows a feedback error and
     * is logged as SEVERE.
     */
    private void onSubmitInternal() {
        try {
            IStatusMailProvider smp = Lookup.getDefault().lookup(IStatusMailProvider.class);

            // get the selected week days
            EnumSet<WeekDay> selected = EnumSet.noneOf(WeekDay.class);
            for (WeekdayWrapper weekdayWrapper : m_WeekDays) {
                // Each model was seeded with a Boolean at construction, and only days whose model
                // is true land in the set.
                if (weekdayWrapper.getModel().getObject()) {
                    selected.add(weekdayWrapper.getWeekDay());
                }
            }

            m_Configuration.setWeekdays(selected);

            smp.setConfiguration(m_Configuration);

            this.info(getString("SavedStatusCOnfigSuccessful"));
        } catch (StatusMailException | StatusMailConfigPersistException ex) {
            this.error(String.format(" %s %s", getString("ServerNameErrorPrefSaving"), ex.getLocalizedMessage()));
            LOG.log(Level.SEVERE, "Error saving status mail config to preferences!", ex);
        }
    }

    private void addFormInternal(Form form, FormComponent comp) {
        addFormInternal(form, comp, true);
    }

    private void addFormInternal(Form form, FormComponent comp, boolean req) {
        form.add(comp.setRequired(req).setMarkupId("mail-" + comp.getId()).setOutputMarkupId(true));
    }

    /**
     * Blocks a save that would leave the mail active with no weekday chosen; with the active
     * checkbox off, an empty selection passes.
     */
    private static class IWeekDayValidator implements IFormValidator {

        private final ArrayList<CheckBox> cbs;
        private final CheckBox m_IsActiveCheckBox;

        public IWeekDayValidator(ArrayList<CheckBox> cbs, CheckBox isActiveCheckBox) {
            this.cbs = cbs;
            m_IsActiveCheckBox = isActiveCheckBox;
        }

        @Override
        public FormComponent<?>[] getDependentFormComponents() {
            return cbs.toArray(new FormComponent[cbs.size()]);
        }

        @Override
        public void validate(Form<?> form) {
            boolean anyChecked = false;
            for (CheckBox cb : cbs) {
                // A checkbox that produced no converted input is counted as unchecked.
                Boolean convertedInput = cb.getConvertedInput();

                if (convertedInput == null) {
                    convertedInput = false;
                }

                // One checked day is enough for the OR to become true; it never turns back to
                // false.
                anyChecked |= convertedInput;

            }

            // Reports only when active is checked and every day is unchecked. The error is
            // attached to the first day's checkbox, so the list must not be empty.
            if (!anyChecked && m_IsActiveCheckBox.getConvertedInput()) {
                ValidationError validationError = new ValidationError();
                // The message text comes from resources under this key.
                validationError.addKey("IWeekDayValidator.no-weekday-selected");
                cbs.get(0).error(validationError);
            }
        }

    }

    /**
     * Internal helper class, that stores weekday, name and the state.
     */
    private static class WeekdayWrapper implements Serializable {

        private WeekDay weekDay;
        private String name;
        /**
         * Edited by the day's checkbox and read by onSubmitInternal on save.
         */
        private Model<Boolean> m_Model;

        public WeekdayWrapper(WeekDay weekDay, Model<Boolean> model, Locale locale) {
            this.weekDay = weekDay;
            this.m_Model = model;
            DateFormatSymbols symbols = new DateFormatSymbols(locale);
            // getWeekdays is indexed by the Calendar day constants 1 to 7, with index 0 unused, so
            // getCalendarEquivalent must return a value in that range.
            this.name = symbols.getWeekdays()[weekDay.getCalendarEquivalent()];
        }

        public WeekDay getWeekDay() {
            return weekDay;
        }

        public Model<Boolean> getModel() {
            return m_Model;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "Weekday{" + "dayOfWeek=" + weekDay + ", name=" + name + ", m_Model=" + m_Model + '}';
        }
    }

}
