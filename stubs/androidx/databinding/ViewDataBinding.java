package androidx.databinding;

/** Stand-in for the data binding runtime's base class of bindings, which no registry here serves. */
public abstract class ViewDataBinding {
}
