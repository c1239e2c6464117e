/*
 * Builds the phone or watch activity under Robolectric with native graphics, lets queued work
 * settle, forces its window to a fixed pixel size, then prints the visible view tree and saves the
 * drawing as a PNG. phone() shows the list screen alone. watch() first starts the phone activity
 * and adds three items through its add box, so the watch started afterwards has rows to show. Both
 * go through show(), which lays out, calls the recursive print() and encodes the bitmap.
 */
package com.belleria.cinnamon;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon_wear.WearActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app's programs in Robolectric, from their real classes and the real MyApplication,
 * prints the screen's views (class, id, text) and writes a PNG of the screen under target/.
 * Not a test (its name does not end in Test): run it with
 *   mvn -B test -Dtest=StartApp#phone    or    mvn -B test -Dtest=StartApp#watch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void phone() throws Exception {
        show(Robolectric.buildActivity(ListPagerActivity.class).setup().get(), "target/phone.png", 480, 800);
    }

    /** The phone app starts first (its launcher, with a few items typed into its add box), then the watch. */
    @Test
    public void watch() throws Exception {
        ListPagerActivity phone = Robolectric.buildActivity(ListPagerActivity.class).setup().get();
        // Lets the phone's startup work finish before the add box is used.
        Settle.forMillis(3000);
        EditText addBox = (EditText) phone.findViewById(R.id.addItem_EditText);
        for (String item : new String[]{"Milk", "2 kg Apples", "Bread"}) {
            addBox.setText(item);
            // Sending IME_ACTION_DONE drives the box's editor-action handling as the keyboard's
            // Done key would. The 1000 ms settle after each item lets that add finish before the
            // next text replaces it.
            addBox.onEditorAction(EditorInfo.IME_ACTION_DONE);
            Settle.forMillis(1000);
        }
        show(Robolectric.buildActivity(WearActivity.class).setup().get(), "target/watch.png", 320, 320);
    }

    private static void show(Activity activity, String png, int width, int height) throws Exception {
        // Settles before measuring, so views filled in by posted or background work are part of
        // the layout and the picture.
        Settle.forMillis(3000);
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs pin the decor view to the requested size, such as 480 by 800, whatever
        // display Robolectric is set to, so layout and bitmap match pixel for pixel.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        print(root, 0);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Bitmap.compress ignores the quality of 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + new File(png).getAbsolutePath());
    }

    private static void print(View view, int depth) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Prints the id's resource entry name. An id that no resource defines throws
                // NotFoundException and is printed as its raw number instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each child is printed one level deeper, two more spaces of indent, in child order.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }
}
