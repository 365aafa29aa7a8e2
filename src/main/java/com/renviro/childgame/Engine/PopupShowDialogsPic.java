/*
 * Shows a bitmap in a plain dialog without a title, which its own back button closes. The bitmap
 * comes from the two-argument constructor.
 */
package com.renviro.childgame.Engine;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.renviro.childgame.R;

public class PopupShowDialogsPic extends Dialog implements android.view.View.OnClickListener {

	Activity activity;
	Dialog dialog;
	public ImageView next,back;
	ImageView imagePicture,button_back;
	Bitmap bitmap;
	boolean status;
	public PopupShowDialogsPic(Activity activity,Bitmap bitmap) {

		super(activity);
		this.activity = activity;
		this.bitmap=bitmap;
	}
	/**
	 * Leaves bitmap null, but onCreate still passes it to the image view.
	 */
	public PopupShowDialogsPic(Activity activity) {

		super(activity);
		this.activity = activity;
	}
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.popup_dialog_show);
			imagePicture=findViewById(R.id.imageShowPic);
			button_back = findViewById(R.id.button_back_show);
			imagePicture.setImageBitmap(bitmap);
			// Only the back button is wired to this listener, so onClick dismisses without
			// checking which view was clicked.
			button_back.setOnClickListener(this);
		   
	}
	@Override
	public void onClick(View v) {
		
			dismiss();
			
		
		
	}
	
	
}
