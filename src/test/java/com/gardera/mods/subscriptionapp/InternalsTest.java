/*
 * Drives several library classes directly under Robolectric and asserts on what they visibly do.
 * The object passed to runBlocking is checked for its thread names, its pool sizes and its
 * fallback after its pool is shut down. The object built from a Runnable, 42 and an afterTask
 * callback is run, the Custom Tabs service proxy talks to an in-process Binder, and two
 * RecyclerView setups have their child widths and gravity checked at fixed pixel sizes. The
 * private helpers at the end lay views out with exact specs, read private fields by reflection and
 * build adapters of plain views with chosen sizes.
 */
package com.gardera.mods.subscriptionapp;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;

import android.content.Context;
import android.os.Binder;
import android.os.Parcel;
import android.support.customtabs.ICustomTabsCallback;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import androidx.browser.customtabs.CustomTabsSessionToken;
import androidx.recyclerview.widget.RecyclerView;
import b.a.q1.c_2;
import b.a.q1.i_2;
import b.a.q1.j_2;
import b.a.q1.k;
import c.a.a.ICustomTabsService;
import com.my.target.gj;
import e.h.a.e6;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class InternalsTest extends AppTest {
    @Test
    public void dispatcherRunsBlocksOnItsSchedulerElseOnFallback() throws Exception {
        c_2 dispatcher = new c_2(2, 4, "Pool");
        // The inner async inherits the runBlocking context, so the name it returns is that of the
        // thread chosen for the child coroutine.
        String thread = BuildersKt.runBlocking(dispatcher, (scope, c) -> BuildersKt.<String>async(scope, EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (s, c2) -> Thread.currentThread().getName()).await(c));
        assertTrue(thread, thread.startsWith("Pool-worker-"));
        // Reads the private scheduler field and then that object's pool field.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) get(get(dispatcher, "coroutineScheduler"), "pool");
        // Core and maximum sizes are expected to equal the constructor's 2 and 4, and the
        // keep-alive to equal the value from k's getter in nanoseconds.
        assertEquals(List.of(2, 4, k.INSTANCE.getIDLE_WORKER_KEEP_ALIVE_NS()), List.of(pool.getCorePoolSize(), pool.getMaximumPoolSize(), pool.getKeepAliveTime(TimeUnit.NANOSECONDS)));
        // A shut-down ThreadPoolExecutor rejects new work, so the next dispatch cannot run on the
        // pool.
        pool.shutdown();
        FutureTask<String> rejected = new FutureTask<>(() -> Thread.currentThread().getName());
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, rejected);
        // The expected name shows the rejected task ran on the coroutines library's default
        // executor; the five-second timeout makes a lost task fail the test instead of hanging it.
        assertEquals("kotlinx.coroutines.DefaultExecutor", rejected.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void taskEndsItsContextAfterTheBlockEvenWhenItThrows() {
        Boom block = new Boom();
        // Boom is passed both as the block and as the afterTask callback, so one object records
        // the order of the two calls.
        j_2 task = new j_2(block, 42L, block);
        try {
            // The block's exception must escape run; reaching fail means it was swallowed.
            task.run();
            fail();
        } catch (IllegalStateException expected) {
            // ends holds the count seen inside the block, so 0 there and 1 afterwards means
            // afterTask ran exactly once, and only after the block threw.
            assertEquals("0 then 1", block.ends + " then " + block.count);
        }
        // The expected text shows the block by simple class name and identity hash, the 42 as
        // given, and the callback through its default toString.
        assertEquals("Task[Boom@" + Integer.toHexString(System.identityHashCode(block)) + ", 42, " + block + "]", task.toString());
    }

    @Test
    public void customTabsProxySendsTransactionsAndRecyclesParcels() throws Exception {
        List<Object> seen = new ArrayList<>();
        List<Parcel> parcels = new ArrayList<>();
        // Kept in an array so the anonymous Binder reads the value the test changes between calls;
        // any nonzero int reads back as true, so -3 answers true.
        int[] reply = {-3};
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel out, int flags) {
                // Fails the transaction unless the proxy first wrote this interface token.
                data.enforceInterface("android.support.customtabs.ICustomTabsService");
                // Code 2 carries a long and any other code a strong binder; each code and its
                // argument go into seen in call order.
                seen.addAll(List.of(code, code == 2 ? data.readLong() : data.readStrongBinder()));
                parcels.addAll(List.of(data, out));
                // Reply 9 makes the remote side write an exception, which the proxy has to rethrow
                // from the reply parcel.
                if (reply[0] == 9) out.writeException(new SecurityException("refused"));
                else out.writeNoException();
                out.writeInt(reply[0]);
                return true;
            }
        };
        // The remote is a local Binder, so each transact runs onTransact synchronously on the test
        // thread.
        ICustomTabsService proxy = new ICustomTabsService.Stub.Proxy(remote);
        // newSession needs a real callback binder, taken from the test session token's private
        // field.
        ICustomTabsCallback callback = (ICustomTabsCallback) get(CustomTabsSessionToken.createMockSessionTokenForTesting(), "mCallbackBinder");
        assertTrue(proxy.warmup(7L));
        reply[0] = 0;
        assertFalse(proxy.newSession(callback));
        reply[0] = 9;
        try {
            proxy.warmup(8L);
            fail();
        } catch (SecurityException expected) {
            assertEquals("refused", expected.getMessage());
        }
        // Both warmup calls went out as code 2 with their argument, newSession as code 3 with the
        // callback's binder; the refused call still reached the remote side.
        assertEquals(List.of(2, 7L, 3, callback.asBinder(), 2, 8L), seen);
        // A size of zero on every captured parcel, the refused call's included, shows each was
        // recycled after use.
        for (Parcel parcel : parcels) assertEquals(0, parcel.dataSize());
    }

    @Test
    public void gjMeasuresChildrenAgainstThreeQuartersOfItsWidth() {
        gj manager = new gj() {};
        RecyclerView list = new RecyclerView(app());
        list.setLayoutManager(manager);
        // With 10 and 30 px of side padding, 710 is three quarters of 1001 rounded down to 750,
        // less the 40 px of padding.
        list.setPadding(10, 0, 30, 0);
        list.setAdapter(items(3, 100, 100));
        layout(list, 1001, 500);
        assertEquals(710, list.getChildAt(0).getWidth());
        View child = new View(app());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, 100);
        params.setMargins(1, 0, 3, 0);
        child.setLayoutParams(params);
        // The 5 px passed as used width and the 1 + 3 px of margins take 9 px off 710, giving 701.
        manager.measureChildWithMargins(child, 5, 0);
        assertEquals(701, child.getMeasuredWidth());
    }

    /**
     * Runs at the xhdpi density, so the pixel sizes below hold for that density only.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void htMeasuresItemsAndCentersThemWhenTheyFit() {
        int[] redraws = {0};
        // Turns each call of a() into a count, checked at the end.
        e6 carousel = new e6(app()) {
            @Override
            public void a() {
                redraws[0]++;
            }
        };
        RecyclerView list = carousel.a;
        int start = Gravity.START | Gravity.TOP;
        // 900 px items on a 1000 px carousel are expected to centre the content.
        assertEquals(Gravity.CENTER, show(carousel, 10, 900, 300));
        // The 900 px item is held to 680 px, and the next one starts at 700, 20 px after the first
        // one's right edge.
        assertEquals(680, list.getChildAt(0).getWidth());
        assertEquals(0, list.getChildAt(0).getLeft());
        assertEquals(700, list.getChildAt(1).getLeft());
        // 300 px items keep their own width and the content goes to start.
        assertEquals(start, show(carousel, 10, 300, 300));
        assertEquals(300, list.getChildAt(0).getWidth());
        // Going back to the centred case before each next check means the gravity has to change,
        // not just stay at start.
        show(carousel, 10, 900, 300);
        assertEquals(start, show(carousel, 10, 900, 1500));
        // Items 1500 px tall come out 194 px wide, with start gravity.
        assertEquals(194, list.getChildAt(0).getWidth());
        show(carousel, 10, 900, 300);
        assertEquals(start, show(carousel, 0, 900, 300));
        // Six show calls were made above and six calls of a() are expected.
        assertEquals(6, redraws[0]);
    }

    /**
     * Lays the carousel out at 1000 by 500 px on each call, so only the adapter differs between
     * calls.
     */
    private static int show(e6 carousel, int count, int itemWidth, int itemHeight) {
        carousel.a.setAdapter(items(count, itemWidth, itemHeight));
        layout(carousel, 1000, 500);
        return carousel.c.getGravity();
    }

    private static void layout(View view, int width, int height) {
        view.measure(makeMeasureSpec(width, EXACTLY), makeMeasureSpec(height, EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Object get(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Items as wide as wanted within the spec, of a fixed height. */
    private static RecyclerView.Adapter<?> items(int count, int width, int height) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View item = new View(parent.getContext()) {
                    @Override
                    protected void onMeasure(int widthSpec, int heightSpec) {
                        // resolveSize keeps the wanted width under an unspecified spec, caps it
                        // under AT_MOST and takes the spec size under EXACTLY; the height ignores
                        // the spec.
                        setMeasuredDimension(resolveSize(width, widthSpec), height);
                    }
                };
                // Match-parent params in both directions leave the width spec each item gets to
                // the layout manager.
                item.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(item) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    private static class Boom implements Runnable, i_2 {
        int count;
        /**
         * -1 marks that run was never reached; run copies count here just before it throws.
         */
        int ends = -1;

        @Override
        public void run() {
            ends = count;
            throw new IllegalStateException();
        }

        @Override
        public void afterTask() {
            count++;
        }
    }
}
