/*
 * Checks under Robolectric that the launcher activity shows one long toast and queues a native
 * library load on the main looper; the tests drain that queue with idle() and then read the
 * process memory maps. The launch path, the static DoSmth and ll entry points, the app's label and
 * launcher images, and behaviour on a thread with no looper are covered.
 */
package com.daldavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.Toast;
import com.seltevex.HelloKittyRacingAdventure.R;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryLoaderActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void assertOneLongToast() {
        assertEquals(1, ShadowToast.shownToastCount());
        // Only the text length is pinned, so the wording may change as long as its length stays
        // the same.
        assertEquals(52, ShadowToast.getTextOfLatestToast().length());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    private static void assertLoadedOnIdle() throws Exception {
        // The load is posted rather than run inline, so the queue must be drained before the
        // library can show up in the maps.
        shadowOf(Looper.getMainLooper()).idle();
        // /proc/self/maps lists files mapped into this process, so this check needs a Linux host.
        assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains("libplatinmods.so"));
    }

    @Test
    public void launcherIntentStartsTheActivity() throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent must resolve to this activity, or the app would open somewhere else.
        assertEquals(LibraryLoaderActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(LibraryLoaderActivity.class, intent).setup();
        assertOneLongToast();
        assertLoadedOnIdle();
    }

    @Test
    public void doSmthShowsToastAndLoadsLibrary() throws Exception {
        LibraryLoaderActivity.DoSmth(context);
        assertOneLongToast();
        // Pending work right after DoSmth returns shows the load is deferred, not done
        // synchronously.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        assertLoadedOnIdle();
    }

    @Test
    public void llQueuesTheLoad() throws Exception {
        LibraryLoaderActivity.ll();
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        assertLoadedOnIdle();
    }

    @Test
    public void resourcesBehindR() {
        assertEquals(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(),
            context.getString(R.string.app_name));
        for (int id : new int[] {R.mipmap.app_icon, R.mipmap.app_icon_round,
                R.mipmap.ic_launcher_background, R.mipmap.ic_launcher_foreground}) {
            Drawable drawable = context.getDrawable(id);
            // A positive intrinsic size shows each id resolves to a real image, not an empty
            // drawable.
            assertTrue(drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0);
        }
    }

    @Test
    public void withoutLooperDoSmthCatchesAndLlThrows() throws Exception {
        // The one-slot array lets the lambda hand its exception back to the test thread.
        Throwable[] thrown = new Throwable[1];
        // A new thread has no Looper, so DoSmth must absorb the failure while ll lets it escape.
        Thread thread = new Thread(() -> {
            LibraryLoaderActivity.DoSmth(context);
            try {
                LibraryLoaderActivity.ll();
            } catch (RuntimeException expected) {
                thrown[0] = expected;
            }
        });
        thread.start();
        // join() also makes the write to thrown[0] visible to this thread.
        thread.join();
        // On a thread without a looper, DoSmth shows no toast.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(thrown[0] instanceof RuntimeException);
    }
}
