/*
 * Maps the header, body and date template keys to values taken from the creator or the clock;
 * every other key yields null, which subclasses override or reject.
 */
package de.telranix.pasw.mailing.impl.common.base;

import com.google.common.base.Function;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AbstractTemplateFunction implements Function<String, String> {

    private final AbstractMailCreator m_Creator;

    public AbstractTemplateFunction(AbstractMailCreator creator) {
        this.m_Creator = creator;
    }

    @Override
    public String apply(final String input) {

        String ret = null;

        switch (input) {
            case "header":
                ret = m_Creator.getHeaderTemplate();
                break;
            case "body":
                ret = m_Creator.getBodyTemplate();
                break;
            case "date":
                // A new formatter on each call uses the default locale with a medium date and a
                // short time, so each rendering shows the current moment.
                DateFormat dateTimeInstance = SimpleDateFormat.getDateTimeInstance(
                        SimpleDateFormat.MEDIUM, // Date 
                        SimpleDateFormat.SHORT); // Time
                
                ret = dateTimeInstance.format(new Date());
                break;
            
        }

        return ret;

    }

}
