package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AboutScreen extends GameScreen
{
    public AboutScreen()
    {
    }

    public final void update()
    {
    }

    public final void paint(Graphics g)
    {
    }

    public final void keyPressed(int keyCode)
    {
    }

    public final void keyReleased(int keyCode)
    {
    }

    public final void keyRepeated(int keyCode)
    {
    }

    public final void pointerPressed(int id, int x, int y)
    {
    }

    public final void pointerReleased(int id, int x, int y)
    {
    }

    public final void pointerDragged(int id, int x, int y)
    {
    }

    public final void onBack()
    {
    }

    public final void pause()
    {
    }

    public final void resume()
    {
    }

    public final void dispose()
    {
    }
}
