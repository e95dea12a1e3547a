/*
 * Form for changing the server admin password. The old password is checked by a validator against
 * the ServerAdminSecurity found in the global lookup. A form validator requires both new-password
 * fields to match. Only when both checks pass does onSubmit set the new password. The feedback
 * panel shows only messages from this form and is hidden while there are none.
 */
package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.server.spi.ServerAdminSecurity;

import org.apache.wicket.Component;
import org.apache.wicket.feedback.ContainerFeedbackMessageFilter;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.validation.EqualPasswordInputValidator;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.validation.IValidatable;
import org.apache.wicket.validation.IValidator;
import org.apache.wicket.validation.ValidationError;
import org.openide.util.Lookup;

public class ChangePassword extends Panel {

    private final Model m_OrgPass = new Model("");
    private final Model m_NewPassA = new Model("");
    private final Model m_NewPassB = new Model("");

    public ChangePassword(String id) {
        super(id);

        PasswordTextField orgPassword = new PasswordTextField("orgPassword", m_OrgPass);
        orgPassword.setLabel(Model.of("Org Password"));
        // A failing check here counts as a validation error, so Wicket skips onSubmit and no
        // password is changed.
        orgPassword.add(new CorrectPasswordValidator());


        PasswordTextField newPasswordA = new PasswordTextField("newPasswordA", m_NewPassA);
        PasswordTextField newPasswordB = new PasswordTextField("newPasswordB", m_NewPassB);


        Form form = new Form("change_password") {
            @Override
            protected void onSubmit() {
                super.onSubmit();
                // Looked up again at submit; if no provider is registered, the user gets an error
                // instead of a change.
                ServerAdminSecurity adminPasswordProvider = Lookup.getDefault().lookup(ServerAdminSecurity.class);
                if (adminPasswordProvider != null) {
                    // Only field A is used; the equality validator has already made sure field B
                    // holds the same value.
                    adminPasswordProvider.changePassword((String) m_NewPassA.getObject());
                    info(getString("newPasswordWasSet"));
                } else {
                    error(getString("newPasswordWasNotSetSeeLog"));
                }
            }
        };

        form.add(orgPassword, newPasswordA, newPasswordB);
        form.add(new EqualPasswordInputValidator(newPasswordA, newPasswordB));
        // The filter keeps messages from the form and its children, so messages raised elsewhere
        // on the page do not appear here.
        form.add(new FeedbackPanel("change_pwd_feedback", new ContainerFeedbackMessageFilter(form)) {
            @Override
            public boolean isVisible() {
                return !getCurrentMessages().isEmpty();
            }
        });
        add(form);
    }

    private class CorrectPasswordValidator implements IValidator<String> {

        @Override
        public void validate(IValidatable<String> validatable) {
            ServerAdminSecurity adminPasswordProvider = Lookup.getDefault().lookup(ServerAdminSecurity.class);
            // A missing provider counts as a wrong password. Built from the validator, the error
            // takes its resource key from the validator's simple class name.
            if (adminPasswordProvider == null || !adminPasswordProvider.getPassword().equals(validatable.getValue())) {
                validatable.error(new ValidationError(this));
            }
        }
    }
}
