/*
 * Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no
 * registry serves here. The project uses this type only to pass a (null) component along.
 */
package androidx.databinding;

/** Supplies binding adapters to the bindings; the project declares none. */
public interface DataBindingComponent {
}
