package androidx.databinding;

/**
 * The app's binding component: its binding adapters are static, so it declares no getters. The
 * data binding compiler writes this interface into every app; here it stands by hand.
 */
public interface DataBindingComponent {
}
