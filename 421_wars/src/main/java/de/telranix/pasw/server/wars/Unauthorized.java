package de.telranix.pasw.server.wars;

/**
 * This is the page, redirected if a user tries to navigate to a Page which is protected by a ShiroSecurityConstraint and user not fulfills condition  
 */
public class Unauthorized extends BasePage {

}
