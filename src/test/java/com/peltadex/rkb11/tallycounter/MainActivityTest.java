/*
 * Robolectric tests that drive the tally counter's MainActivity the way a user would, then check
 * what it shows, what it stores and which intents it starts. Every test begins with launch(),
 * which resolves the manifest's launcher intent, runs the activity up to resumed and drains the
 * main looper, so the toolbar menu is filled before startedBy or menuItem search it. The count is
 * checked in two places: on screen through shown(), and in the "counter" preferences file through
 * prefs(), under key "count". Tests that start from "0" rely on each test getting a fresh
 * application with no stored count.
 */
package com.peltadex.rkb11.tallycounter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Application context. It is used both to look up the launcher intent and to open the same
     * preferences file that the activity is expected to write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return context.getSharedPreferences("counter", Context.MODE_PRIVATE);
    }

    /** Starts MainActivity from the launch intent that the manifest declares. */
    private ActivityController<MainActivity> launch() {
        // The launch intent is taken from the package manager rather than built for MainActivity
        // directly. This also checks that the manifest makes MainActivity the launcher entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest declares a launcher activity", launch);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible in order, so the views and
        // the toolbar exist on return.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, launch).setup();
        // AppCompat fills the Toolbar's menu in a posted runnable.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /**
     * Returns the counter's text as a String, so tests compare counts as strings such as "3".
     */
    private static String shown(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.cnt)).getText().toString();
    }

    /**
     * performClick calls the click listener at once. A times value of 0 clicks nothing.
     */
    private static void tap(MainActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    /**
     * getTitle returns a CharSequence, so contentEquals is used for the match. A missing title
     * throws AssertionError, which fails the test with a readable message instead of a null
     * pointer.
     */
    private static MenuItem menuItem(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Selects the menu item by id as if the user chose it. The shadow then hands back the first
     * activity intent recorded since launch, and the assertion fails if the item started nothing.
     */
    private static Intent startedBy(MainActivity activity, int menuId) {
        ((Toolbar) activity.findViewById(R.id.toolbarId)).getMenu().performIdentifierAction(menuId, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    @Test
    public void startShowsToolbarCountAndButtons() {
        MainActivity activity = launch().get();

        assertSame(activity.findViewById(R.id.toolbarId), activity.toolbar);
        assertEquals("Tally Counter", activity.getSupportActionBar().getTitle().toString());
        assertEquals("0", shown(activity));
        assertEquals("Count", activity.btnCnt.getText().toString());
        assertEquals("Reset", activity.btnRst.getText().toString());
    }

    @Test
    public void countAddsOnePerTap() {
        MainActivity activity = launch().get();

        tap(activity, R.id.btnCnt, 3);

        assertEquals("3", shown(activity));
    }

    @Test
    public void resetShowsZeroAndClearsTheStoredCount() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        tap(activity, R.id.btnCnt, 2);
        // The pause writes the count 2 to preferences before the reset. Without it the key might
        // never exist, and the contains check could not show that reset removes it.
        controller.pause().resume();

        tap(activity, R.id.btnRst, 1);

        assertEquals("0", shown(activity));
        assertFalse(prefs().contains("count"));
    }

    @Test
    public void countIsStoredOnPauseAndShownOnTheNextStart() {
        ActivityController<MainActivity> first = launch();
        tap(first.get(), R.id.btnCnt, 5);
        // The pause stores 5. A second launch() then creates a new activity, which must read 5
        // back and display it.
        first.pause().stop().destroy();

        // The default of -1 tells a missing key apart from a stored count of zero.
        assertEquals(5, prefs().getInt("count", -1));
        assertEquals("5", shown(launch().get()));
    }

    @Test
    public void shareOffersAChooserOfThePlainTextMessage() {
        Intent chooser = startedBy(launch().get(), R.id.recommend_app);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent inside its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Tally Counter", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the text is checked, so the wording before the store link can change
        // without breaking the test.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.peltadex.rkb11.tallycounter&hl=en"));
    }

    @Test
    public void donateOpensTheDonateLink() {
        Intent view = startedBy(launch().get(), R.id.donate);

        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://ko-fi.com/sampledev", view.getDataString());
    }

    @Test
    public void moreAppsOpensTheMoreAppsLink() {
        Intent view = startedBy(launch().get(), R.id.moreapps);

        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example/android-applications/", view.getDataString());
    }

    @Test
    public void updateCheckOpensTheStorePageAsABrowsableView() {
        Intent view = startedBy(launch().get(), R.id.update_check);

        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://play.google.com/store/apps/details?id=com.peltadex.rkb11.tallycounter",
                view.getDataString());
    }

    @Test
    public void eachSwatchRecoloursTheBackgroundAndBothButtonsAndDoneCloses() {
        MainActivity activity = launch().get();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbarId)).getMenu();
        ((MenuBuilder) menu).performItemAction(menuItem(menu, "Background color"), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        int[] swatches = {R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5, R.id.color6,
                R.id.color7, R.id.color8, R.id.color9, R.id.color10, R.id.color11, R.id.color12};
        // Each swatch's expected colour is read from its own ColorDrawable, so no colour values
        // are written in the test. Each click must recolour the background and both buttons; the
        // next swatch then overwrites them.
        for (int id : swatches) {
            ImageButton swatch = dialog.findViewById(id);
            swatch.performClick();
            int colour = ((ColorDrawable) swatch.getDrawable()).getColor();
            View background = activity.findViewById(R.id.ll_main);
            assertEquals(colour, ((ColorDrawable) background.getBackground()).getColor());
            assertEquals(colour, activity.btnCnt.getCurrentTextColor());
            assertEquals(colour, activity.btnRst.getCurrentTextColor());
        }

        // The dialog is dismissed through the looper, so idling runs that dismissal before
        // isShowing is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutShowsTheAboutTextAndOkCloses() {
        MainActivity activity = launch().get();
        ArrayList<View> about = new ArrayList<>();
        // About is located by its visible text inside ll_main rather than by id. get(0) throws if
        // no view matches.
        activity.findViewById(R.id.ll_main).findViewsWithText(about, "About", View.FIND_VIEWS_WITH_TEXT);

        about.get(0).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        // Only the start of the about message is checked.
        assertTrue(message.getText().toString().startsWith("Tally counters are used as people counter"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backMovesTheTaskToTheBackAndKeepsTheActivity() {
        MainActivity activity = launch().get();

        // A full back press, key down then key up, is sent, as real hardware would send it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // Back must push the task into the background without finishing the activity.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
