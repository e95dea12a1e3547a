/*
 * Base page for the server pages, giving each one a jQuery UI dialog and a feedback panel. The
 * constructor builds a "dialog" container holding a placeholder label and registers the page with
 * the session through setDialogProvider. ServerSession.showMessage and showComponent then route
 * into the methods here. Those methods swap the dialog's content component during an AJAX request
 * and append JavaScript that sets the options and title and opens the dialog. Responses are sent
 * with caching disabled.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.server.wars.tools.AllExceptFeedbackFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.feedback.IFeedbackMessageFilter;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.request.http.WebResponse;
import org.apache.wicket.request.resource.PackageResourceReference;

/**
 * <b>Description:</b><br>
 * Basis Klasse für alles Web-Seiten, mit Dialog und Feedback-Anzeige
 *
 */
public class BasePage extends WebPage {

    private static final long serialVersionUID = 2L;
    /**
     * Holds the component now in the dialog. Each showMessage or showComponent call replaces it
     * and stores the new one, so the next call swaps the child that is actually in the tree.
     */
    private Component m_DialogLabel = null;
    /**
     * The appended JavaScript selects this container as $('#dialog').
     */
    private final WebMarkupContainer m_Dialog = new WebMarkupContainer("dialog");

    /**
     * Default
     */
    public BasePage() {

        // The markup id is pinned rather than generated, because the scripts in showMessage and
        // showComponent address it literally.
        m_Dialog.setMarkupId("dialog");
        m_Dialog.setOutputMarkupId(true);
        this.add(m_Dialog);

        // Placeholder with no model until a message or component replaces it. Every replacement
        // must use the same wicket id "dialog-content", since replaceWith requires matching ids.
        m_DialogLabel = new Label("dialog-content");
        m_DialogLabel.setMarkupId("dialog-content");
        m_DialogLabel.setOutputMarkupId(true);

        m_Dialog.add(m_DialogLabel);

        // Each newly constructed page becomes the session's dialog target, so dialogs go to the
        // most recently built page.
        ServerSession.get().setDialogProvider(this);

        FeedbackPanel feedbackPanel = new FeedbackPanel("feedback") {
            @Override
            protected void onConfigure() {
                super.onConfigure();
                // Hidden when there are no messages, recomputed on each configure.
                setVisible(!getCurrentMessages().isEmpty());
            }

        };

        // The filter receives the filters of the page's other FeedbackPanels, collected afresh
        // each time getFilters is called.
        feedbackPanel.setFilter(new AllExceptFeedbackFilter() {

            private static final long serialVersionUID = 1L;

            @Override
            protected IFeedbackMessageFilter[] getFilters() {
                List<IFeedbackMessageFilter> filters = new ArrayList<>();
                BasePage.this.getPage().visitChildren(FeedbackPanel.class, (component, visit) -> {
                    // When the visit reaches this panel it doesn't descend into it and leaves its
                    // own filter out; any other FeedbackPanel adds its filter.
                    if (feedbackPanel.equals((FeedbackPanel) component)) {
                        visit.dontGoDeeper();
                    } else {
                        filters.add(((FeedbackPanel) component).getFilter());
                    }
                });

                return filters.toArray(new IFeedbackMessageFilter[filters.size()]);
            }
        });

        this.add(feedbackPanel);

    }

    /**
     * @see org.apache.wicket.Component#renderHead(org.apache.wicket.markup.head.IHeaderResponse)
     */
    @Override
    public void renderHead(final IHeaderResponse iHeaderResponse) {
        super.renderHead(iHeaderResponse);
    }

    /**
     * @see org.apache.wicket.Page#configureResponse(org.apache.wicket.request.http.WebResponse)
     */
    @Override
    protected void configureResponse(final WebResponse response) {
        // Caching is disabled so each view of the page is rendered afresh by the browser.
        response.disableCaching();
        super.configureResponse(response);
    }

    /**
     * Shows the text as HTML in a modal dialog. A new label with the same wicket id and markup id
     * replaces the current content and is added to the AJAX target for re-rendering, then the
     * script opens the dialog.
     */
    void showMessage(AjaxRequestTarget target, String text, String title) {
        Label newDialogLabel = new Label("dialog-content", text);
        newDialogLabel.setOutputMarkupId(true);
        newDialogLabel.setMarkupId("dialog-content");
        newDialogLabel.setEscapeModelStrings(false);
        //Show a dialog with the html body
        //which is placed in the same Div as the m_DialogLabel
        //Enable modal behavior 
        //set title
        //open dialog
        m_DialogLabel.replaceWith(newDialogLabel);
        // Keeps the reference in step so the next call replaces the label now in the tree, not the
        // one just removed.
        m_DialogLabel = newDialogLabel;
        target.add(m_DialogLabel);
        // Single quotes in the title are backslash-escaped because the title is inlined into a
        // single-quoted JS string; for example, Bob's becomes Bob\'s.
        target.appendJavaScript("$('#dialog').dialog('option','modal',true).dialog('option','title','" + title.replace("'", "\\'") + "').dialog('open');");
    }

    /**
     * Delegates with an empty dialogclose handler body.
     */
    void showComponent(AjaxRequestTarget target, Component comp, String title, String[] options) {
        showComponent(target, comp, title, options, "");
    }

    /**
     * Like showMessage, but the dialog is non-modal and shows the given component. It also merges
     * extra key/value options and runs jsOnCloseSource when the dialog is closed.
     */
    void showComponent(AjaxRequestTarget target, Component comp, String title, String[] options, String jsOnCloseSource) {
        // The component must render its markup id so the AJAX update can locate and replace it in
        // the page.
        assert (comp.getOutputMarkupId()) : "Muste be set for comps replaced by ajax request";
        //Show a dialog with the html body
        //which is placed in the same Div as the m_DialogLabel
        //Enable modal behavior 
        //add given options to dialog
        //set title
        //open dialog
        m_DialogLabel.replaceWith(comp);
        m_DialogLabel = comp;
        target.add(m_DialogLabel);
        assert ((options == null) || (options.length % 2 == 0)) : "options must be even";
        //options may be null
        String collect = Optional.ofNullable(options).map(o -> IntStream.range(0, o.length / 2).mapToObj(i -> ",'" + o[2 * i] + "':'" + o[2 * i + 1] + "'").collect(Collectors.joining())).orElse("");
        // jsOnCloseSource is placed verbatim as the body of the dialogclose handler.
        target.appendJavaScript("$('#dialog').dialog('option',{'modal':false" + collect + "}).dialog('option','title','" + title.replace("'", "\\'") + "').dialog('open').on( \"dialogclose\", function( event, ui ) {"
                + jsOnCloseSource
                + "} );");
    }

    /**
     * Link to a bookmarkable page whose style gets a background image. The image is resolved from
     * a package resource beside WicketApplication and placed 4px from the left, vertically
     * centred.
     */
    private static class DummyTreeElement<T extends Page> extends BookmarkablePageLink<T> {

        public DummyTreeElement(String id, Class<T> pageClass, String imageName) {
            super(id, pageClass);
            String styleDev = String.format("background: url(\"%s\") no-repeat scroll 4px center transparent;", this.urlFor(new PackageResourceReference(WicketApplication.class, imageName), null));
            this.add(new AttributeAppender("style", styleDev));
        }
    }
}
