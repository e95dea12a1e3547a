/*
 * Generic page that wraps a single component. The constructor calls create with the id "embedd"
 * and adds the result. Each nested subclass supplies the component and the Shiro permission needed
 * to reach the page, so a subclass only has to implement create.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.server.wars.components.ValueValidationConfigComponent;
import de.telranix.pasw.server.wars.components.email.EmailComponent;
import de.telranix.pasw.server.wars.components.email.StatusEmailConfigComponent;

import org.apache.wicket.Component;
import org.wicketstuff.shiro.ShiroConstraint;
import org.wicketstuff.shiro.annotation.ShiroSecurityConstraint;

public abstract class ComponentAsPage extends BasePage {

    /**
     * create runs from the base constructor, so a subclass's own fields are not yet initialized
     * when it executes; the shown subclasses use none.
     */
    public ComponentAsPage() {
        this.add(create("embedd"));
    }

    abstract Component create(String id);

    ///////////////////////////////////////////////////////////////////////////
    //
    // Derivates
    //
    ///////////////////////////////////////////////////////////////////////////
    @ShiroSecurityConstraint(constraint = ShiroConstraint.HasPermission, value = "SERVER:EMAIL", loginMessage = "MUST_LOGIN_MSG", unauthorizedMessage = "NEED_TO_BE_ADMIN")
    public static class EmailConfigPage extends ComponentAsPage {

        /**
         * Reachable only with the SERVER:EMAIL permission; embeds EmailComponent.
         */
        @Override
        Component create(String id) {
            return new EmailComponent(id);
        }
    }

    /**
     * Reachable only with the SERVER:STATUSEMAIL permission.
     */
    @ShiroSecurityConstraint(constraint = ShiroConstraint.HasPermission, value = "SERVER:STATUSEMAIL", loginMessage = "MUST_LOGIN_MSG", unauthorizedMessage = "NEED_TO_BE_ADMIN")
    public static class StatusEmailConfigComponentPage extends ComponentAsPage {

        @Override
        Component create(String id) {
            return new StatusEmailConfigComponent(id);
        }

    }

    /**
     * Reachable only with the SERVER:VALUEVALIDATION permission.
     */
    @ShiroSecurityConstraint(constraint = ShiroConstraint.HasPermission, value = "SERVER:VALUEVALIDATION", loginMessage = "MUST_LOGIN_MSG", unauthorizedMessage = "NEED_TO_BE_ADMIN")
    public static class ValueValidationConfigComponentPage extends ComponentAsPage {

        @Override
        Component create(String id) {
            return new ValueValidationConfigComponent(id);
        }

    }
}
