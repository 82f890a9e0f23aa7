/*
 * Runs the game in the shared headless emulator against a local HTTP server on a free port. The
 * server records every request, serves the markup held in ad at /ad and an image resource at
 * /banner.png, and its address reaches the game through the skaterkid.server property. A message
 * listener records the addresses the game asks the device to open. Tests assert on one growing
 * text list, which is cleared before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import com.renderedideas.platform.GameMIDlet;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Ads between games, ad error reports and the feedback form, against a server on 127.0.0.1 */
public class AdTest
{
    static String server;
    /** the ad the server gives at /ad */
    static String ad;
    /** requests the server received ("GET /path?query " or "POST /path body") and links the game opened ("LINK ...") */
    static Vector hits = new Vector();

    @BeforeClass
    public static void startServer() throws Exception
    {
        // Port 0 lets the system pick a free port, which is read back below to build the server
        // address.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new HttpHandler()
        {
            public void handle(HttpExchange x) throws IOException
            {
                // Method, URI and body are joined with spaces, so a GET with no body ends in a
                // trailing space; the tracker test's expected text relies on this.
                hits.addElement(x.getRequestMethod() + " " + x.getRequestURI() + " " + new String(read(x.getRequestBody()), "UTF-8"));
                String path = x.getRequestURI().getPath();
                byte[] reply = path.equals("/ad") ? ad.getBytes("UTF-8")
                        : path.equals("/banner.png") ? read(AdTest.class.getResourceAsStream("/Images/GUI/no_button.png")) : new byte[0];
                // A length of -1 tells HttpServer there is no body, while 0 would mean a chunked
                // body of unknown length.
                x.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
                OutputStream out = x.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        http.start();
        server = "http://127.0.0.1:" + http.getAddress().getPort();
        // Set before the game starts; the tracker test shows that clearing it stops ConnectThread
        // from asking for an ad.
        System.setProperty("skaterkid.server", server);
        Message.addListener(new MessageListener()
        {
            public void showMessage(int level, String title, String text, Throwable t)
            {
                // The message text carries the address the game asked the device to open, recorded
                // with a LINK prefix.
                hits.addElement("LINK " + text);
            }
        });
        // Started once for the whole class, so all tests share one running game and its static
        // state.
        GameHarness.startToMenu();
    }

    static byte[] read(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time until -1; the stream is left open.
        for (int b; (b = in.read()) != -1; )
        {
            out.write(b);
        }
        return out.toByteArray();
    }

    @Before
    public void forgetHits()
    {
        // Keeps each test from seeing the requests made by earlier tests.
        hits.removeAllElements();
    }

    static String banner(String type, String adType, String action)
    {
        // Tag markup in the first server format. The type comes in as a whole tag so a test can
        // leave it out, and the action as a whole tag or an empty string. The beacon and the image
        // point at this server, so fetching them is recorded.
        return type + "<adType>" + adType + "</adType><beaconList><count>1</count><1>" + server + "/beacon</1></beaconList>"
                + "<isResize>false</isResize><rotation>0</rotation><scale>1</scale><isFlipButtons>false</isFlipButtons>"
                + action + "<clickWait>300</clickWait><clickUrl>http://ads.example/click</clickUrl><imgUrl>" + server
                + "/banner.png</imgUrl><text>Skater Kid 2</text><title>New</title><positiveText>Yes</positiveText><negativeText>No</negativeText>";
    }

    /** a game fetches the ad from the server and is quit; the next screen change shows the ad */
    static void playAndQuit(String markup)
    {
        ad = markup;
        // run() is called on the test thread, so the ad fetch finishes before the screen change.
        new ConnectThread().run();
        AppState.adRequested = true;
        AppState.goToScreen(201);
    }

    /** whether a request or link with this text arrives within 5 s */
    static boolean received(String part)
    {
        // Up to 50 checks 100 ms apart, about 5 s in total; toString joins every entry, so the
        // part may match anywhere in the list.
        for (int i = 0; i < 50 && hits.toString().indexOf(part) < 0; i++)
        {
            GameHarness.sleep(100);
        }
        return hits.toString().indexOf(part) >= 0;
    }

    /** the form the game shows, once it is shown */
    static Form form()
    {
        return (Form) GameHarness.dialog();
    }

    @Test
    public void adFromTheServerIsShownAfterAGameAndSkippedOrFollowed()
    {
        ad = banner("<type>ad</type>", "banner", "<action>0</action>");
        // Starting survival fetches the ad, as the pendingAd check shows.
        GameScreen2 game = PauseTest.startSurvival();
        assertEquals("banner", AppState.pendingAd.adType);
        GameHarness.pressKey(-6);
        PauseTest.waitForState(game, 401);
        PauseTest.tapOn(GameAssets.pauseQuitImg, GameAssets.pauseQuitPos);
        GameHarness.waitForScreen(AdScreen.class);
        // Showing the ad screen fires a request to the beacon address.
        assertTrue(received("GET /beacon"));
        assertNotNull(AppState.pendingAd.image);
        // A tap near the bottom-left of the 640x360 screen leaves the ad without opening its click
        // address, as the LINK check below confirms.
        GameHarness.tap(10, 350);
        GameHarness.waitForScreen(MenuScreen.class);
        assertTrue(hits.toString().indexOf("LINK") < 0);

        playAndQuit(ad);
        GameHarness.waitForScreen(AdScreen.class);
        // A tap on the upper middle of the ad opens its click address.
        GameHarness.tap(320, 100);
        assertTrue(received("LINK MIDlet requests that the device handle the following URL: http://ads.example/click"));
        GameHarness.waitForScreen(MenuScreen.class);

        // an ad whose action is "1" goes on by itself after its clickWait
        playAndQuit(banner("<type>ad</type>", "text", "<action>1</action>"));
        GameHarness.waitForScreen(AdScreen.class);
        GameHarness.waitForScreen(MenuScreen.class);
    }

    @Test
    public void adWithoutItsTypeIsReportedToTheServerAndSkipped()
    {
        // An empty type tag makes the game report the ad as an exception event to the tracker path
        // and go on to the menu.
        playAndQuit(banner("", "banner", "<action>0</action>"));
        assertTrue(received("GET /__utm.gif?utmwv=1&utmn="));
        assertTrue(received("&utmt=event&utme=5%28%2FAdview*Exception*%3CadType%3Ebanner%3C%2FadType%3E"));
        GameHarness.waitForScreen(MenuScreen.class);
    }

    @Test
    public void promptAdAsksAndFollowsTheAnswer()
    {
        playAndQuit(banner("<type>ad</type>", "prompt", "<action>0</action>"));
        // Answering No opens nothing; the second round answers Yes and expects the click address
        // to open.
        GameHarness.choose("No");
        GameHarness.waitForScreen(MenuScreen.class);
        assertTrue(hits.toString().indexOf("LINK") < 0);
        playAndQuit(ad);
        GameHarness.choose("Yes");
        assertTrue(received("LINK MIDlet requests that the device handle the following URL: http://ads.example/click"));
        GameHarness.waitForScreen(MenuScreen.class);
    }

    @Test
    public void feedbackTypedInTheFormIsSentAndCancelSendsNothing()
    {
        GameHarness.waitForScreen(MenuScreen.class);
        // The sleeps wait for menu animations, and the fixed tap points fit only the 640x360
        // screen; the second tap opens the form read next.
        GameHarness.sleep(1500);
        GameHarness.tap(173, 286);
        GameHarness.sleep(1500);
        GameHarness.tap(185, 242);
        ((TextField) form().get(0)).setString("more levels please");
        GameHarness.choose("Send");
        assertTrue(received("POST /feedback more levels please"));
        GameHarness.sleep(1500);
        GameHarness.tap(185, 242);
        ((TextField) form().get(0)).setString("not sent");
        GameHarness.choose("Cancel");
        GameHarness.sleep(1000);
        assertTrue(hits.toString().indexOf("not sent") < 0);
        // After Cancel the game canvas is shown again.
        assertSame(GameMIDlet.instance.gameCanvas, GameHarness.display().getCurrent());
    }

    @Test
    public void paidBuildShowsNoAd()
    {
        // iap is shared static state, so it is reset in finally so that later tests still get ads.
        GameMIDlet.iap = true;
        try
        {
            AppState.pendingAd = new AdData(banner("<type>ad</type>", "banner", ""), 1);
            AppState.adRequested = true;
            AppState.goToScreen(201);
            // Checked straight after the call, without any wait.
            assertTrue(GameEngine.currentScreen instanceof MenuScreen);
        }
        finally
        {
            GameMIDlet.iap = false;
            AppState.adRequested = false;
        }
    }

    @Test
    public void adDataReadsBothServerFormats()
    {
        // The second argument selects the format: 1 for tags and 2 for JSON, as the two groups
        // below show.
        AdData tags = new AdData("<type>ad</type><adType>call</adType><beaconList><count>2</count><1>b1</1><2>b2</2></beaconList>", 1);
        assertEquals("ad", tags.type);
        assertEquals("call", tags.adType);
        assertEquals(2, tags.beaconUrls.length);
        assertEquals("b2", tags.beaconUrls[1]);
        assertNull(tags.clickUrl);
        // a count larger than the list is cut to what the list can hold
        assertEquals("<count>99</count>".length(), new AdData("<beaconList><count>99</count></beaconList>", 1).beaconUrls.length);

        // In the JSON format, render type image gives adType banner, render data the image, action
        // data the click address, and notify the first beacon.
        AdData image = new AdData("{\"render\": {\"type\": \"image\", \"data\": \"i.png\", \"notify\": \"n\"}, "
                + "\"action\": {\"data\": \"c\"}}", 2);
        assertEquals("banner", image.adType);
        assertEquals("i.png", image.imageUrl);
        assertEquals("c", image.clickUrl);
        assertEquals("n", image.beaconUrls[0]);
        AdData text = new AdData("{\"render\": {\"type\": \"text\", \"data\": \"Hi\", \"notify\": \"n\"}, "
                + "\"action\": {\"data\": \"c\"}}", 2);
        assertEquals("text", text.adType);
        assertEquals("Hi", text.text);
        // a render type that is neither image nor text gives no ad type, so no ad is shown
        assertNull(new AdData("{\"render\": {\"type\": \"video\", \"data\": \"v\", \"notify\": \"n\"}, "
                + "\"action\": {\"data\": \"c\"}}", 2).adType);
    }

    @Test
    public void trackerSendsEventsToTheServerSet()
    {
        AnalyticsTracker tracker = new AnalyticsTracker();
        // The label contains '*' and ')', which the expected request below shows escaped rather
        // than passed through.
        tracker.trackEvent(new TrackerEvent("/Adview", "Exception", "a*b)c", new Integer(3)));
        assertTrue(received("GET /__utm.gif?utmwv=1&utmn="));
        assertTrue(received("&utmt=event&utme=5%28%2FAdview*Exception*a%272b%271c%29%283%29 "));
        // encode writes each UTF-8 byte of spaces, slashes and non-ASCII characters, a surrogate
        // pair included, as a %XX escape and leaves '*' unchanged.
        assertEquals("a%20b%2F%C3%BC*%E2%82%AC", PersistentStore.encode("a b/\u00fc*\u20ac"));
        assertEquals("%F0%9F%98%80", PersistentStore.encode("\uD83D\uDE00"));

        // without the server setting no ad is asked for
        System.clearProperty("skaterkid.server");
        // The property is restored in finally, so a failure here cannot leave later tests without
        // a server.
        try
        {
            new ConnectThread().run();
        }
        finally
        {
            System.setProperty("skaterkid.server", server);
        }
        assertTrue(hits.toString().indexOf("/ad") < 0);
    }
}
