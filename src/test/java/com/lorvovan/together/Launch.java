/*
 * Starts the chat and API servers, points ServerConfig at the API, and runs FirstActivity until
 * its splash starts another screen. That screen is built from the captured Intent, laid out at
 * 480x800 and drawn into a bitmap saved as a PNG, and its visible texts are printed. Both servers
 * stop in the finally block even when a step throws.
 */
package com.lorvovan.together;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvovan.together.activities.FirstActivity;
import com.lorvovan.together.config.ServerConfig;
import com.lorvovan.together.stub.ApiServer;
import com.lorvovan.together.stub.ChatServer;

/**
 * The start: runs the chat server and the API stand-in, points the app at them, launches
 * FirstActivity, lets the splash pass, and shows the screen that follows as
 * target/screens/<Activity>.png with its texts printed. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		ChatServer chat = ChatServer.start();
		ApiServer api = ApiServer.start(0);
		try {
			ServerConfig.serverUrl = api.url();
			Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
			Intent next = null;
			// Polls up to 100 times, each time running the queued main-looper work and then
			// sleeping 100 ms, so the splash gets about 10 s to start its next activity.
			for (int i = 0; i < 100 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(100);
				next = shadowOf(first).getNextStartedActivity();
			}
			if (next == null)
				throw new AssertionError("the splash opened no screen");
			// The started screen's class is loaded by name from the Intent's component and built
			// with that same Intent, so it receives the extras the splash passed.
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(type, next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			View root = screen.getWindow().getDecorView();
			int w = 480, h = 800;
			// Exact specs give the decor view a fixed 480x800 size that matches the bitmap, so the
			// drawing fills the image.
			root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, w, h);
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			File png = new File(dir, type.getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen: " + type.getSimpleName() + " (" + png + ")");
			printTexts(root);
		} finally {
			api.stop();
			chat.stop();
		}
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE ends the walk for its whole subtree, and empty texts are
		// skipped, so only text that shows on screen is printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
