/* Stand-in for the androidx data-binding runtime (not served here): the members this app calls. */
package androidx.databinding;

/** Handed to the generated bindings; this app binds no adapters through it. */
public interface DataBindingComponent {
}
