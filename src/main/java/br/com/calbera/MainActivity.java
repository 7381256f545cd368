/*
 * Runs a one-string instrument screen. onCreate loads ten raw samples into the shared
 * SoundManager, then ChamaJogo builds the play screen with an ad banner. Five tone buttons store
 * the chosen tone in the registro object and play a preview, and a sixth button plays the note for
 * that tone. ChamaInstru and ChamaJogo swap the whole content view back and forth and wire the
 * listeners again each time, while var and the loaded sounds persist across swaps. The lifecycle
 * callbacks forward pause, resume and destroy to the banner ChamaJogo created last.
 */
package br.com.calbera;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity 
{
	/**
	 * Replaced on every ChamaJogo call, so the lifecycle methods act only on the latest banner;
	 * they rely on onCreate having already run ChamaJogo.
	 */
	private AdView adView;
	/**
	 * Created once in onCreate, so the selected tone survives switches between the two screens.
	 */
	registro var;
	SoundManager sm;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		var=new registro();
	
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		sm = SoundManager.getInstance(this);
		// Order matters: SoundManager appends each loaded id, so s01..s10 become play indices
		// 0..9, and the click handlers below depend on that.
		sm.addSound(R.raw.s01);
		sm.addSound(R.raw.s02);
		sm.addSound(R.raw.s03);
		sm.addSound(R.raw.s04);
		sm.addSound(R.raw.s05);
		sm.addSound(R.raw.s06);
		sm.addSound(R.raw.s07);
		sm.addSound(R.raw.s08);
		sm.addSound(R.raw.s09);
		sm.addSound(R.raw.s10);

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		ChamaJogo();
	}
	public void ChamaJogo()
	{
		// Inflating the layout again discards the previous views, so every listener and the banner
		// must be set up again. Button highlights go back to the layout's own backgrounds even
		// though var.tom keeps the last choice.
		setContentView(R.layout.activity_main);
		// The banner of the screen that was left is destroyed before a new one replaces it.
		if (adView != null) adView.destroy();
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.propaganda);
		layout.addView(adView);

		// Chamada de anuncios
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		RelativeLayout fundojogo = (RelativeLayout) findViewById(R.id.fundojogo);
		fundojogo.setBackgroundResource(R.drawable.fundojogo);
		
		final ImageButton btt1 = (ImageButton) findViewById(R.id.bt1);
		final ImageButton btt2 = (ImageButton) findViewById(R.id.bt2);
		final ImageButton btt3= (ImageButton) findViewById(R.id.bt3);
		final ImageButton btt4= (ImageButton) findViewById(R.id.bt4);
		final ImageButton btt5= (ImageButton) findViewById(R.id.bt5);
		// Each tone button stores a tone from 1 to 5 and plays a preview from indices 5 to 9
		// (s06..s10). It then marks itself with ponteiro2 and gives the other four ponteiro1.
		btt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				var.tom=1;
				
				sm.playSound(5);
				
				btt1.setBackgroundResource(R.drawable.ponteiro2);
				btt2.setBackgroundResource(R.drawable.ponteiro1);
						
				btt3.setBackgroundResource(R.drawable.ponteiro1);
				btt4.setBackgroundResource(R.drawable.ponteiro1);
				btt5.setBackgroundResource(R.drawable.ponteiro1);
				
			}
			});
		btt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				var.tom=2;
				sm.playSound(6);
				
				btt1.setBackgroundResource(R.drawable.ponteiro1);
				btt2.setBackgroundResource(R.drawable.ponteiro2);

				btt3.setBackgroundResource(R.drawable.ponteiro1);
				btt4.setBackgroundResource(R.drawable.ponteiro1);
				btt5.setBackgroundResource(R.drawable.ponteiro1);
				
			}
			});
		btt3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				var.tom=3;
				sm.playSound(7);
				
				btt1.setBackgroundResource(R.drawable.ponteiro1);
				btt2.setBackgroundResource(R.drawable.ponteiro1);
				
				btt3.setBackgroundResource(R.drawable.ponteiro2);
				btt4.setBackgroundResource(R.drawable.ponteiro1);
				btt5.setBackgroundResource(R.drawable.ponteiro1);
			}
			});
		btt4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				var.tom=4;
				sm.playSound(8);
				
				btt1.setBackgroundResource(R.drawable.ponteiro1);
				btt2.setBackgroundResource(R.drawable.ponteiro1);
				btt3.setBackgroundResource(R.drawable.ponteiro1);
				
				btt4.setBackgroundResource(R.drawable.ponteiro2);
				btt5.setBackgroundResource(R.drawable.ponteiro1);
			}
			});
		btt5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				var.tom=5;
				sm.playSound(9);
				
				btt1.setBackgroundResource(R.drawable.ponteiro1);
				btt2.setBackgroundResource(R.drawable.ponteiro1);
				btt3.setBackgroundResource(R.drawable.ponteiro1);
				btt4.setBackgroundResource(R.drawable.ponteiro1);
				
				btt5.setBackgroundResource(R.drawable.ponteiro2);
			}
			});
		final ImageButton btt6= (ImageButton) findViewById(R.id.bt6);
		btt6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Plays index tom-1, which is one of s01..s05; for example, tom 3 plays index 2
				// (s03). Tom starts at 1 in the registro constructor, so a tap before any
				// selection plays s01, and any value outside 1-5 plays nothing.
				switch(var.tom)
				{
				case 1:
					sm.playSound(0);
					
					break;
				case 2:
					sm.playSound(1);
					break;
				case 3:
					sm.playSound(2);
					break;
				case 4:
					sm.playSound(3);
					break;
				case 5:
					sm.playSound(4);
					break;
				}
			}
			});
		
		final ImageButton btvoltar1 = (ImageButton) findViewById(R.id.btvoltar1);
		btvoltar1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Leaves the play screen; returning through btvoltar2 calls ChamaJogo, which
				// builds a fresh banner.
				ChamaInstru();
			}});
	}	

	@Override
	public void onPause(){
		adView.pause();
		super.onPause();
	}
	@Override
	public void onResume(){
		super.onResume();
		adView.resume();
	}
	@Override
	public void onDestroy( ){
		adView.destroy();
		super.onDestroy();
	}
	protected Resources getResouces()
	{ 
		return null; 
	}

	public void ChamaInstru()
{
	// Swaps in the instructions layout; the adView field still holds the game screen's banner,
	// which is now detached from the window.
	setContentView(R.layout.instru);
	
	final Button btvoltar2 = (Button) findViewById(R.id.btvoltar2);
	btvoltar2.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			ChamaJogo();
		}});
		final TextView texto1 = (TextView) findViewById(R.id.texto1);

		final Button btbra = (Button) findViewById(R.id.btbra);
		btbra.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The language buttons change only the description and the back button's label,
				// and nothing is stored, so each ChamaInstru call starts from the layout's default
				// text.
				texto1.setText("Calbera é um instrumento de uma corda muito popular em vários países do oriente como a Coreia do Sul e na India, este aplicativo simula as notas musicais do instrumento Calbera.");
				btvoltar2.setText("Sair");
			}
			});
		final Button btusa = (Button) findViewById(R.id.btusa);
		btusa.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				texto1.setText("Calbera is one of a string instrument very popular in many Eastern countries as South Korea and India, this application simulates the musical instrument Calbera.");
				btvoltar2.setText("Exit");
			}
			});
}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
}
