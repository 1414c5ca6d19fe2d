/*
 * Sets up Robolectric tests of the store dialog. One StoreServer is started on a free port, and
 * its URL is published in the gm.host system property. A fresh Activity is built before each test.
 * Helpers open the dialog for a role, find views by resource name, and pump the main looper until
 * a condition holds.
 */
package com.caldavel.gmsupersdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.caldavel.gmsupersdk.base.GMHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.StoreServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens the store as a game does, against the stand-in store server. */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreTestBase {
    /**
     * Static and created only once, so later tests in the same class loader reuse this server, and
     * its per-role progress carries over between tests.
     */
    protected static StoreServer store;
    protected Activity activity;

    @Before
    public void setUp() throws Exception {
        if (store == null) {
            // Port 0 lets the system choose a free port. The data folder is resolved against the
            // working directory, so tests must run one level below the folder holding stubs.
            store = new StoreServer(0, Paths.get("../stubs"));
            System.setProperty("gm.host", "http://127.0.0.1:" + store.server.getAddress().getPort() + "/");
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected GMStoreDialog open(String role) {
        GMHelper.setInfo(new GMHelper.RoleInfo("u1", "g1", role, "name-" + role, "p-" + role, "pf1", "s1"));
        GMStoreDialog dialog = new GMStoreDialog(activity);
        dialog.show();
        return dialog;
    }

    protected <T extends View> T find(View root, String id) {
        // A name that is not a resource gives id 0, which matches no view.
        return root.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    protected String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    /**
     * Each pass runs the main looper's pending tasks before testing the condition, then sleeps 10
     * ms. The test fails with "timed out" once 10 seconds pass without success.
     */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
