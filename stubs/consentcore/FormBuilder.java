package consentcore;

import java.util.function.Supplier;

/** Stand-in for the consent SDK's form builder. */
public final class FormBuilder {
    public Supplier<LoadedForm> formProvider;
    private FormSpec spec;

    public FormBuilder withSpec(FormSpec spec) {
        this.spec = spec;
        return this;
    }

    public FormBuilder build() {
        FormSpec built = spec;
        formProvider = () -> new LoadedForm(built);
        return this;
    }
}
