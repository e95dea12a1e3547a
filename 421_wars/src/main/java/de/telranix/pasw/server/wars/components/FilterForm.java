/*
 * Wraps a text field and two buttons in a panel; getFilter returns the last submitted text, or
 * null after clearing. The "okbutton" submit applies the usual form processing, so the
 * PropertyModel writes the field into filter even though its onSubmit is empty.
 */
package de.telranix.pasw.server.wars.components;

import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.PropertyModel;

public class FilterForm extends Panel
{
    private String filter = null;

    public FilterForm(String id)
    {
        super(id);
        add(AttributeAppender.append("class", " filter-form"));

        final Form<Void> form = new Form<Void>("form");
        add(form);
        
        // PropertyModel binds the field to the private filter field by name, so renaming that
        // field breaks the binding.
        final TextField<String> textField = new TextField<String>("filter", new PropertyModel<String>(this, "filter"));
        form.add(textField);
        form.add(new Button("okbutton")
        {

            @Override
            public void onSubmit()
            {

            }
        });

        Button cancel = new Button("clearbutton")
        {

            @Override
            public void onSubmit()
            {
                // Resetting to null makes getFilter report no filter.
                filter = null;
                // clearInput discards the raw submitted text so the field redraws from the now
                // null model.
                form.clearInput();
            }
        };
        // Without default processing, clearing skips validation and does not push the typed text
        // into the model first.
        cancel.setDefaultFormProcessing(false);
        form.add(cancel);
    }


    public String getFilter()
    {
        return filter;
    }

}
