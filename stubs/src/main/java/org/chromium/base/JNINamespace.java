// Stand-in for the Chromium base library's JNI annotation (org.chromium.base.JNINamespace), which
// names the C++ namespace of a class's native methods for the JNI generator. Nothing reads it here.
package org.chromium.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface JNINamespace {
    String value();
}
