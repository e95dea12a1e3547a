/*
 * Shows the signed-in user's name and a password-change component, and this page requires the
 * permission named in its Shiro constraint. The name comes from the current Shiro subject's
 * principal, with fixed placeholder text when there is no subject or no principal.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.server.wars.components.ChangePassword;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.wicket.markup.html.basic.Label;
import org.wicketstuff.shiro.ShiroConstraint;
import org.wicketstuff.shiro.annotation.ShiroSecurityConstraint;

/**
 * Provides a way for users to change their own account settings.
 */
@ShiroSecurityConstraint(constraint = ShiroConstraint.HasPermission, value = "config:@SERVER:projects", loginMessage = "MUST_LOGIN_MSG", unauthorizedMessage = "NEED_TO_BE_ADMIN")
public class AccountSettings extends BasePage {

    public AccountSettings() {
        org.apache.shiro.subject.Subject subject = SecurityUtils.getSubject();
        // Both null checks lead to a fixed fallback label, so the "username" component is always
        // added and the markup always finds it.
        if (subject != null) {
            Object principal = subject.getPrincipal();
            if (principal != null) {
                add(new Label("username", principal.toString()));
            } else {
                add(new Label("username", "no principal"));
            }
        } else {
            add(new Label("username", "no security subject"));
        }
        add(new ChangePassword("change_password"));
    }
}
