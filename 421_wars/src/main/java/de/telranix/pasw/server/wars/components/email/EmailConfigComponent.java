/*
 * Edits the outgoing mail settings of the registered IMailProvider through a Wicket form bound by
 * property name to the provider's configuration object. The constructor fetches that configuration
 * once and keeps it in m_Configuration. The text fields, the security radio group and the debug
 * checkbox write into it when the form validates, and the save button hands the same object back
 * to the provider. A label beside the port field shows the usual ports for the selected security
 * mode, and it is repainted by Ajax whenever a radio choice changes. Each form component added
 * through addFormInternal gets the markup id mail-<id>.
 */
package de.telranix.pasw.server.wars.components.email;

import de.telranix.pasw.mailing.core.api.EMailSecurity;
import de.telranix.pasw.mailing.core.api.IMailConfiguration;
import de.telranix.pasw.mailing.core.api.IMailProvider;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormChoiceComponentUpdatingBehavior;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.AbstractChoice;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.markup.html.form.RequiredTextField;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.util.ListModel;
import org.apache.wicket.util.value.IValueMap;
import org.apache.wicket.util.value.ValueMap;
import org.openide.util.Lookup;

public class EmailConfigComponent extends Panel {

    private static final Logger LOG = Logger.getLogger(EmailConfigComponent.class.getName());
    /**
     * Kept as a field so that the radio group's Ajax behaviour, built in addSecurityRadioGroup,
     * can add it to the request target.
     */
    private Label m_PortLabel;
    /**
     * Shared by the form's property model, the radio selection model and onSubmitInternal. Wicket
     * pushes form input into it before onSubmit, so saving it saves the edits.
     */
    private IMailConfiguration m_Configuration;

    public EmailConfigComponent(String id) {
        super(id);

        // Lookup returns null when no provider is registered, so construction then fails with a
        // NullPointerException on the next line.
        IMailProvider mailProvider = Lookup.getDefault().lookup(IMailProvider.class);
        m_Configuration = mailProvider.getConfiguration();

        // CompoundPropertyModel binds each child by its id, so ids such as fromAddress, smtpServer
        // and port must match property names of the configuration.
        final Form form = new Form("form", new CompoundPropertyModel(m_Configuration));
        add(form);

        addFormInternal(form, new RequiredTextField("fromAddress"));
        addFormInternal(form, new RequiredTextField("smtpServer"));
        // Integer.class makes Wicket convert the input; non-numeric text fails conversion and
        // leaves the model unchanged.
        addFormInternal(form, new RequiredTextField("port", Integer.class), true);
        addSecurityRadioGroup(form);
        // Overriding getObject makes the text recomputed on every render, so the hint follows the
        // current security mode rather than the mode at construction.
        m_PortLabel = new Label("infoStandardPort", new Model<String>() {
            @Override
            public String getObject() {
                // The form's model object is m_Configuration, which already holds any mode the
                // radio model's setObject wrote into it.
                IMailConfiguration model = (IMailConfiguration)form.getModelObject();
                String portStr;

                if (model.getMailSecurity() != null) {
                    // For example, SSL yields 465 and both STARTTLS modes yield 25,587, while a
                    // null or unlisted mode leaves the string empty.
                    switch (model.getMailSecurity()) {
                        case NONE: portStr = "25"; break;
                        case SSL: portStr = "465"; break;
                        case STARTTLS_ENABLED:
                        case STARTTLS_FORCED: portStr = "25,587"; break;
                        default : portStr = ""; break;
                    }
                }
                else {
                    portStr = "";
                }
                // MessageFormat puts portStr into argument slot {0} of the localized PortInfo
                // pattern.
                return new MessageFormat(EmailConfigComponent.this.getString("PortInfo")).format(new Object[] {portStr});
            }
        });
        // The markup id equals the component id, so Ajax can find and replace the label's element
        // in the page.
        m_PortLabel.setOutputMarkupId(true).setMarkupId(m_PortLabel.getId());
        form.add(m_PortLabel);
        // Username, password and debug logging are optional, unlike the required fields above.
        addFormInternal(form, new TextField("username"), false);
        addFormInternal(form, (FormComponent)new PasswordTextField("password").setResetPassword(true), false);
        addFormInternal(form, new CheckBox("debugLog"), false);

        // Wicket calls onSubmit only after required checks, conversion and model updates succeed,
        // so onSubmitInternal sees the edited configuration.
        form.add(new Button("setMailConfig") {
            @Override
            public void onSubmit() {
                onSubmitInternal();
            }
        });
    }

