/* Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not served here): the members this app calls. */
package androidx.hilt.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the constructor Hilt builds a view model with (the assisted factories are committed). */
@Target(ElementType.CONSTRUCTOR)
@Retention(RetentionPolicy.CLASS)
public @interface ViewModelInject {
}
