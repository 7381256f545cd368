/*
 * Robolectric checks of MainActivity through its views. Each test starts a fresh activity after
 * clearing the SoundManager singleton. Taps go through performClick. Sounds are checked on the
 * shadow SoundPool's play record, and the note marker by the resource each button background was
 * created from.
 */
package br.com.calbera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * These are the five note buttons in order; index i pairs with s06 plus i when tapped and with
	 * s01 plus i for the string.
	 */
	private static final int[] MARKERS = { R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4, R.id.bt5 };

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// getInstance keeps its first instance, so without this reset the activity would get the
		// previous test's manager and context.
		ReflectionHelpers.setStaticField(SoundManager.class, "instance", null);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
	}

	private SoundPool pool() {
		return ReflectionHelpers.getField(activity.sm, "mSoundPool");
	}

	private int background(int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Exactly the chosen button must show ponteiro2, and every other one ponteiro1.
	 */
	private void assertMarkerOn(int chosen) {
		for (int id : MARKERS) {
			assertEquals(id == chosen ? R.drawable.ponteiro2 : R.drawable.ponteiro1, background(id));
		}
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsTheInstrumentAndRunsTheAdLifecycle() {
		// The ad container must hold a single AdView, the marker starts on bt1, and the manager is
		// bound to the application context.
		assertEquals(R.drawable.fundojogo, background(R.id.fundojogo));
		ViewGroup propaganda = activity.findViewById(R.id.propaganda);
		assertEquals(1, propaganda.getChildCount());
		assertTrue(propaganda.getChildAt(0) instanceof AdView);
		assertMarkerOn(R.id.bt1);
		assertSame(activity.getApplicationContext(), ReflectionHelpers.getField(activity.sm, "mContext"));
		controller.pause().resume().destroy();
	}

	@Test
	public void choosingANotePlaysItsSoundAndMovesTheMarker() {
		// For example, tapping bt3 (i = 2) must play s08.
		int[] sounds = { R.raw.s06, R.raw.s07, R.raw.s08, R.raw.s09, R.raw.s10 };
		for (int i = 0; i < MARKERS.length; i++) {
			tap(MARKERS[i]);
			assertTrue(shadowOf(pool()).wasResourcePlayed(sounds[i]));
			assertMarkerOn(MARKERS[i]);
		}
	}

	@Test
	public void theStringPlaysTheChosenNote() {
		// Before any choice the marker is on bt1, so the string plays s01.
		tap(R.id.bt6);
		assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.s01));
		int[] notes = { R.raw.s01, R.raw.s02, R.raw.s03, R.raw.s04, R.raw.s05 };
		for (int i = 0; i < MARKERS.length; i++) {
			tap(MARKERS[i]);
			// The marker tap plays its own sound, and the opening string tap already played s01,
			// so clearing here keeps i = 0 from passing on that earlier record.
			shadowOf(pool()).clearPlayed();
			tap(R.id.bt6);
			assertTrue(shadowOf(pool()).wasResourcePlayed(notes[i]));
		}
	}

	@Test
	public void btvoltar1OpensTheInstructions() {
		// The instructions layout replaces the instrument one: texto1 appears and fundojogo is
		// gone.
		tap(R.id.btvoltar1);
		assertNotNull(activity.findViewById(R.id.texto1));
		assertNull(activity.findViewById(R.id.fundojogo));
	}

	@Test
	public void languageButtonsSwitchTheTextAndTheBackLabel() {
		tap(R.id.btvoltar1);
		tap(R.id.btusa);
		assertTrue(text(R.id.texto1).startsWith("Calbera is one of a string instrument"));
		assertEquals("Exit", text(R.id.btvoltar2));
		tap(R.id.btbra);
		assertTrue(text(R.id.texto1).startsWith("Calbera é um instrumento de uma corda"));
		assertEquals("Sair", text(R.id.btvoltar2));
	}

	@Test
	public void backKeepsTheNoteAndResetsTheMarkers() {
		tap(R.id.bt2);
		AdView left = (AdView) ((ViewGroup) activity.findViewById(R.id.propaganda)).getChildAt(0);
		tap(R.id.btvoltar1);
		tap(R.id.btvoltar2);
		// The flag is private and is read by its field name.
		assertTrue((Boolean) ReflectionHelpers.getField(left, "destroyed"));
		assertMarkerOn(R.id.bt1);
		tap(R.id.bt6);
		assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.s02));
	}

	@Test
	public void optionsMenuInflates() {
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}
}
