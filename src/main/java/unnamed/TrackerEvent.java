package unnamed;

/**
 * An event for the analytics tracker: category, action, label and an optional value.
 */
public final class TrackerEvent
{
    String category;
    String action;
    String label;
    /**
     * This is an Integer, so an event with no value can leave it null.
     */
    Integer value;

    public TrackerEvent(String category, String action, String label, Integer value)
    {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }
}
