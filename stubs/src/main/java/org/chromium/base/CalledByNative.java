// Stand-in for the Chromium base library's JNI annotation (org.chromium.base.CalledByNative), which
// marks Java methods called from native code for the JNI generator. Nothing reads it here.
package org.chromium.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
public @interface CalledByNative {
    String value() default "";
}
