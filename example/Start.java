/*
 * The start: does the game's part under Robolectric. It hands in the role info, opens the store,
 * waits for the questionnaire from the store server (the stand-in, see README), prints it and draws
 * the dialog into target/store.png.
 */
package example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.caldavel.gmsupersdk.base.GMHelper;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.util.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the Android framework on the JVM, and native graphics mode makes drawing
 * onto a Canvas fill the Bitmap with real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, so it can host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The role info must be stored before the dialog is built, because the games tab reads it
        // through GMHelper.getInfo() for its request.
        GMHelper.setInfo(new GMHelper.RoleInfo("10001", "1", "player1", "玩家一", "cp-player1", "1", "1"));
        // Constructing the dialog already builds both tabs and clicks the questionnaire tab, which
        // starts its load.
        GMStoreDialog dialog = new GMStoreDialog(activity);
        dialog.show();

        TextView title = dialog.findViewById(MResource.getIdByName(activity, "id", "wjdc_title"));
        TextView progress = dialog.findViewById(MResource.getIdByName(activity, "id", "wjdc_progress"));
        // This polls up to 500 rounds of about 10 ms each, roughly 5 seconds, until the progress
        // text is non-empty. The server answer is posted to the main looper from an OkHttp thread,
        // and it only runs when idle() drains that looper.
        for (int i = 0; i < 500 && progress.getText().length() == 0; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If the wait ran out, both texts are still empty and the line prints blanks; nothing
        // fails.
        System.out.println("questionnaire: " + title.getText() + " " + progress.getText());

        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        View root = dialog.getWindow().getDecorView();
        // Measuring and laying out the decor view at exactly the screen size gives it a definite
        // size before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a missing target directory makes
        // FileOutputStream throw. For PNG the quality argument has no effect.
        try (FileOutputStream out = new FileOutputStream("target/store.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The printed path assumes the sdk directory is the working directory.
        System.out.println("drawn to sdk/target/store.png");
    }
}
