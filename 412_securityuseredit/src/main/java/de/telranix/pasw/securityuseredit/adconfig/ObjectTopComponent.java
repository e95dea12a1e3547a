package de.telranix.pasw.securityuseredit.adconfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.openide.windows.TopComponent;

/**
 * Top component holding the registration annotation for actions that open objects.
 *
 */
public class ObjectTopComponent extends TopComponent {

  /**
   * With SOURCE retention the annotation is dropped after compilation. Only annotation processors
   * see it, never reflection at runtime.
   */
  @Retention(value = RetentionPolicy.SOURCE)
  @Target(value = {ElementType.TYPE, ElementType.METHOD})
  public @interface OpenActionForObjectRegistration {

    /**
     * the display name of the action
     */
    String displayName();

    /**
     * the preferred ID of the action
     */
    String preferredID() default "";
  }
}
