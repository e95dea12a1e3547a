/*
 * Draws a horizontal bar with a text label, where the inner element's width is the model's
 * percentage of the outer element. The panel accepts only a SimpleBarModel and reads its
 * percentage and label once, while the constructor runs.
 */
package de.telranix.pasw.server.wars.components;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

public class SimpleBarComponent extends Panel {

    public SimpleBarComponent(String id, IModel<?> model) {
        super(id, model);
        // Any other model type is rejected with an IllegalStateException before any markup is
        // built.
        if (!(model instanceof SimpleBarModel)) {
            throw new IllegalStateException("Need SimpleBarModel.");
        }
        SimpleBarModel barmodel = (SimpleBarModel) model;

        WebMarkupContainer outter = new WebMarkupContainer("simplebar-outer");
        add(outter);
        WebMarkupContainer inner = new WebMarkupContainer("simplebar-inner");
        // The double is concatenated as is, so 42.5 gives "width:42.5%;" and 50 gives
        // "width:50.0%;". Values above 100 or below 0 are not clamped.
        inner.add(new AttributeModifier("style", "width:" + barmodel.getPercentage() + "%;"));
        outter.add(inner);
        outter.add(new Label("label", barmodel.getLabel()));
    }

    /**
     * Simple holder for the bar's percentage and label. Changing them after the panel is built
     * does not change the rendered bar.
     */
    public static class SimpleBarModel extends Model {

        private double percentage;
        private String label;

        public SimpleBarModel() {
        }

        public SimpleBarModel(double percentage, String label) {
            this.percentage = percentage;
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public double getPercentage() {
            return percentage;
        }

        /**
         * The float argument is widened to the double field.
         */
        public void setPercentage(float percentage) {
            this.percentage = percentage;
        }
    }
}
