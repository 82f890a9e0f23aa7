/*
 * Starts the game engine on its own thread and serves it modal screens: text entry, two-button
 * questions and a feedback form each block the calling thread in waitFor until commandAction
 * records the chosen command, after which the game canvas is shown again. A static instance gives
 * the rest of the game the display, the random generator and the canvas. It also makes plain HTTP
 * requests: post sends feedback to the configured server, and get reads a reply as UTF-8 text.
 */
package com.renderedideas.platform;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.AnalyticsTracker;
import unnamed.AppState;
import unnamed.GameEngine;

/**
 * The MIDlet: starts the engine and shows the dialogs that the game waits for.
 */
public class GameMIDlet extends MIDlet implements CommandListener
{
    public static GameMIDlet instance;
    public static boolean iap;
    public static AnalyticsTracker tracker;

    public Canvas gameCanvas;
    public Display display;
    public Random random = new Random();

    private Command chosen;

    public GameMIDlet()
    {
        instance = this;
    }

    protected void startApp()
    {
        // startApp runs again after every pause, so the null check creates the engine only on the
        // first start and a resume does nothing here.
        if (gameCanvas == null)
        {
            display = Display.getDisplay(this);
            tracker = new AnalyticsTracker();
            GameEngine engine = new GameEngine();
            gameCanvas = engine;
            // The canvas is shown and the app state initialised before the engine thread starts
            // running.
            display.setCurrent(gameCanvas);
            AppState.initApp();
            new Thread(engine).start();
        }
    }

    protected void pauseApp()
    {
        // With no screen set yet there is nothing to pause.
        if (GameEngine.currentScreen != null)
        {
            GameEngine.currentScreen.pause();
        }
    }

    protected void destroyApp(boolean unconditional)
    {
        // Only clears the shared running flag; nothing else is released here.
        GameEngine.running = false;
    }

    public boolean isTouchSupported()
    {
        return gameCanvas.hasPointerEvents();
    }

    public void exit()
    {
        // destroyApp clears the flag before notifyDestroyed tells the platform the MIDlet has
        // ended.
        destroyApp(true);
        notifyDestroyed();
    }

    /** asks for a line of text; null when the player cancels */
    public String getUserInput(String prompt)
    {
        // Accepts at most 32 characters of any kind; Cancel, or any command other than OK, yields
        // null.
        TextBox box = new TextBox(prompt, "", 32, TextField.ANY);
        Command ok = new Command("OK", Command.OK, 1);
        box.addCommand(ok);
        box.addCommand(new Command("Cancel", Command.BACK, 1));
        return waitFor(box) == ok ? box.getString() : null;
    }

    /** shows a question with two answers and returns 1 or 2 for the answer chosen */
    public int showOptionsDialog(String title, GameImage img, String text, String btn1, String btn2)
    {
        // Only btn1 gives 1 and btn2 gives 2; a null title shows as empty, and a null image or
        // text is left out.
        Form form = new Form(title == null ? "" : title);
        if (img != null)
        {
            form.append(new ImageItem(null, img.image, Item.LAYOUT_CENTER, ""));
        }
        if (text != null)
        {
            form.append(text);
        }
        Command first = new Command(btn1, Command.OK, 1);
        form.addCommand(first);
        form.addCommand(new Command(btn2, Command.BACK, 1));
        return waitFor(form) == first ? 1 : 2;
    }

    public void showFeedbackForm()
    {
        Form form = new Form("Feedback");
        TextField field = new TextField("Your feedback", "", 500, TextField.ANY);
        form.append(field);
        Command send = new Command("Send", Command.OK, 1);
        form.addCommand(send);
        form.addCommand(new Command("Cancel", Command.BACK, 1));
        // Empty feedback is not sent, and the caller learns nothing of the outcome.
        if (waitFor(form) == send && field.getString().length() > 0)
        {
            post("/feedback", field.getString());
        }
    }

    /** the address of the server for ads, reports and feedback (system property skaterkid.server); null when unset */
    public static String getServer()
    {
        return System.getProperty("skaterkid.server");
    }

    /** sends text to the server; nothing is sent when no server is set */
    private static void post(String path, String text)
    {
        // With no server property set the text is dropped without a message.
        if (getServer() == null)
        {
            return;
        }
        try
        {
            HttpConnection connection = (HttpConnection) Connector.open(getServer() + path);
            try
            {
                connection.setRequestMethod(HttpConnection.POST);
                OutputStream out = connection.openOutputStream();
                try
                {
                    // The text goes out as UTF-8 bytes.
                    out.write(text.getBytes("UTF-8"));
                }
                finally
                {
                    out.close();
                }
                // Asking for the response code completes the exchange, but the code itself is
                // ignored; any error is printed and swallowed, and the finally blocks close the
                // stream and the connection on every path.
                connection.getResponseCode();
            }
            finally
            {
                connection.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /** reads the reply to a GET request */
    public static String get(String url) throws IOException
    {
        HttpConnection connection = (HttpConnection) Connector.open(url);
        try
        {
            // Any status other than 200 throws an IOException carrying the url and the status;
            // readAll closes the input stream and the finally closes the connection.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK)
            {
                throw new IOException(url + ": " + connection.getResponseCode());
            }
            return new String(ResourceLoader.readAll(connection.openInputStream()), "UTF-8");
        }
        finally
        {
            connection.close();
        }
    }

    /** shows the screen until one of its commands is chosen, then returns to the game */
    private synchronized Command waitFor(Displayable screen)
    {
        // chosen is reset first so an earlier answer cannot end this wait, and the loop checks it
        // again after every wake-up, also after an interrupt.
        chosen = null;
        screen.setCommandListener(this);
        display.setCurrent(screen);
        while (chosen == null)
        {
            try
            {
                // wait releases this object's monitor so that commandAction, synchronized on the
                // same object, can store the command and wake this thread.
                wait();
            }
            catch (InterruptedException e)
            {
            }
        }
        // The game canvas returns before the method does, whichever command was chosen.
        display.setCurrent(gameCanvas);
        return chosen;
    }

    public synchronized void commandAction(Command command, Displayable displayable)
    {
        chosen = command;
        notifyAll();
    }
}
