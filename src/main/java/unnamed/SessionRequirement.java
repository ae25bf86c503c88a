package unnamed;

public abstract class SessionRequirement {
    // Touches the shared defaults so they are initialized together with this class.
    static {
        Object initialConfig = InitialConfig.value;
        Object initialOptions = InitialOptions.value;
    }

    public abstract RequirementConfig createConfig();

    /**
     * By default every use case and source is accepted; only an override can refuse.
     */
    public boolean isAttachable(UseCaseEntry useCase, StateSource source) {
        return true;
    }
}
