/*
 * Runs the real activity once, printing one report line after the start and after each tap, then
 * draws the final window into a PNG. screen() reads the shown layout, the marker drawables and the
 * pool's play record, and then clears that record, so each printed line lists only the sounds
 * played since the previous line. The snapshot is drawn before the lifecycle is wound down.
 */
package br.com.calbera;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start on these machines, where Robolectric is the host: starts MainActivity, taps the
 * views named in -Dtaps in order, prints what a person would see and hear, and saves the last
 * screen as target/launch.png. The README's start command runs it; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	private MainActivity activity;

	/**
	 * Looks a resource up by its text name at run time, which lets -Dtaps and the loops below use
	 * names; getIdentifier gives 0 when nothing matches.
	 */
	private int id(String name, String type) {
		return activity.getResources().getIdentifier(name, type, activity.getPackageName());
	}

	/**
	 * The presence of texto1 decides which screen this is; otherwise bt1 to bt5 must all be on
	 * screen.
	 */
	private String screen() {
		TextView texto1 = activity.findViewById(R.id.texto1);
		if (texto1 != null) {
			TextView back = activity.findViewById(R.id.btvoltar2);
			return "instructions screen; texto1: \"" + texto1.getText() + "\"; btvoltar2: " + back.getText();
		}
		StringBuilder line = new StringBuilder("instrument screen; ponteiro2 on");
		for (int i = 1; i <= 5; i++) {
			View bt = activity.findViewById(id("bt" + i, "id"));
			// The chosen note is the button whose background came from ponteiro2.
			if (shadowOf(bt.getBackground()).getCreatedFromResId() == R.drawable.ponteiro2) {
				line.append(" bt").append(i);
			}
		}
		line.append("; played:");
		// The pool is a private field of activity.sm, reached by its name.
		SoundPool pool = ReflectionHelpers.getField(activity.sm, "mSoundPool");
		for (int n = 1; n <= 10; n++) {
			// For example, n = 1 gives "s01" and n = 10 gives "s10", the raw names.
			String sound = String.format("s%02d", n);
			if (shadowOf(pool).wasResourcePlayed(id(sound, "raw"))) {
				line.append(' ').append(sound);
			}
		}
		shadowOf(pool).clearPlayed();
		return line.toString();
	}

	@Test
	public void run() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		System.out.println("start: " + screen());
		// With no property, the split gives one empty name, which prints ": no such view on this
		// screen"; -Dtaps=bt3,bt6 taps bt3 and then bt6.
		for (String name : System.getProperty("taps", "").split(",")) {
			name = name.trim();
			View view = name.isEmpty() ? null : activity.findViewById(id(name, "id"));
			if (view == null) {
				System.out.println(name + ": no such view on this screen");
				continue;
			}
			view.performClick();
			System.out.println(name + ": " + screen());
		}
		// Runs posted main-thread work first, so the drawing shows the settled screen.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		controller.pause().resume().destroy();
		// The relative path resolves against the working directory, and target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("last screen: target/launch.png");
	}
}
