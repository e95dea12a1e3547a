/*
 * Looks up the localized subject and body text of the test mail through NbBundle, using fixed
 * resource keys, for use by the email endpoint.
 */
package de.telranix.pasw.energy.wars.rest.email;

import org.openide.util.NbBundle;

class Bundle 
{
    private Bundle()
    {
        
    }
    
    static String energy_wars_rest_email_EmailEndpoint_testMailBody() 
    {
        return NbBundle.getMessage(Bundle.class, "energy.wars.rest.email.EmailEndpoint.testMailBody");
    }

    static String energy_wars_rest_email_EmailEndpoint_testMailSubject() 
    {
        return NbBundle.getMessage(Bundle.class, "energy.wars.rest.email.EmailEndpoint.testMailSubject");
    }
    
}
