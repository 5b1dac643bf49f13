/*
 * Walks the app's start screen by screen: from the launcher activity, through login, to the main
 * screen. Each step waits until the screen has its content. show() then prints the visible texts
 * and writes a PNG of the decor view, numbered by visiting order. Native graphics mode gives the
 * drawn bitmap real pixels.
 */
package com.velroza.goldbg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velroza.goldbg.ui.main_welcome.MainWelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start, as a person sees it: `mvn test -Dtest=AppStart` starts the launcher activity
 * against the backend stand-in, prints each screen it reaches (activity and texts) and saves a
 * screenshot of each in target/screens/. It logs in with the seeded account on the login screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTestBase {
    /**
     * Counts the screens shown in this run and numbers both the printed heading and the file name.
     */
    private int screen;

    @Test
    public void start() throws IOException {
        Activity splash = Robolectric.buildActivity(MainWelcomeActivity.class).setup().get();
        ImageView startImage = splash.findViewById(R.id.iv_welcome);
        waitFor(() -> startImage.getDrawable() != null);
        show(splash);

        Activity login = launch(nextStarted());
        // The login screen opens a dialog first, and its agree button is tapped before the form is
        // filled.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        show(login);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("student01");
        ((EditText) login.findViewById(R.id.et_user_password)).setText("Learn@2468");
        show(login);
        login.findViewById(R.id.btn_login).performClick();

        Activity main = launch(nextStarted());
        // More than four visible texts is taken to mean the main screen has loaded its content.
        waitFor(() -> texts(main.getWindow().getDecorView()).size() > 4);
        show(main);
    }

    private void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        screen++;
        System.out.println("== screen " + screen + ": " + activity.getClass().getSimpleName());
        System.out.println("   " + String.join(" | ", texts(root)));
        // The decor view has a size because setup() laid it out; createBitmap rejects a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens on first use; the result is ignored because the folder may
        // already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }
}
