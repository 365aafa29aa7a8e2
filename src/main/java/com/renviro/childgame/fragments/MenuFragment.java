/*
 * Shows the menu with an easy button and a banner ad. The listener is static and set by
 * newInstance, so every MenuFragment, including one built with the plain constructor, forwards
 * easy clicks to the listener registered last. With no listener registered, the click does
 * nothing. The back key finishes the host activity and starts a new MainActivity.
 */
package com.renviro.childgame.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renviro.childgame.Listener.MenuListener;
import com.renviro.childgame.MainActivity;
import com.renviro.childgame.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MenuFragment extends Fragment {
	
	/**
	 * Shared by all instances, it keeps a reference to the registered listener, here an activity,
	 * as long as the class stays loaded.
	 */
	static MenuListener listener;
	Button easyButton;
    

	public static MenuFragment newInstance(MenuListener listeners) {
		MenuFragment fragment = new MenuFragment();
		listener = listeners;
		return fragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.menu_fragment, container, false);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		
	 
		view.setOnKeyListener(new View.OnKeyListener() {

		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		        // Handling only the down event stops the back key from restarting the activity
		        // twice for one press.
		        if (event.getAction() == KeyEvent.ACTION_DOWN) {
		            if (keyCode == KeyEvent.KEYCODE_BACK) {
		                getActivity().finish();
		                Intent a = new Intent(getActivity(), MainActivity.class);
						startActivity(a);
		                return true;
		            }
		        }
		        return false;
		    }
		});
		easyButton = view.findViewById(R.id.btnEasy);
		easyButton.setOnClickListener(clickEasy);
		 AdView mAdView = view.findViewById( R.id.adViewsGame2 );
		 AdRequest adRequest = new AdRequest.Builder().build();
		 mAdView.loadAd( adRequest );
		return view;
	}

	public View.OnClickListener clickEasy = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (listener != null) {
				listener.easyListener(true);
			}

		}
	};

}
