/*
 * Builds one HTML fragment that explains RCM comparator settings: a caption, a lead-in paragraph
 * and a numbered list of steps with a nested circle-bullet list of condition explanations. All
 * visible text comes from Bundle lookups. A private builder wraps a StringBuilder and offers
 * chainable append for raw markup and addTextItem for texts wrapped in list-item tags. Each call
 * creates a fresh builder, so no state is shared between calls.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.comparators;

/**
 * Generator for RCM aggregation hint.
 *
 */
public final class RCMHintGenerator {

    /**
     * Opening and closing tags that addTextItem wraps around every item, so each text becomes one
     * entry in whichever list is currently open.
     */
    private static final String HTML_START_TEXTLINE = "<li>";
    private static final String HTML_END_TEXTLINE = "</li>";

    private RCMHintGenerator() {
    }

    /**
     * Creates the hint text for comparators regarding RCM alarms.
     *
     * @return non empty hint text for comparators regarding RCM alarms is always returned
     */
    public static String createRCMHintText() {
        // The order of calls is the order of the markup: the circle-bullet list is opened after
        // step 4 and closed before step 5, so the explanations render between those two numbered
        // steps.
        final HintTextBuilder sbHintText = new HintTextBuilder()
                .append("<div style='padding:5px;'>")
                .append("<h1>").append(Bundle.UMG96PA_config_comparator_rcm_hint_caption()).append("</h1>")
                .append("<p>").append(Bundle.UMG96PA_config_comparator_rcm_hint_leadin()).append("</p>")
                .append("<ol style='padding:10px;margin:10px;'>")
                .addTextItem(Bundle.UMG96PA_config_comparator_rcm_hint_step1())
                .addTextItem(Bundle.UMG96PA_config_comparator_rcm_hint_step2())
                .addTextItem(Bundle.UMG96PA_config_comparator_rcm_hint_step3())
                .addTextItem(Bundle.UMG96PA_config_comparator_rcm_hint_step4())
                .append("<ul style='list-style-type:circle;margin-left:0px;padding-left:20px;'>")
                .addTextItem(Bundle.UMG96PA_config_comparator_rcm_hint_explanation_OvercurrentWarnFlag())
                .addTextItem(Bundle.UMG96PA_config_comparator_rcm_hint_explanation_OvercurrentWarnFlagHistoric() + "(*) ")
                .addTextItem(Bundle.UMG96PA_config_comparator_rcm_hint_explanation_ThresholdInfringement())
                .addTextItem(Bundle.UMG96PA_config_comparator_rcm_hint_explanation_ThresholdInfringementHistoric() + "(*) ")
                .addTextItem(Bundle.UMG96PA_config_comparator_rcm_hint_explanation_OvercurrentAlarm())
                .addTextItem(Bundle.UMG96PA_config_comparator_rcm_hint_explanation_OvercurrentAlarmHistoric() + "(*) ")
                .addTextItem(Bundle.UMG96PA_config_comparator_rcm_hint_explanation_BrokenTransformerConnection())
                .addTextItem(Bundle.UMG96PA_config_comparator_rcm_hint_explanation_BrokenTransformerConnectionHistoric() + "(*) ")
                .addTextItem("(*): " + Bundle.UMG96PA_config_comparator_rcm_hint_explanation_ConditionsToAcknowledge())
                .append("</ul>")
                .addTextItem(Bundle.UMG96PA_config_comparator_rcm_hint_step5())
                .append("</ol>")
                .append("</div>");

        return sbHintText.toText();
    }

    /**
     * Helps building the text.
     */
    private static class HintTextBuilder {

        private final StringBuilder m_SbHintText = new StringBuilder();

        /**
         * Appends the item tags and the text straight into the shared buffer without escaping, so
         * any markup inside a bundle text is kept as HTML.
         */
        private HintTextBuilder addTextItem(String text) {
            //render one text with html tags for one line
            m_SbHintText.append(HTML_START_TEXTLINE);
            m_SbHintText.append(text);
            m_SbHintText.append(HTML_END_TEXTLINE);
            return this;
        }

        /**
         * Raw passthrough used for structural tags such as the div, the heading, the paragraph and
         * the list openers and closers.
         */
        private HintTextBuilder append(String text) {
            m_SbHintText.append(text);
            return this;
        }

        private String toText() {
            return m_SbHintText.toString();
        }
    }

}
