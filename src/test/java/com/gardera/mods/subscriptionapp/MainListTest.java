/*
 * Runs the main screen end to end under Robolectric against the local mods server. It covers the
 * post list with its native ad row, taps that open a post, the subscription screen or a how-to
 * page, the post page's files, banner and other-apps list, and the interstitial before how-to.
 * Tests hand data to the app through the AdsContainer and ModsContainer singletons, before the
 * activity starts or between navigations. main starts the server and the activity, page idles and
 * returns the nav host's primary fragment, rows waits for an adapter that is set asynchronously,
 * and row lays a list out tall enough to bind the wanted position.
 */
package com.gardera.mods.subscriptionapp;

import static android.view.View.*;
import static android.view.View.MeasureSpec.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.*;
import android.view.*;
import android.widget.*;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.*;
import com.gardera.mods.subscriptionapp.main.*;
import com.gardera.mods.subscriptionapp.sub.*;
import com.google.android.gms.ads.*;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.List;
import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class MainListTest extends AppTest {
    @Test
    public void mainListShowsPostsWithNativeAdAfterFourth() throws Exception {
        // Two ads are offered, yet the six items below hold five posts and a single ad row.
        AdsContainer.INSTANCE.setNativeList(List.of(ad("Ad", 4.5, null, "$1"), ad("Ad2", null, null, null)));
        RecyclerView list = rows(page(main(false, -1)), R.id.recycler);
        assertEquals(6, list.getAdapter().getItemCount());
        // The empty entry at index 4 stands for the ad row, which the loop skips.
        String[] names = {"Dragon Mounts", "Furniture Pack", "Realistic Water Shader", "More Tools", "", "Zombie Survival Map"};
        for (int i = 0; i < 6; i++) {
            if (i == 4) continue;
            assertEquals(names[i], text(row(list, i), R.id.name));
            // Only posts at indices 0 and 2 show the premium icon; the others keep its space as
            // INVISIBLE.
            assertEquals(i % 2 == 0 ? VISIBLE : INVISIBLE, vis(row(list, i), R.id.premium_icon));
        }
        View ad = row(list, 4);
        assertEquals("Ad|Ad body|Install|$1", text(ad, R.id.native_headline) + "|" + text(ad, R.id.native_body) + "|"
                + text(ad, R.id.native_cta) + "|" + text(ad, R.id.native_price));
        assertEquals(4.5f, ((RatingBar) ad.findViewById(R.id.native_rating_bar)).getRating(), 0);
        // This ad has no icon, so ad() gives it one image: the image shows and the icon is gone.
        assertArrayEquals(new int[] {VISIBLE, VISIBLE, VISIBLE, GONE}, new int[] {vis(ad, R.id.native_price_card),
                vis(ad, R.id.native_rating_bar), vis(ad, R.id.native_image), vis(ad, R.id.native_icon)});
        // The first post's picture is fetched from the local server, so the test polls until it is
        // decoded into a bitmap.
        waitFor(() -> ((ImageView) row(list, 0).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void nativeAdRowRecycledForAnAdWithIconAndNoRatingOrPrice() {
        Drawable icon = new ColorDrawable();
        // Both ads are bound in turn to the same holder, so every view the first ad made visible
        // has to be hidden again by the second.
        MainRecyclerAdapter adapter = new MainRecyclerAdapter(List.of(ad("Ad", 4.5, null, "$1"), ad("Ad", null, icon, " ")), 300, (p, b) -> null);
        MainRecyclerAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        View ad = holder.itemView;
        assertSame(icon, ((ImageView) ad.findViewById(R.id.native_icon)).getDrawable());
        // The second ad has an icon, no images, no rating and a price of only a space, so only the
        // icon stays visible.
        assertArrayEquals(new int[] {VISIBLE, GONE, GONE, GONE}, new int[] {vis(ad, R.id.native_icon), vis(ad, R.id.native_image),
                vis(ad, R.id.native_rating_bar), vis(ad, R.id.native_price_card)});
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, ad.getLayoutParams().height);
    }

    @Test
    public void previewUrlFallsBackToTheFeaturedUrlWithoutEmbeddedMedia() {
        // Covers both a missing _embedded object and an empty featured media array.
        for (String embedded : new String[] {"", ",\"_embedded\":{\"wp:featuredmedia\":[]}"})
            assertEquals("u", new Gson().fromJson("{\"jetpack_featured_media_url\":\"u\"" + embedded + "}", Post.class).getImagePreviewUrl());
    }

    @Test
    public void tapOpensPostOrSubscriptionForNonSubscriber() throws Exception {
        MainActivity a = main(false, 1);
        // Row 1 is not premium, so the tap made in main opened the post with that post as its
        // argument.
        assertEquals("Furniture Pack", PostFragmentArgs.fromBundle(page(a).requireArguments()).getPost().getTitle());
        a.getOnBackPressedDispatcher().onBackPressed();
        Fragment list = page(a);
        // Row 0 is premium; for a non-subscriber both it and the premium card lead to the
        // subscription screen instead.
        row(rows(list, R.id.recycler), 0).performClick();
        assertSubscription();
        list.requireView().findViewById(R.id.premium_card).performClick();
        assertSubscription();
    }

    @Test
    public void subscriberOpensEveryPostWithoutAds() throws Exception {
        // An ad is available, yet the subscriber's list below has only the five posts.
        AdsContainer.INSTANCE.setNativeList(List.of(ad("Ad", null, null, null)));
        MainActivity a = main(true, -1);
        Fragment list = page(a);
        assertEquals(GONE, vis(list.requireView(), R.id.premium_card));
        RecyclerView posts = rows(list, R.id.recycler);
        assertEquals(5, posts.getAdapter().getItemCount());
        row(posts, 0).performClick();
        Fragment post = page(a);
        assertEquals("Dragon Mounts", text(post.requireView(), R.id.title));
        // No banner is added to the post page for a subscriber.
        assertEquals(0, ((ViewGroup) post.requireView().findViewById(R.id.ad_view_container)).getChildCount());
        // How-to opens without an interstitial step, and its ok button returns to the same post
        // fragment instance.
        post.requireView().findViewById(R.id.how_to).performClick();
        assertTrue(page(a) instanceof HowToFragment);
        page(a).requireView().findViewById(R.id.ok).performClick();
        assertSame(post, page(a));
    }

    @Test
    public void modPageShowsPostFilesAndBannerOnce() throws Exception {
        MainActivity a = main(false, 1);
        View post = page(a).requireView();
        assertEquals("Furniture Pack", text(post, R.id.title));
        // Compared trimmed, so surrounding whitespace does not matter.
        assertEquals("More than forty pieces of furniture: chairs, tables, lamps and shelves.", text(post, R.id.descr).trim());
        RecyclerView files = rows(page(a), R.id.recyclerFiles);
        assertEquals(1, files.getAdapter().getItemCount());
        assertEquals("furniture_pack", text(row(files, 0), R.id.name));
        waitFor(() -> ((ImageView) post.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ViewGroup) post.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        // Exactly one loadBanner line under the KEK tag means the banner was requested once for
        // this page.
        assertEquals(1, ShadowLog.getLogsForTag("KEK").stream().filter(l -> l.msg.equals("loadBanner")).count());
    }

    @Test
    public void moreAppsListedOpenedThenTakenFromContainer() throws Exception {
        MainActivity a = main(false, 1);
        // On a post page this recycler id holds the list of other apps, loaded from the local
        // server.
        RecyclerView apps = rows(page(a), R.id.recycler);
        assertEquals("Skins for Minecraft PE", text(row(apps, 0), R.id.name));
        waitFor(() -> ((ImageView) row(apps, 0).findViewById(R.id.image)).getDrawable() != null);
        row(apps, 2).performClick();
        // Tapping an app row starts a view intent for that app's link.
        Intent view = nextActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/apps/seeds", view.getDataString());
        // With the container filled before the next post opens, that page is expected to list only
        // this entry instead of the served list.
        ModsContainer.INSTANCE.setAppsList(List.of(new MoreApps("Local", "http://127.0.0.1:8765/img/app1.png", "")));
        a.getOnBackPressedDispatcher().onBackPressed();
        // Row 3 is a non-premium post, so the tap opens a new post page.
        row(rows(page(a), R.id.recycler), 3).performClick();
        RecyclerView cached = page(a).requireView().findViewById(R.id.recycler);
        assertEquals(1, cached.getAdapter().getItemCount());
        assertEquals("Local", text(row(cached, 0), R.id.name));
    }

    @Test
    public void moreAppsServerErrorLeavesListEmpty() throws Exception {
        MainActivity a = main(false, -1);
        RecyclerView list = rows(page(a), R.id.recycler);
        // The URL is a string resource: a proxy on 127.0.0.1 answers it with 500.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request gets status 500 and a body of exactly the one byte that was declared.
        failing.createContext("/", x -> { x.sendResponseHeaders(500, 1); x.getResponseBody().write('!'); x.close(); });
        failing.start();
        ProxySelector old = ProxySelector.getDefault();
        // Routes the app's HTTP requests to the failing server as their proxy.
        ProxySelector.setDefault(ProxySelector.of(failing.getAddress()));
        try {
            row(list, 1).performClick();
            // The proxy stays in place until a line under the JSON Response tag appears; finally
            // restores the old selector and stops the server even if waiting fails.
            waitFor(() -> !ShadowLog.getLogsForTag("[JSON Response]").isEmpty());
        } finally {
            ProxySelector.setDefault(old);
            failing.stop(0);
        }
        View post = page(a).requireView();
        // After the 500 the apps list gets no adapter and the container stays empty, while the
        // post itself still shows.
        assertNull(((RecyclerView) post.findViewById(R.id.recycler)).getAdapter());
        assertFalse(ModsContainer.INSTANCE.isMoreAppsNotEmpty());
        assertEquals("Furniture Pack", text(post, R.id.title));
    }

    @Test
    public void howToAfterInterstitialForNonSubscriber() throws Exception {
        // Makes ad requests fill, so an interstitial can load for this non-subscriber.
        AdRequest.fillForTests = true;
        MainActivity a = main(false, 1);
        Fragment post = page(a);
        NavController nav = NavHostFragment.findNavController(post);
        post.requireView().findViewById(R.id.how_to).performClick();
        // The first tap navigates at once.
        assertEquals(R.id.howToFragment, nav.getCurrentDestination().getId());
        assertEquals("Furniture Pack", HowToFragmentArgs.fromBundle(page(a).requireArguments()).getPost().getTitle());
        // Kept so the same ad object can be put back into the container after it is used.
        InterstitialAd ad = AdsContainer.INSTANCE.getInterstitialAd();
        // An ad shows and is dismissed; then the same ad again fails to show.
        for (int i = 0; i < 3; i++) {
            page(a).requireView().findViewById(R.id.ok).performClick();
            assertSame(post, page(a));
            // After the third ok there is nothing more to open.
            if (i == 2) break;
            post.requireView().findViewById(R.id.how_to).performClick();
            // Right after the tap the destination is still the post; only page, which idles, finds
            // the how-to fragment, so the navigation waits for the ad to end.
            assertEquals(R.id.postFragment, nav.getCurrentDestination().getId());
            assertTrue(page(a) instanceof HowToFragment);
            // Puts the used ad back so the next pass tries to show it a second time.
            AdsContainer.INSTANCE.setInterstitialAd(ad);
        }
    }

    /**
     * Starts the local server first, since the list loads from it; sub reaches MainActivity
     * through its navigation args, and a negative tap opens nothing.
     */
    MainActivity main(boolean sub, int tap) throws Exception {
        ModsServer.start();
        MainActivity a = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtras(new MainActivityArgs(sub).toBundle()));
        if (tap >= 0) row(rows(page(a), R.id.recycler), tap).performClick();
        return a;
    }

    Fragment page(MainActivity a) {
        // Idling first lets pending navigation and posted work finish before the primary fragment
        // is read.
        idle(100);
        return ((NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment2))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    RecyclerView rows(Fragment f, int id) throws Exception {
        RecyclerView r = f.requireView().findViewById(id);
        // The adapter is set only once the data has arrived, so this polls for it.
        waitFor(() -> r.getAdapter() != null);
        return r;
    }

    View row(RecyclerView r, int position) {
        // A tall exact size lays out enough rows to find the wanted position; a position that is
        // not laid out gives null and a NullPointerException.
        r.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(8000, EXACTLY));
        r.layout(0, 0, 1080, 8000);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    int vis(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    static void assertSubscription() throws Exception {
        Intent next = nextActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        // The subscription screen must open without the interstitial flag.
        assertFalse(SubscriptionActivityArgs.fromBundle(next.getExtras()).getNeedInter());
    }

    static NativeAd ad(String headline, Double rating, Drawable icon, String price) {
        // The body is the headline plus " body" and the call to action is always Install, so tests
        // choose only headline, rating, icon and price.
        return new NativeAd() {
            public String getHeadline() { return headline; }
            public String getBody() { return headline + " body"; }
            public Double getStarRating() { return rating; }
            public Image getIcon() { return icon == null ? null : image(icon); }
            // An ad without an icon gets one blank ColorDrawable image and an ad with an icon gets
            // none, so each ad shows exactly one of the two.
            public List<Image> getImages() { return icon == null ? List.of(image(new ColorDrawable())) : List.of(); }
            public String getPrice() { return price; }
            public String getCallToAction() { return "Install"; }
        };
    }

    static NativeAd.Image image(Drawable d) {
        return new NativeAd.Image() {
            public Drawable getDrawable() { return d; }
        };
    }
}
