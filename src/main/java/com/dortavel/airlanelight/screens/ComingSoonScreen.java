/*
 * Promo screen that shows a scaled picture with a sign-up button centered at the bottom, which
 * opens an alpha-test page through an ACTION_VIEW intent. The picture loads on the first update
 * after each fade-out, the button is created on every fade-in, and fade-out drops both.
 */
package com.dortavel.airlanelight.screens;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;

import com.dortavel.airlanelight.Activity_chandra;
import com.dortavel.airlanelight.Blitzmax_msg_interface;
import com.dortavel.airlanelight.Constants;
import com.dortavel.airlanelight.R;
import com.dortavel.airlanelight.RL_event;
import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.ui.RL_UIelement;
import com.dortavel.airlanelight.ui.RL_button;
import com.dortavel.airlanelight.ui.RL_systemUI2;

public class ComingSoonScreen extends RL_Screen implements
		Blitzmax_msg_interface {

	public static ComingSoonScreen instance;
	private TImage bgd;
	private int margin = 20;
	private RL_button btnJoin;

	/**
	 * @return the instance
	 */
	public static ComingSoonScreen getInstance() {
		if (instance == null) {
			instance = new ComingSoonScreen();
		}
		return instance;
	}

	/**
	 * Throws if an instance already exists, so only getInstance should build it.
	 */
	public ComingSoonScreen() {

		if (instance != null) {
			throw new IllegalStateException(
					"Cannot create multiple instances of Singleton Type");
		}

		this.id = Constants.COMING_SOON;

	}

	public void render(Canvas canvas) {
		if (bgd != null) {
			// Drawn from the top-left corner at three quarters of the global draw scale.
			bgd.draw(0, 0, ScreenManager.getDrawScale() * 0.75f, canvas);
		}
	}

	public void sendMessage(RL_event ev, RL_UIelement context) {
		if (context == btnJoin && ev.getId() == RL_event.ONCLICK) {
			openAlphaTestLink();
		}
	}

	public void update() {
		// Because the picture loads here and not on fade-in, render draws nothing until the first
		// update has run.
		if (bgd == null) {
			bgd = ResourceManager.getInstance()
					.retrieveImageFromRes(R.drawable.airlane2_promo);
		}

	}

	public void onFadeInStart() {
		TImage btn = ResourceManager.getInstance().getDirectImage("images",
				"alphatest_signup.png");
		btnJoin = RL_systemUI2.getInstance().createButton(0, 0, btn, this,
				this.id);
		// The scale is set before the size is read below for positioning.
		btnJoin.setElementScale(0.5f);

		// Centered horizontally with margin pixels below; a 200 by 60 button on an 800 by 480
		// screen goes to (300, 400).
		int btnX = ScreenManager.getInstance().getWidth() / 2
				- btnJoin.getWidth() / 2;
		int btnY = ScreenManager.getInstance().getHeight()
				- btnJoin.getHeight() - margin;

		btnJoin.setPosition(btnX, btnY);

	}

	public void onFadeInEnd() {

	}

	public void onFadeOutStart() {

	}

	public void onFadeOutEnd() {
		// Removal here pairs with the new button made on each fade-in.
		RL_systemUI2.getInstance().removeItem(btnJoin);
		bgd = null;
	}

	public void onMouseMove(float x, float y) {

	}

	public void onMouseUp(float x, float y) {

	}

	public void onMouseDown(float x, float y) {

	}

	public void onKeyPress(int key) {

	}

	public void onDragStart(float x, float y) {

	}

	public void onDrag(float x, float y) {

	}

	public void onDragStop(float x, float y) {

	}

	@Override
	public void onLongPress(float x, float y) {

	}

	private void openAlphaTestLink() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri
				.parse("https://play.google.com/apps/testing/com.dortavel.airlane2"));
		// Starts the viewer through the static activity reference, which must be set when the
		// button is clicked.
		Activity_chandra.activity.startActivity(intent);
	}

}
