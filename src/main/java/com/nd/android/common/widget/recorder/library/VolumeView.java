/*
 * Draws one of seven preloaded volume bitmaps, chosen by a level from 0 to 6 that is derived from
 * the range of volumes seen so far. setVolume widens the running min/max range, maps the sample
 * into that range and calls invalidate; onDraw then draws the matching bitmap at the view's
 * top-left corner. When the window becomes GONE every bitmap is recycled, and when it becomes
 * visible again the list is cleared and rebuilt by init.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.yhxy.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class VolumeView extends View{
	/**
	 * Bounds of the volume range; setVolume only lowers minVolume or raises maxVolume, so the
	 * range never narrows once widened.
	 */
	private double maxVolume = 10000;
	private double minVolume = 0;
	private int volumeLevel = 0;
	/**
	 * Index i holds audio_record_volume_(i+1); onDraw reads it with volumeLevel, which it caps at
	 * 6.
	 */
	private ArrayList<Bitmap> volumeBitmaps = new ArrayList<Bitmap>();
	private Context context = null;
	public VolumeView(Context context,AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public VolumeView(Context context) {
		this(context,null);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * Appends to volumeBitmaps rather than replacing it, so a caller reloading images must clear
	 * the list first to keep indexes 0 to 6 on the same images.
	 */
	public void init(Context context){
		this.context = context;
		volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_1));
		volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_2));
		volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_3));
		volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_4));
		volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_5));
		volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_6));
		volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_7));
	}
	public Bitmap drawableToBitmap(int drawable){
		return BitmapFactory.decodeResource(this.context.getResources(), drawable);
	}
	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
	 * 0.5 = 5.0, which becomes 5.
	 */
	public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
	}
	 @Override
	public void onDraw(Canvas canvas) {
		// Caps the level so the list lookup below stays within the seven entries.
		if(volumeLevel >= 6){
			volumeLevel = 6;
		}
		if(volumeLevel == -1){
			return;
		}
		Bitmap bitmap01 = volumeBitmaps.get(volumeLevel);
		// While the window is GONE the bitmaps are recycled (they load again when it shows), and this
		// check makes the view draw nothing meanwhile instead of failing.
		if(bitmap01 != null && !bitmap01.isRecycled()){
			canvas.drawBitmap(bitmap01, 0, 0, null);
		}
	}
	 	public void pause() {
			volumeLevel = 0;
			this.invalidate();
	 	}
		public void setVolume(double volume){
			if(volume < minVolume){
				minVolume = volume;
			}
			if(volume > maxVolume){
				maxVolume = volume;
			}
			if(maxVolume - minVolume >0){
				// Linear mapping into 0 to 6; with min 0 and max 10000, a volume of 5000 gives 0.5
				// * 6 = 3, and a volume equal to max gives 6.
				volumeLevel = (int) ((volume - minVolume)/(maxVolume - minVolume) * 6);
			}else{
				volumeLevel = 6;
			}
			this.invalidate();
		}
		@Override
		protected void onWindowVisibilityChanged(int visibility) {
			super.onWindowVisibilityChanged(visibility);
			// Frees the bitmap memory while the window is hidden; onDraw checks isRecycled so it
			// draws nothing in this state.
			if(visibility ==View.GONE){
				for(Bitmap bitmap: volumeBitmaps){
					if(bitmap!= null) bitmap.recycle();
				}
			}else if(volumeBitmaps.get(0) != null && volumeBitmaps.get(0).isRecycled()){
				volumeBitmaps.clear();
				init(context);
			}
		}
}
