package unnamed;

public final class ConnectThread extends Thread
{
    public final void run()
    {
    }
}
