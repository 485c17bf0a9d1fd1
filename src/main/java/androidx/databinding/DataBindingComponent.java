// The app's binding-adapter component, as the data-binding compiler writes it; the layouts use no instance adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
