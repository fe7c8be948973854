package com.lorririx.localplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorririx.TestSupport;
import com.lorririx.smart.common.domain.FileExtendInfo;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.playsdk.popup2.MediaInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test: its name does not end in Test). Robolectric creates the
 * Application from the manifest, then this starts the launcher activity with the launch intent the
 * way Android does (or the activity named by -Dstart=CLASS), saves what the screen shows to
 * target/start.png (or -Dshot=PATH) and prints the visible texts. -Dview=FILE opens a video file
 * with a VIEW intent, as another app does, and shows the screen it leads to; the media facts of
 * that file are read from its header and handed to the system media player, as a device's media
 * framework would.
 * mvn -o -B test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false [-Dstart=CLASS] [-Dview=FILE] [-Dshot=PATH]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // An empty value means "use the launcher intent" for start, and "no VIEW intent" for view.
        String start = System.getProperty("start", "");
        String view = System.getProperty("view", "");
        Intent intent = start.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, start);
        if (!view.isEmpty()) {
            File file = new File(view).getAbsoluteFile();
            intent.setAction(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/*");
            // Reading the header goes through the native core, so it must be loaded before
            // extractExtendInfo.
            TestSupport.waitForNativeCore();
            FileListItem item = new FileListItem();
            item.setPath(file.getPath());
            FileExtendInfo facts = MediaInfoHelper.extractExtendInfo(app, item);
            // When the header cannot be read, nothing is registered for the file. The cast narrows
            // the long duration to int, and the second argument 0 is the preparation delay.
            if (facts != null) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                        new ShadowMediaPlayer.MediaInfo((int) facts.getDuration(), 0));
            }
        }
        Activity activity = launch(intent);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Follows one hop only: a screen that finishes itself and starts another is replaced by
        // that one once.
        if (activity.isFinishing() && next != null) {
            activity = launch(next);
        }

        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a width or height of 0, so the decor view must already be laid
        // out by setup and idle.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File shot = new File(System.getProperty("shot", "target/start.png"));
        // getAbsoluteFile comes first because a bare name such as "x.png" has no parent, and
        // getParentFile would return null.
        shot.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started " + activity.getClass().getName() + ", screenshot " + shot.getAbsolutePath());
        printTexts(root);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void printTexts(View view) {
        // An invisible group hides its children even if they are VISIBLE, so returning here keeps
        // off-screen texts out of the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
