package de.telranix.pasw.value.core.legacy.api.meta;

import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** This annotation can be set on any type of value in order to tell to which category this 
 * type shall belong to. A type can belong to more than one the category. If the attribute "main" is set to true,
 * the category will be displayed as a radio button in the UI (not as a checkbox). */
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(Categories.class)
public @interface Category {
	String[] value() default "";
	boolean main() default false;
}
