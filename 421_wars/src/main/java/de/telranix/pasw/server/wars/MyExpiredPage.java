package de.telranix.pasw.server.wars;

import org.apache.wicket.markup.html.link.BookmarkablePageLink;

/**
 * <b>Description:</b><br>
 * This is the page, redirected if a user navigates to a link which expired 
 */
public class MyExpiredPage extends BasePage {
   /**
    * Constructor
    */
   public MyExpiredPage() {
      // Links back to HomePage, which itself redirects to the energy application.
      add(new BookmarkablePageLink("return_link", HomePage.class));
   }
}
