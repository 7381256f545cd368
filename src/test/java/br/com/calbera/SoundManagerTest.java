/*
 * Checks SoundManager through its private fields. Before each test the singleton is cleared, then
 * rebuilt from the application, and s01 and then s02 are added, so sound index 0 is s01 and index
 * 1 is s02.
 */
package br.com.calbera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	private Application context;
	private SoundManager sm;

	@Before
	public void load() {
		ReflectionHelpers.setStaticField(SoundManager.class, "instance", null);
		context = RuntimeEnvironment.getApplication();
		sm = SoundManager.getInstance(context);
		sm.addSound(R.raw.s01);
		sm.addSound(R.raw.s02);
	}

	private <T> T field(String name) {
		return ReflectionHelpers.getField(sm, name);
	}

	@Test
	public void getInstanceKeepsTheFirstInstanceAndContext() {
		// A second call with another context returns the same object and keeps the first context.
		assertSame(sm, SoundManager.getInstance(new ContextWrapper(context)));
		assertSame(context, field("mContext"));
	}

	@Test
	public void playSoundUsesTheMusicStreamsFractionOfItsMaximum() {
		AudioManager audio = context.getSystemService(AudioManager.class);
		shadowOf(audio).setStreamMaxVolume(15);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
		sm.playSound(1);
		List<Playback> plays = shadowOf((SoundPool) field("mSoundPool")).getResourcePlaybacks(R.raw.s02);
		assertEquals(1, plays.size());
		assertEquals(0.4f, plays.get(0).leftVolume, 1e-6f);
		assertEquals(0.4f, plays.get(0).rightVolume, 1e-6f);
	}

	@Test
	public void stopSoundsEmptiesWhatWasPlayed() {
		sm.playSound(0);
		sm.playSound(1);
		List<Integer> played = field("mSongsTransactions");
		assertEquals(2, played.size());
		for (int i = 0; i < 20; i++) {
			sm.playSound(0);
		}
		assertEquals(20, played.size());
		sm.stopSounds();
		assertTrue(played.isEmpty());
	}

	@Test
	public void cleanupReleasesThePoolAndClearsItsLists() {
		sm.playSound(0);
		sm.cleanup();
		assertNull(field("mSoundPool"));
		assertTrue(((List<?>) field("mSoundPoolMap")).isEmpty());
		assertTrue(((List<?>) field("mSongsTransactions")).isEmpty());
	}
}
