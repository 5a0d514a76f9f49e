/*
 * Runs the app in Robolectric the way a launcher would and walks its screens until none starts
 * another. Before the class runs, it picks a music folder, generating two WAV files if none is
 * given, and hands it to the application through a system property. The test then follows the
 * chain of started intents. For each one it builds the activity, prints the visible texts, taps
 * the permission button where there is one, answers any permission request with Allow and idles
 * the main looper so the next start is recorded. The last screen reached is drawn into a PNG,
 * which needs native graphics mode to produce real pixels.
 */
package com.cydelin.musicplayer.mp3player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.ViewIds;

import com.cydelin.musicplayer.mp3player.baseapp.TestBaseApplication;
import com.cydelin.musicplayer.mp3player.ui.activity.permission.ActivityPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: `mvn -B test -Dtest=Start [-Dmusic=FOLDER]` starts the app in Robolectric as a phone would, the
 * application class, then the manifest's launcher activity, with the songs of FOLDER (two small WAV files made
 * here when none is named) in the MediaStore stand-in. It taps what a user taps on the way (the permission
 * screen's button, then Allow), prints the texts of each screen it passes through and saves a picture of the
 * screen it lands on in target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @BeforeClass
    public static void music() throws IOException {
        // An empty or absent music property means no folder was named.
        String music = System.getProperty("music", "");
        if (music.isEmpty()) {
            File folder = Files.createTempDirectory("music").toFile();
            // Four and six seconds long, so the two songs differ in length.
            TestBaseApplication.tone(new File(folder, "Morning Tone.wav"), 4);
            TestBaseApplication.tone(new File(folder, "Evening Tone.wav"), 6);
            music = folder.getPath();
        }
        // read by the host setup when the application starts
        System.setProperty("start.music", music);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is started and made bindable first, so screens that bind during setup reach
        // a running instance.
        TestBaseApplication.runService();
        // Starts from the manifest's launcher intent; the loop then takes each next started
        // activity until Robolectric has none left.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        for (; next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() == null) {
                continue; // the platform's permission prompt, answered on the screen that asked
            }
            // The component name from the intent is loaded as a class, asSubclass fails if it is
            // not an activity, and setup() takes it through its start-up lifecycle.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Running posted work first means the printed texts are the ones the screen settles
            // on.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
            if (screen instanceof ActivityPermission) {
                System.out.println("   tap: " + ((TextView) screen.findViewById(ViewIds.btn_checkPermision)).getText());
                screen.findViewById(ViewIds.btn_checkPermision).performClick();
            }
            // The request is read after the tap, since the tap is what asks; a screen that never
            // asks gives null.
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null) {
                System.out.println("   the app asks for " + Arrays.toString(asked.requestedPermissions) + ": Allow");
                // Both steps are needed: the shadow grant makes later permission checks pass, and
                // onRequestPermissionsResult with every result GRANTED is how the activity hears
                // the answer.
                shadowOf(app).grantPermissions(allowed(app, asked.requestedPermissions));
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            // Lets any activity started by the result handler be recorded before the loop asks for
            // the next one.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // screen holds the last activity built, the one that started no further intent.
        View root = screen.getWindow().getDecorView();
        // The decor view already has its size from setup() and idling; PNG ignores the quality
        // argument, so the file is lossless.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("landed on " + screen.getClass().getSimpleName() + ", picture: " + png.getAbsolutePath());
    }

    /**
     * What a phone grants on Allow: the permissions asked for and, with a storage permission, the storage group's
     * other permission where the manifest declares it.
     */
    private static String[] allowed(Application app, String[] asked) throws PackageManager.NameNotFoundException {
        // Copied into an ArrayList because Arrays.asList is fixed-size and items are added below.
        List<String> allowed = new ArrayList<>(Arrays.asList(asked));
        List<String> storage = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // disjoint is false when at least one storage permission was asked, and only then are the
        // declared ones added. For example, asking READ_EXTERNAL_STORAGE with both declared gives
        // READ then WRITE; asking only an unrelated permission returns the request unchanged.
        if (!Collections.disjoint(allowed, storage)) {
            for (String declared : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions) {
                // Skips permissions already present, so none appears twice.
                if (storage.contains(declared) && !allowed.contains(declared)) {
                    allowed.add(declared);
                }
            }
        }
        return allowed.toArray(new String[0]);
    }

    /** The texts on the screen, in the order of the views. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views and views with no visible area add nothing, and neither do their children,
        // because the recursion stops here.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        // Only non-empty texts are kept, and a view's own text comes before its children's, which
        // gives depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
