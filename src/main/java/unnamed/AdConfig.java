package unnamed;

/** The SDK's ad settings from the server. */
public class AdConfig {
    /** How many levels past the first undone one a waterfall dispatches at once. */
    public int delay;
}
