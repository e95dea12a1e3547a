/*
 * Sends a test message through the registered IMailProvider to an address the user types, and
 * reports the outcome as feedback on this panel. The recipient lives in m_Recipient, a plain model
 * separate from any mail configuration. Once the required and address-format checks pass, the
 * button's submit runs onSubmitInternal. That method builds a SimpleEmail with a localized subject
 * and body and passes it to the provider.
 */
package de.telranix.pasw.server.wars.components.email;

import de.telranix.pasw.mailing.core.api.IMailProvider;
import de.telranix.pasw.mailing.core.api.exceptions.NotConfiguredException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.SimpleEmail;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.RequiredTextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.validation.validator.EmailAddressValidator;
import org.openide.util.Lookup;

public class EmailTestComponent extends Panel {

    /**
     * Holds the recipient between form processing and sendTestEMail, and stays empty until the
     * first valid submit.
     */
    private final Model<String> m_Recipient = new Model<>();

    public EmailTestComponent(String id) {
        super(id);

        final Form form = new Form("formTest");
        add(form);

        // EmailAddressValidator rejects malformed addresses before onSubmit runs, so sendTestEMail
        // receives only a syntactically valid address.
        addFormInternal(form, new RequiredTextField("TestRecipient", m_Recipient).add(EmailAddressValidator.getInstance()));

        form.add(new Button("sendTestMail") {
            @Override
            public void onSubmit() {
                onSubmitInternal();
            }
        });
    }

    private void onSubmitInternal() {
        try {
            sendTestEMail(m_Recipient.getObject());

            info(getString("EmailTestSentSuccess"));
        }catch (EmailException | NotConfiguredException ex) {
            final String errorMessage = String.format(" %s %s", getString("EmailTestSentError"), ex.getLocalizedMessage());
            Logger.getLogger(EmailTestComponent.class.getName()).log(Level.SEVERE, errorMessage, ex);
            error("Ex" + ex.getLocalizedMessage());
            error(errorMessage);
        }
    }

    private void addFormInternal(Form form, FormComponent comp) {
        addFormInternal(form, comp, true);
    }

    private void addFormInternal(Form form, FormComponent comp, boolean req) {
        form.add(comp.setRequired(req).setMarkupId("mail-" + comp.getId()).setOutputMarkupId(true));
    }

    private void sendTestEMail(String to) throws NotConfiguredException, EmailException {
        // The message gets no sender or server here; those are left to the provider's sendMail.
        IMailProvider mailProvider = Lookup.getDefault().lookup(IMailProvider.class);

        SimpleEmail email = new SimpleEmail();
        email.addTo(to);
        email.setSubject(getString("TestSubject"));
        email.setMsg(getString("TestBody"));

        mailProvider.sendMail(email);
    }
}
