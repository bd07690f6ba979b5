/*
 * Robolectric tests that drive the app from its launcher Intent against an HttpServer on
 * localhost:8765. The server answers any path /name.ext with a generated 25-item feed for name.
 * The helpers launch the kiosk, may tap a region in the picker and poll until the list adapter has
 * items. They then build rows straight from the adapter to read titles or click them.
 */
package fi.eltadex.areader;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.NotificationStrings;
import com.sun.net.httpserver.HttpServer;
import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.model.FullRSS;
import com.velrotor.reader.core.di.app.GenericComponentWrapper;
import com.velrotor.reader.ui.*;
import com.velrotor.reader.ui.kioskcontent.RssListAdapter;
import com.velrotor.reader.ui.rss.CustomClassOverrider;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("reader_preferences", Context.MODE_PRIVATE);
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // commit writes synchronously, so the flag is set before launch; the onboarding test
        // removes it to see the first-run page.
        prefs.edit().putBoolean("is_not_first", true).commit();
        server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The paper name is the path between the slash and the first dot, so /hbl.x gives
            // items hbl0 to hbl24 titled "hbl 0" onward; a path without a dot makes substring
            // throw.
            byte[] body = feed(path.substring(1, path.indexOf('.')), 25).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    String feed(String paper, int count) {
        // Items follow i % 3: remainder 0 gets a 300-wide image, 1 a 100-wide one and 2 none, so i
        // = 4 gives width 100 and i = 5 gets no image.
        String xml = "<rss xmlns:media=\"m\"><channel>";
        for (int i = 0; i < count; i++) {
            xml += "<item><guid>" + paper + i + "</guid><title>" + paper + " " + i + "</title>"
                    + (i % 3 > 1 ? "" : "<media:content url=\"i.png\" width=\"" + (i % 3 > 0 ? 100 : 300) + "\" height=\"100\"/>") + "</item>";
        }
        return xml + "</channel></rss>";
    }

    void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs the posted tasks that fall
        // due; idle(0) runs only those ready now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    BaseActivity launch() throws Exception {
        // Launches whatever activity the manifest declares as the launcher for this package, so
        // the tests follow the build's own kiosk class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage("fi.eltadex.areader");
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(BaseActivity.class), intent).setup().get();
    }

    BaseActivity start(int pick) throws Exception {
        BaseActivity kiosk = launch();
        // Taps row pick of the latest dialog, taken to be the region picker; -1 skips picking when
        // a region is already kept.
        if (pick >= 0) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(pick);
        // Polls up to 500 times, 20 ms apart, for about ten seconds in all. This gives the
        // download thread time to work while idle(0) runs the UI update it posts.
        for (int i = 0; i < 500 && (list(kiosk) == null || list(kiosk).getItemCount() == 0); i++) {
            Thread.sleep(20);
            idle(0);
        }
        return kiosk;
    }

    RecyclerView.Adapter list(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.list)).getAdapter();
    }

    View row(Activity activity, int position) {
        // Creates and binds a fresh holder instead of reading laid-out children, so any position
        // can be read even off screen.
        RecyclerView.ViewHolder holder = list(activity).createViewHolder(activity.findViewById(R.id.list), list(activity).getItemViewType(position));
        list(activity).bindViewHolder(holder, position);
        return holder.itemView;
    }

    String text(Activity activity, int position) {
        View row = row(activity, position);
        // A row that is itself a TextView, such as the show-all button, is read directly; other
        // rows are read through their title view.
        return "" + ((TextView) (row instanceof TextView ? row : row.findViewById(R.id.title))).getText();
    }

    Intent click(Activity activity, int position) {
        row(activity, position).performClick();
        // Runs the work posted by the click before reading the next started Intent, which is null
        // if none started.
        idle(0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appStartsWithHblAndTheKsfCardHelper() throws Exception {
        assertEquals("hbl", prefs.getString("SELECTED_CUSTOMER", null));
        BaseActivity kiosk = launch();
        assertTrue(kiosk instanceof fi.eltadex.areader.ui.KsfKioskActivity);
        assertTrue(CustomClassOverrider.Companion.getRssCardHelper(kiosk) instanceof KsfRssCardHelper);
        prefs.edit().putString("SELECTED_CUSTOMER", "vastranyland").commit();
        app.onCreate();
        assertEquals("vastranyland", prefs.getString("SELECTED_CUSTOMER", null));
    }

    @Test
    public void notificationOverflowStringIdResolves() {
        assertEquals("999+", app.getString(NotificationStrings.status_bar_notification_info_overflow));
    }

    @Test
    public void firstRunOpensOnboardingOnce() throws Exception {
        // Without the flag, the first launch must open the onboarding page within 275 ms, and the
        // second must open nothing within a second.
        prefs.edit().remove("is_not_first").commit();
        BaseActivity kiosk = launch();
        idle(275);
        Intent web = shadowOf(kiosk).getNextStartedActivity();
        assertEquals(asList("https://onboarding.example/", "V\u00e4lkommen"), asList(web.getStringExtra("url"), web.getStringExtra("title")));
        kiosk = launch();
        idle(1000);
        assertNull(shadowOf(kiosk).getNextStartedActivity());
    }

    @Test
    public void pickingARegionShowsItsFeedDownloadedAnew() throws Exception {
        // A download time is preset under suffix _2, yet picking row 1 must still show the served
        // feed, so choosing a region has to download anew. The progress dialog must close within
        // three seconds.
        prefs.edit().putString("com.velrotor.reader.full_rss_xml_last_downloaded_key_2", "1").commit();
        BaseActivity kiosk = start(1);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(asList("\u00d6stnyland", "ostnyland", "ostnyland 0"), asList(kiosk.getTitle(), prefs.getString("SELECTED_CUSTOMER", null), text(kiosk, 0)));
        idle(3000);
        assertFalse(progress.isShowing());
    }

    @Test
    public void aKeptFeedIsShownWithoutDownload() throws Exception {
        // Once hbl is kept, a relaunch with the server stopped and no pick must still show its
        // first item.
        start(0);
        server.stop(0);
        assertEquals("hbl 0", text(start(-1), 0));
    }

    @Test
    public void showAllAndCollapseToggleTheKioskList() throws Exception {
        // Collapsed, the kiosk shows two rows, the second a show-all button. Expanded, it has 22
        // rows ending in collapse, and row 20 opens RssActivity.
        BaseActivity kiosk = start(0);
        TextView button = (TextView) row(kiosk, 1);
        assertEquals(app.getString(R.string.show_all_news), "" + button.getText());
        button.performClick();
        assertEquals(asList(22, app.getString(R.string.collapse)), asList(list(kiosk).getItemCount(), text(kiosk, 21)));
        assertEquals(RssActivity.class.getName(), click(kiosk, 20).getComponent().getClassName());
        button.performClick();
        assertEquals(2, list(kiosk).getItemCount());
    }

    @Test
    public void listRules() throws Exception {
        BaseActivity kiosk = start(0);
        List<String> told = new ArrayList<>();
        RssListAdapter two = new RssListAdapter(kiosk, null, FullRSS.parse(feed("x", 2)), false, told::add);
        RssListAdapter four = new RssListAdapter(kiosk, null, FullRSS.parse(feed("x", 4)), false, told::add);
        View button = four.createViewHolder(kiosk.findViewById(R.id.list), 4).itemView;
        // The first click expands the four-item adapter and reports nothing; the second collapses
        // it and reports the rss string once, as told shows.
        button.performClick();
        assertEquals(asList(2, 2, 3, 1, 4), asList(two.getItemCount(), two.getItemViewType(1), four.getItemViewType(2), four.getItemViewType(3), four.getItemViewType(4)));
        button.performClick();
        assertEquals(asList(app.getString(R.string.rss)), told);
    }

    @Test
    public void rssScreenShowsEveryItem() throws Exception {
        // The kiosk run keeps hbl first, so RssActivity must list all 25 items.
        start(0);
        RssActivity rss = Robolectric.buildActivity(RssActivity.class).setup().get();
        assertEquals(asList(25, "hbl 24"), asList(list(rss).getItemCount(), text(rss, 24)));
    }

    @Test
    public void aCardAsksForSignInFirst() throws Exception {
        BaseActivity kiosk = start(0);
        // When signed out, a click must show a non-cancelable dialog. Its negative button must
        // start LoginBuyActivity for result 9001, with the item's guid and the full list as
        // extras.
        click(kiosk, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        ShadowActivity.IntentForResult login = shadowOf(kiosk).getNextStartedActivityForResult();
        assertEquals(asList(9001, LoginBuyActivity.class.getName(), "hbl0", 25), asList(login.requestCode, login.intent.getComponent().getClassName(),
                login.intent.getStringExtra("extra_rss_guid"), ((List<?>) login.intent.getSerializableExtra("extra_rss_list")).size()));
    }

    @Test
    public void aSignedInCardOpensThePapersAppOrElseItsStorePage() throws Exception {
        BaseActivity kiosk = start(0);
        // The test signs in: nothing in the app does.
        Field loggedIn = AuthenticateManager.class.getDeclaredField("loggedIn");
        loggedIn.setAccessible(true);
        // Set on the manager cached for this application, which is the one the app reaches through
        // getComponent with the same application.
        loggedIn.setBoolean(GenericComponentWrapper.Companion.getComponent(app).authenticateManager(), true);
        prefs.edit().putString("SELECTED_CUSTOMER", "ostnyland").commit();
        // Without a resolvable app link, the click must open the store page for the selected
        // customer.
        assertEquals("https://play.google.com/store/apps/details?id=fi.ksfmedia.ostnyland", click(kiosk, 0).getStringExtra("url"));
        for (String[] paper : new String[][] {{"hbl", "hblapp"}, {"ostnyland", "onapp"}, {"vastranyland", "vnapp"}, {"other", "hblapp"}}) {
            // Each customer maps to a URL scheme, and unknown ones use hblapp. Once a ResolveInfo
            // makes the link resolvable, the click must start it as Intent data.
            String link = paper[1] + "://velrotor?uuid=hbl0";
            prefs.edit().putString("SELECTED_CUSTOMER", paper[0]).commit();
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), new ResolveInfo());
            assertEquals(link, click(kiosk, 0).getDataString());
        }
    }
}
