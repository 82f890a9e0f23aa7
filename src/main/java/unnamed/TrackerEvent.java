package unnamed;

public final class TrackerEvent
{
    public TrackerEvent(String page, String action, String label, Object value)
    {
    }
}
