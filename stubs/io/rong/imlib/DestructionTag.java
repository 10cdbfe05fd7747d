// Stand-in for RongCloud IMLib (needs RongCloud's cloud): marker for content classes that may be sent as burn-after-reading
// messages; the stand-in keeps such messages like any other.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DestructionTag {
}
