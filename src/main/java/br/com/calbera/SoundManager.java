package br.com.calbera;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Process-wide SoundPool wrapper; sounds are addressed by the order in which they were added.
 */
public class SoundManager {

	private static SoundManager instance;
	private Context mContext;
	private SoundPool mSoundPool;
	private AudioManager mAudioManager;
	/**
	 * At most 20 streams play at the same time.
	 */
	private static final int MAXSTREAMS = 20;

	// Pool
	private ArrayList<Integer> mSoundPoolMap;
	private Stack<Integer> mSongsTransactions;

	private SoundManager(Context ct)
	{
		this.mContext = ct;
		this.mSoundPoolMap = new ArrayList<Integer>();
		this.mSongsTransactions = new Stack<Integer>();
		this.mSoundPool = new SoundPool(MAXSTREAMS, AudioManager.STREAM_MUSIC, 0);

		this.mAudioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Retorna a instância do SoundManager
	 */
	public static SoundManager getInstance(Context ct)
	{
		// Only the first context's application context is kept, so no activity is held; later ct
		// arguments are ignored.
		if (SoundManager.instance == null)
		{
			SoundManager.instance = new SoundManager(ct.getApplicationContext());
		}
		return SoundManager.instance;
	}

	/**
	 * Adiciona uma dada música ao pool de músicas
	 *
	 * @param soundId
	 */
	public void addSound(int soundId)
	{
		// load returns at once, before the sample may be ready to play; playSound's retry loop
		// covers that gap.
		this.mSoundPoolMap.add(this.mSoundPool.load(mContext, soundId, 1));
	}

	/**
	 * Toca uma dada música referenciada por seu indice no pool
	 *
	 * @param index
	 */
	public void playSound(final int index)
	{
		// Volume is the music stream's fraction of its maximum, e.g. level 6 of 15 gives 0.4 on
		// both channels.
		float streamVolume = this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamVolume = streamVolume / this.mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// Loop += -1 (= infinite loop)
		// Pitch += 0.5 -> 2.0 (0.5 = half speed - 2.0 = double speed)
		int streamId = this.mSoundPool.play(
				this.mSoundPoolMap.get(index), streamVolume, streamVolume,
				1, 0, 1.0f);

		// Recarrega a musica se ainda nao estiver carregada
		int playTries = 0;
		
		// play returns 0 while the sample is not ready. Retrying up to 1000 times at 10 ms each
		// blocks the caller for up to about 10 s.
		final int maxPlayTries = 1000;
		
		final int millisToSleepOnPlayTry = 10;

		while (streamId == 0 && playTries < maxPlayTries)
		{
			playTries++;
			SystemClock.sleep(millisToSleepOnPlayTry);
			streamId = this.mSoundPool.play(
					this.mSoundPoolMap.get(index), streamVolume, streamVolume,
					1, 0, 1.0f);
		}

		// Registra a musica atual
		this.mSongsTransactions.push(streamId);
		// The pool plays at most MAXSTREAMS streams and stops the oldest first, so only the newest
		// MAXSTREAMS ids are kept.
		if (this.mSongsTransactions.size() > MAXSTREAMS) this.mSongsTransactions.remove(0);
	}

	/**
	 * Para todos os sons que estao tocando, de acordo com o pool
	 */
	public void stopSounds()
	{
		// Stops streams newest first and leaves the stack empty.
		while (this.mSongsTransactions.size() > 0)
		{
			this.mSoundPool.stop(this.mSongsTransactions.pop());
		}
	}

	/**
	 * Limpa todo o pool de musicas
	 *
	 */
	public void cleanup()
	{
		// After release the pool is null and nothing recreates it, while getInstance still returns
		// this object.
		this.mSoundPool.release();
		this.mSoundPool = null;

		// Limpa o pool
		this.mSoundPoolMap.clear();

		// Limpa o efeitos
		this.mSongsTransactions.clear();

		// Descarrega todos os sons disponiveis nessa aplicacao
		this.mAudioManager.unloadSoundEffects();
	}
}
