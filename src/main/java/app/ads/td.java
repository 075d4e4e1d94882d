package app.ads;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Holder of the nullness marker RelativeLayoutPlatformView2 puts on its field, constructor parameter
 * and methods: {@code @td.d_2} says the value is never null.
 */
public final class td {
    @Documented
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    public @interface d_2 {
    }
}
