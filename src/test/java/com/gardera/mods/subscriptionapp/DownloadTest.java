/*
 * Robolectric tests of the post page's download flow against the local ModsServer. They cover the
 * storage-permission request, the download dialog that saves served bytes to the first external
 * files directory, and failed URLs. They also cover the timed install dialog, the rating dialog,
 * and the Open prompt that starts a chooser. page starts MainActivity with the sub flag and
 * navigates to the post page; clicked, button, row and fetch drive the dialogs. waitFor lets real
 * time pass while a download completes. Results are read from ShadowDialog, started intents,
 * preferences and the log.
 */
package com.gardera.mods.subscriptionapp;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.gardera.mods.subscriptionapp.main.MainActivity;
import com.gardera.mods.subscriptionapp.main.MainActivityArgs;
import com.gardera.mods.subscriptionapp.main.PostFragmentArgs;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class DownloadTest extends AppTest {
    /**
     * Paths under stubs/server. fetch compares each saved file, named by the part after the last
     * slash, with the bytes at these paths.
     */
    static final String FIRST = "files/dragon_mounts_addon.mcpack", SECOND = "files/dragon_mounts_textures.mcpack";
    /**
     * activity is the MainActivity most recently started by page; post is the first entry of
     * posts.json.
     */
    MainActivity activity;
    Post post;

    @Before
    public void setUp() throws Exception {
        // FileProvider's per-authority cache may still point at an earlier test's files dir
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The server must be running before a page loads posts or files from it.
        ModsServer.start();
        // Parsed as an array, taking the first element; some tests edit its download files before
        // page passes it on.
        post = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/posts.json"))), Post[].class)[0];
    }

    View page(boolean sub, boolean granted) {
        // Grants are held by the shadow application, so they stay in force for the rest of the
        // test.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        activity = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtras(new MainActivityArgs(sub).toBundle()));
        NavHostFragment host = host();
        // Navigates straight to the post page, with the post serialized into its arguments.
        host.getNavController().navigate(R.id.postFragment, new PostFragmentArgs(post).toBundle());
        // 100 ms lets the navigation settle, so the primary navigation fragment is the post page.
        idle(100);
        return host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }

    NavHostFragment host() {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment2);
    }

    static View row(View page, int i) {
        RecyclerView files = page.findViewById(R.id.recyclerFiles);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so row i
        // must be on screen.
        return files.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.download);
    }

    static Dialog clicked(View v) {
        v.performClick();
        idle(10);
        // getLatestDialog returns the most recently shown dialog. When a click opens none, that is
        // the earlier dialog, or null if none was shown in the test.
        return ShadowDialog.getLatestDialog();
    }

    static TextView button(Dialog d) {
        return d.findViewById(R.id.alert_button);
    }

    static String fileName(String path) {
        // lastIndexOf gives -1 for a path without a slash, which keeps the whole string; FIRST
        // gives dragon_mounts_addon.mcpack.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Clicks Download in d and checks that the file saved is the served one. */
    Dialog fetch(Dialog d, String name) throws Exception {
        assertEquals("Download", button(d).getText().toString());
        button(d).performClick();
        // The download completes outside the main looper's control, so waitFor sleeps and idles
        // until the complete view shows.
        waitFor(() -> d.findViewById(R.id.alert_complete).getVisibility() == View.VISIBLE);
        byte[] served = Files.readAllBytes(Paths.get("stubs/server", name));
        // The saved copy lies in the first external files directory, under the file name alone.
        assertArrayEquals(served, Files.readAllBytes(new File(activity.getExternalFilesDirs(null)[0], fileName(name)).toPath()));
        ProgressBar bar = d.findViewById(R.id.alert_progress);
        // The bar's max is the byte count, and its final progress equals it.
        assertEquals(served.length, bar.getMax());
        assertEquals(served.length, bar.getProgress());
        assertEquals("Close", button(d).getText().toString());
        return d;
    }

    @Test
    public void downloadAsksForStoragePermissionThroughTheFragment() throws Exception {
        View page = page(true, false);
        // Without a grant, the click requests permission instead of opening a dialog; no dialog
        // has shown yet in this test, hence null.
        assertNull(clicked(page.findViewById(R.id.download)));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The results go to the activity, which has to pass them on to the post fragment for the
        // dialog to open.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        fetch(ShadowDialog.getLatestDialog(), FIRST);
        // The shadow grants never changed, so this click asks again. Denying both permissions
        // shows a toast instead of a dialog.
        page.findViewById(R.id.download).performClick();
        asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals("We cant", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withPermissionTheDialogOpensAtOnceAndARowOpensItsOwnFile() throws Exception {
        View page = page(true, true);
        // With permissions granted up front, the click opens the dialog and requests nothing.
        assertNotNull(clicked(page.findViewById(R.id.download)));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Row 1 downloads the second file.
        fetch(clicked(row(page, 1)), SECOND);
    }

    @Test
    public void downloadSavesTheServedBytesAndAFailedUrlLeavesTheDialog() throws Exception {
        List<Post.MetaBox.DownloadFile> files = post.getMeta_box().getDownload_files();
        // Row 1 now points at a path the server answers with 404. A third row is added that points
        // at a local port which refuses connections.
        files.get(1).setUrl("http://127.0.0.1:8765/files/missing.mcpack");
        // DownloadFile is an inner class, so it is created through the MetaBox instance.
        files.add(post.getMeta_box().new DownloadFile());
        files.get(2).setName("refused");
        files.get(2).setUrl("http://127.0.0.1:9/refused.mcpack");
        View page = page(true, true);
        fetch(clicked(page.findViewById(R.id.download)), FIRST);
        // i is both the row and the number of errors logged once that row fails: one after row 1,
        // two after row 2.
        for (int i = 1; i < 3; i++) {
            Dialog d = clicked(row(page, i));
            button(d).performClick();
            // The lambda can capture only an effectively final local, hence the copy of i.
            int errors = i;
            waitFor(() -> errors().size() == errors);
            // The extra 500 ms shows that after the failure the dialog stays open, still offers
            // Download and never shows completion.
            idle(500);
            assertTrue(d.isShowing());
            assertEquals("Download", button(d).getText().toString());
            assertEquals(View.GONE, d.findViewById(R.id.alert_complete).getVisibility());
        }
        // Errors appear in row order: first the 404, then the refused connection.
        assertTrue(errors().get(0).contains("HTTP 404"));
        assertTrue(errors().get(1).contains("refused"));
        // The failed download left no file behind.
        assertFalse(new File(activity.getExternalFilesDirs(null)[0], "missing.mcpack").exists());
    }

    static List<String> errors() {
        // Counts only messages under the tag KEK that start with download error, in the order
        // ShadowLog recorded them.
        return ShadowLog.getLogsForTag("KEK").stream().map(l -> l.msg).filter(m -> m.startsWith("download error")).collect(Collectors.toList());
    }

    static String text(Dialog d, int id) {
        // id must name a TextView in d.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void subscriberClosesIntoInstallWhichRunsItsTimedProgressThenOffersOpen() throws Exception {
        View page = page(true, true);
        // Download and then Close open the Install dialog, which clicked returns as the latest
        // dialog.
        Dialog install = clicked(button(fetch(clicked(page.findViewById(R.id.download)), FIRST)));
        assertEquals("Install", text(install, R.id.alert_title));
        ProgressBar bar = install.findViewById(R.id.alert_progress);
        // Install progress follows looper time: 3 at 600 ms and 10 at 4,100 ms, with the result
        // still hidden. By 6,100 ms the bar is gone, completion shows and the button reads Open.
        button(install).performClick();
        idle(600);
        assertEquals(3, bar.getProgress());
        idle(3500);
        assertEquals(10, bar.getProgress());
        assertEquals(View.GONE, install.findViewById(R.id.alert_complete).getVisibility());
        idle(2000);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, install.findViewById(R.id.alert_complete).getVisibility());
        assertEquals("Open", button(install).getText().toString());
    }

    @Test
    public void nonSubscriberClosesIntoOneInstallDialogWithOrWithoutAnInterstitial() throws Exception {
        // A non-subscriber page, so closing the download dialog goes through the interstitial
        // logic.
        View page = page(false, true);
        Dialog d = fetch(clicked(page.findViewById(R.id.download)), FIRST);
        // Comparing with a one-element list checks that Close opened exactly one showing Install
        // dialog, the one clicked returned.
        assertEquals(List.of(clicked(button(d))), installs());
        // Fill is on so the interstitial loaded when no ad is ready succeeds.
        AdRequest.fillForTests = true;
        clicked(installs().get(0).findViewById(R.id.close)); // no ad ready: one loads
        assertEquals(List.of(), installs());
        assertNotNull(AdsContainer.INSTANCE.getInterstitialAd());
        // Downloads the same first file again, now with an interstitial cached.
        d = fetch(clicked(row(page, 0)), FIRST);
        for (View close : new View[] {button(d), null}) { // the ad shows and is dismissed, then install opens once
            // The first round clicks the download dialog's Close button; the second clicks the
            // Install dialog's own close view.
            clicked(close == null ? installs().get(0).findViewById(R.id.close) : close);
            idle(100);
            assertFalse(d.isShowing());
            // After each round exactly one Install dialog is showing.
            assertEquals(1, installs().size());
        }
    }

    static List<Dialog> installs() {
        // Counts only dialogs still showing with the title Install. Every dialog ShadowDialog has
        // seen must have an alert_title TextView for text to read.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && text(d, R.id.alert_title).equals("Install")).collect(Collectors.toList());
    }

    @Test
    public void leavingThePageBeforeInstallDownloadOrMoreAppsEndBreaksNothing() throws Exception {
        View page = page(true, true);
        Dialog install = clicked(button(fetch(clicked(page.findViewById(R.id.download)), FIRST)));
        button(install).performClick();
        // Emptying the more-apps list makes the next post page request it.
        ModsContainer.INSTANCE.setAppsList(List.of());
        NavHostFragment host = host();
        host.getNavController().navigate(R.id.postFragment, new PostFragmentArgs(post).toBundle());
        host.getChildFragmentManager().executePendingTransactions(); // this page asks for more apps
        // Popping back to the main page leaves both post pages while the install progress and the
        // more-apps request are still running.
        host.getNavController().popBackStack(R.id.mainFragment, false);
        host.getChildFragmentManager().executePendingTransactions();
        // The more-apps result is stored process-wide even though no post page remains.
        waitFor(() -> ModsContainer.INSTANCE.isMoreAppsNotEmpty());
        // 6000 ms is enough for the install to finish, and the dialog still ends on Open after its
        // page has gone.
        idle(6000);
        assertEquals("Open", button(install).getText().toString());
        // A new MainActivity and post page. Its download starts and the page is left at once, yet
        // the dialog must still reach Close.
        Dialog d = clicked(page(true, true).findViewById(R.id.download));
        button(d).performClick();
        host = host();
        host.getNavController().popBackStack();
        host.getChildFragmentManager().executePendingTransactions();
        waitFor(() -> button(d).getText().toString().equals("Close"));
    }

    /** As a subscriber: downloads name from the dialog that trigger opens, closes into install, installs, gives Open. */
    View installed(View trigger, String name) throws Exception {
        Dialog install = clicked(button(fetch(clicked(trigger), name)));
        button(install).performClick();
        // 6000 ms covers the install run, which the subscriber test shows ending between 4.1 and
        // 6.1 s.
        idle(6000);
        return button(install);
    }

    @Test
    public void openFirstAsksForARatingAndFourStarsOpenTheStore() throws Exception {
        View page = page(true, true);
        // Clicking Open with no saved rating brings up the rating dialog.
        Dialog rate = clicked(installed(page.findViewById(R.id.download), FIRST));
        assertEquals("Rate Us", text(rate, R.id.alert_LBL_title));
        TextView ok = rate.findViewById(R.id.alert_BTN_ok);
        assertFalse(ok.isEnabled());
        // getCurrent returns the drawable for the button's current state, so this is the disabled
        // color.
        int disabled = ((ColorDrawable) ok.getBackground().getCurrent()).getColor();
        rate.findViewById(R.id.alert_BTN_star_4).performClick();
        assertTrue(ok.isEnabled());
        assertNotEquals(disabled, ((ColorDrawable) ok.getBackground().getCurrent()).getColor());
        // The label shows the chosen count out of five, a line break, then Continue.
        assertEquals("4/5\nContinue", ok.getText().toString());
        Dialog prompt = clicked(ok);
        assertFalse(rate.isShowing());
        // Four stars open this package's store page and save saved_rate in the activity's private
        // preferences.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.getPreferences(0).getBoolean("saved_rate", false));
        // After rating, the Open prompt with the open_descr message still follows.
        assertEquals(activity.getString(R.string.open_descr), text(prompt, android.R.id.message));
    }

    @Test
    public void starsLightUpToTheTappedOneFewStarsSaveNothingAndCancelCloses() throws Exception {
        View page = page(true, true);
        Dialog rate = clicked(installed(page.findViewById(R.id.download), FIRST));
        int[] stars = {R.id.alert_BTN_star_1, R.id.alert_BTN_star_2, R.id.alert_BTN_star_3, R.id.alert_BTN_star_4, R.id.alert_BTN_star_5};
        // Tapping star 5 and then star 3 must leave exactly the first three lit.
        rate.findViewById(stars[4]).performClick();
        rate.findViewById(stars[2]).performClick();
        for (int i = 0; i < 5; i++) {
            ImageButton star = rate.findViewById(stars[i]);
            // getCreatedFromResId tells which drawable resource each star shows.
            assertEquals(i < 3 ? R.drawable.ic_star_active : R.drawable.ic_star_deactive, shadowOf(star.getDrawable()).getCreatedFromResId());
        }
        assertEquals("3/5\nContinue", text(rate, R.id.alert_BTN_ok));
        Dialog prompt = clicked(rate.findViewById(R.id.alert_BTN_ok));
        // Three stars neither open the store nor save saved_rate, yet the prompt still appears.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.getPreferences(0).contains("saved_rate"));
        assertEquals(activity.getString(R.string.open_descr), text(prompt, android.R.id.message));
        // Nothing was saved, so the next Open shows the rating dialog again.
        rate = clicked(installed(page.findViewById(R.id.download), FIRST));
        TextView cancel = rate.findViewById(R.id.alert_BTN_later);
        assertEquals("Cancel", cancel.getText().toString());
        assertNull(cancel.getBackgroundTintList());
        // Cancel has a plain background color and no tint, and its text must contrast with that
        // color at a ratio of at least 3.
        assertTrue(ColorUtils.calculateContrast(cancel.getCurrentTextColor(), ((ColorDrawable) cancel.getBackground()).getColor()) >= 3);
        // Cancel opens no new dialog, so the latest one is still the rating dialog, now dismissed.
        assertSame(rate, clicked(rate.findViewById(R.id.alert_BTN_later)));
        assertFalse(rate.isShowing());
    }

    @Test
    public void onceRatedOpenPromptsAndStartsAChooserForTheGame() throws Exception {
        // Row 1 now serves a PNG, so the two rounds cover two MIME types.
        post.getMeta_box().getDownload_files().get(1).setUrl("http://127.0.0.1:8765/img/mod1.png");
        View page = page(true, true);
        // With saved_rate already true, Open goes straight to the prompt.
        activity.getPreferences(0).edit().putBoolean("saved_rate", true).commit();
        // files and types are paired by index: the pack expects text/plain and the PNG expects
        // image/png.
        String[] files = {FIRST, "img/mod1.png"}, types = {"text/plain", "image/png"};
        for (int i = 0; i < 2; i++) {
            AlertDialog prompt = (AlertDialog) clicked(installed(row(page, i), files[i]));
            assertEquals(activity.getString(R.string.open_descr), text(prompt, android.R.id.message));
            // The positive button starts a chooser that wraps the view intent.
            clicked(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The URI uses the FileProvider authority with files/ and the saved file's name. The
            // intent is tied to one package and must carry the read-permission grant for that URI.
            assertEquals("content://mcpe.mods.edition.provider/files/" + fileName(files[i]), view.getDataString());
            assertEquals(types[i], view.getType());
            assertEquals("com.mojang.minecraftpe", view.getPackage());
            assertNotEquals(0, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
