package de.telranix.pasw.programmingbase.widget;

import org.openide.util.NbBundle;

/**
 * Stellt Methoden bereit, die das Lesen von Attributen der Lokalisierungs-Ressource-Datei vereinfachen. 
 */
class Bundle {

    /**
     * 
     * @return
     *   Liefert den Wert des Attributs 'ForNextLoopPart.Name'
     */
    static String ForNextLoopPart_Name() {
        // NbBundle looks up the key in this package's Bundle.properties, preferring
        // locale-specific variants, and throws MissingResourceException if the key is absent from
        // every variant.
        return NbBundle.getMessage(Bundle.class, "ForNextLoopPart.Name");
    }

    /**
     * 
     * @return
     *   Liefert den Wert des Attributs 'JasicWidget.Email.Pin.Send'
     */
    static String JasicWidget_Email_Pin_Send() {
        // Each key string must match the properties file exactly; renaming the method does not
        // change the key it reads.
        return NbBundle.getMessage(Bundle.class, "JasicWidget.Email.Pin.Send");
    }

    /**
     * 
     * @return
     *   Liefert den Wert des Attributs 'JasicWidget.Group.Text'
     */
    static String JasicWidget_Group_Text() {
        return NbBundle.getMessage(Bundle.class, "JasicWidget.Group.Text");
    }

    /**
     * 
     * @return
     *   Liefert den Wert des Attributs 'JasicWidget.MultiTariffControl.Input.Name'
     */
    static String JasicWidget_MultiTariffControl_Input_Name() {
        return NbBundle.getMessage(Bundle.class, "JasicWidget.MultiTariffControl.Input.Name");
    }

    /**
     * 
     * @return
     *   Liefert den Wert des Attributs 'JasicWidget.Print.Text'
     */
    static String JasicWidget_Print_Text() {
        return NbBundle.getMessage(Bundle.class, "JasicWidget.Print.Text");
    }

    /**
     * 
     * @return
     *   Liefert den Wert des Attributs 'JasicWidget.Repeater.Text'
     */
    static String JasicWidget_Repeater_Text() {
        return NbBundle.getMessage(Bundle.class, "JasicWidget.Repeater.Text");
    }

    /**
     * 
     * @return
     *   Liefert den Wert des Attributs 'JasicWidget.TariffControl.Pin.Control'
     */
    static String JasicWidget_TariffControl_Pin_Control() {
        return NbBundle.getMessage(Bundle.class, "JasicWidget.TariffControl.Pin.Control");
    }

    /**
     * 
     * @return
     *   Liefert den Wert des Attributs 'JasicWidget.Timestring.Text'
     */
    static String JasicWidget_Timestring_Text() {
        return NbBundle.getMessage(Bundle.class, "JasicWidget.Timestring.Text");
    }

    private void Bundle() {
    }
}
