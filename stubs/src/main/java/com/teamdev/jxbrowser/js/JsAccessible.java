// Stand-in for com.teamdev.jxbrowser.js.JsAccessible of the JxBrowser library (not served by Maven Central); marks classes, methods and fields a page script may use.
package com.teamdev.jxbrowser.js;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface JsAccessible {
}
