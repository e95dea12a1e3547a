/*
 * Wicket table property column that tags its cells with a CSS class built from the property
 * expression, placed after any class the parent column supplies.
 */
package de.telranix.pasw.server.wars.models;

import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.model.IModel;

public class ServicePropertyColumn<T, S> extends PropertyColumn<T, S>{
    
    private String m_CssClass = "";

    public ServicePropertyColumn(IModel<String> displayModel, String propertyExpression) {
        super(displayModel, propertyExpression);
        // For expression "name" this gives "column-name".
        m_CssClass = "column-" + propertyExpression;
    }

    public ServicePropertyColumn(IModel<String> displayModel, S sortProperty, String propertyExpression) {
        super(displayModel, sortProperty, propertyExpression);
        m_CssClass = "column-" + propertyExpression;
    }
    
    ServicePropertyColumn<T, S> setCssClass(String css){
        m_CssClass = css;
        return this;
    }

    @Override
    public String getCssClass() {
        // If the parent returns "sortable" the result is "sortable column-name"; if it returns
        // null, only "column-name".
        return (super.getCssClass() == null ? "" : super.getCssClass() + " ") + m_CssClass;
    } 
    
   
}
