/*
 * Gives static access to localized report texts. Each method looks up one key through NbBundle, in
 * the resource bundle of this class's package, at the time it is called. The 2019 and 2020 titles
 * and descriptions use separate keys, and the private constructor keeps the class from being
 * instantiated.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2019;

import org.openide.util.NbBundle;

class Bundle {

    static String EN50160_2019_Description() {
        return NbBundle.getMessage(Bundle.class, "EN50160.2019.Description");
    }
    static String EN50160_2019_Description2() {
        return NbBundle.getMessage(Bundle.class, "EN50160.2019.Description2");
    }
    static String EN50160_2019_Title() {
        return NbBundle.getMessage(Bundle.class, "EN50160.2019.Title");
    }
    static String EN50160_2020_Description() {
        return NbBundle.getMessage(Bundle.class, "EN50160.2020.Description");
    }
    static String EN50160_2020_Description2() {
        return NbBundle.getMessage(Bundle.class, "EN50160.2020.Description2");
    }
    static String EN50160_2020_Title() {
        return NbBundle.getMessage(Bundle.class, "EN50160.2020.Title");
    }

    private Bundle() {
    }
}