    /**
     * Builds the choices for the four security modes, preselects the one matching the stored mode,
     * and adds a required radio group whose changes repaint the port hint.
     */
    private void addSecurityRadioGroup(Form form){
        SecurityOption[] optionsList =
        {
            new SecurityOption("SetupEmailConfig-noSecurity", EMailSecurity.NONE),
            new SecurityOption("SetupEmailConfig-smtpUseSSl", EMailSecurity.SSL),
            new SecurityOption("SetupEmailConfig-UseStartTLS", EMailSecurity.STARTTLS_ENABLED),
            new SecurityOption("SetupEmailConfig-RequireStartTLS", EMailSecurity.STARTTLS_FORCED)
        };
        ArrayList<SecurityOption> optionList = new ArrayList<>(Arrays.asList(optionsList));

        ListModel listModel = new ListModel(optionList);
        // setObject also writes the chosen mode into m_Configuration, so a selection reaches the
        // configuration without a property binding. It dereferences the option, so it expects a
        // non-null selection.
        Model<SecurityOption> selectedSecurityModel = new Model<SecurityOption>(){
            @Override
            public void setObject(SecurityOption object) {
                super.setObject(object);
                m_Configuration.setMailSecurity(object.getMailSecurity());
            }
        };

        // Matches on the enum constant. If the stored mode is null or unlisted, nothing is
        // preselected, and the required flag then forces a choice on submit.
        for(SecurityOption securityOption : optionList) {
            if(m_Configuration.getMailSecurity() == securityOption.getMailSecurity()){
                selectedSecurityModel.setObject(securityOption);
            }
        }

        // The renderer maps each option to its enum name as the HTML value and back to the option
        // on submit.
        RadioChoice<SecurityOption> radioChoice = new RadioChoice<SecurityOption>("securityOptions", selectedSecurityModel, listModel, new IChoiceRendererSecurity()
        ) {
            @Override
            protected IValueMap getAdditionalAttributesForLabel(int index, SecurityOption choice) {
                // Each label is rendered as display:block, so the options stack vertically.
                ValueMap valueMap = new ValueMap();
                valueMap.add("style", "display:block");
                return valueMap;
            }

        };
        // WRAP_AFTER places the radio input inside its label, with the label text after the input.
        radioChoice.setLabelPosition(AbstractChoice.LabelPosition.WRAP_AFTER);
        // The behaviour first pushes the clicked choice into the model, which runs the overridden
        // setObject, and then calls onUpdate.
        radioChoice.add(new AjaxFormChoiceComponentUpdatingBehavior() {
            private static final long serialVersionUID = 1L;

            @Override
            protected void onUpdate(AjaxRequestTarget target) {
                target.add(m_PortLabel); // refresh the standard port hint
            }
        });
        addFormInternal(form, radioChoice);
    }

    /**
     * The request value is the enum constant's name, and the display text is looked up from the
     * option's resource key.
     */
    class IChoiceRendererSecurity implements IChoiceRenderer<SecurityOption>{

        @Override
        public String getIdValue(SecurityOption object, int index) {
            return object.getMailSecurity().name();
        }

        @Override
        public Object getDisplayValue(SecurityOption object) {
            // A key such as SetupEmailConfig-smtpUseSSl is resolved against the panel's resources.
            return EmailConfigComponent.this.getString(object.getTransKey());
        }

        @Override
        public SecurityOption getObject(final String id, final IModel<? extends List<? extends SecurityOption>> choices) {
            final List<? extends SecurityOption> allOptions = choices.getObject();

            final Optional<? extends SecurityOption> findFirst = allOptions.stream()
                    .filter((SecurityOption option) -> Objects.equals(id, getIdValue(option, -1)))
                    .findFirst();

            return findFirst.orElse(null);
        }
    }

    /**
     * Pairs a security mode with the resource key of its label.
     */
    private static class SecurityOption implements IModel {
        private final EMailSecurity m_MailSecurity;
        private final String m_TransKey;

        private SecurityOption(String transKey, EMailSecurity eMailSecurity) {
            m_TransKey = transKey;
            m_MailSecurity = eMailSecurity;
        }

        public String getTransKey() {
            return m_TransKey;
        }

        public EMailSecurity getMailSecurity() {
            return m_MailSecurity;

        }

        @Override
        public void detach() {
        }

        @Override
        public void setObject(Object object) {
        }

        @Override
        public Object getObject() {
            return null;
        }
    }

    /**
     * Hands the edited configuration to a freshly looked-up provider. The success message appears
     * only if setConfiguration returns normally; any exception becomes two feedback errors plus a
     * SEVERE log entry.
     */
    private void onSubmitInternal() {
        try {
            IMailProvider mailProvider = Lookup.getDefault().lookup(IMailProvider.class);
            mailProvider.setConfiguration(m_Configuration);

            this.info(getString("EmailConfigPrefSavingSuccess"));
        } catch (Exception ex) {
            this.error("Ex" + ex.getLocalizedMessage());
            this.error(String.format(" %s %s", getString("EmailConfigErrorPrefSaving"), ex.getLocalizedMessage()));
             LOG.log(Level.SEVERE,"Error saving email config preferences!",ex);
        }
    }

    /**
     * This two-argument overload marks the component as required.
     */
    private void addFormInternal(Form form, FormComponent comp) {
        addFormInternal(form, comp, true);
    }

    private void addFormInternal(Form form, FormComponent comp, boolean req) {
        // Prefixing the id with mail- gives a predictable DOM id, and setOutputMarkupId makes
        // Wicket write it into the markup.
        form.add(comp.setRequired(req).setMarkupId("mail-" + comp.getId()).setOutputMarkupId(true));
    }
}
