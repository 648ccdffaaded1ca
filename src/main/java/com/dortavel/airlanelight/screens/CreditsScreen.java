/*
 * Shows the "credits data" text on a paper image over a background, with a back button. The text
 * area and button are built once in the constructor, while the three images are loaded on fade-in
 * and released on fade-out. render checks only bgd, so it draws nothing outside that window.
 */
package com.dortavel.airlanelight.screens;

import android.graphics.Canvas;

import com.dortavel.airlanelight.Blitzmax_msg_interface;
import com.dortavel.airlanelight.Constants;
import com.dortavel.airlanelight.RL_event;
import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.ui.RL_UIelement;
import com.dortavel.airlanelight.ui.RL_button;
import com.dortavel.airlanelight.ui.RL_systemUI2;
import com.dortavel.airlanelight.ui.RL_textarea;

public class CreditsScreen extends RL_Screen implements Blitzmax_msg_interface {

	public static CreditsScreen instance;
	private TImage bgd, img_banner, img_paper;
	private RL_textarea dscArea;
	private RL_button btn_back;

	/**
	 * @return the instance
	 */
	public static CreditsScreen getInstance() {
		if (instance == null) {
			instance = new CreditsScreen();
		}
		return instance;
	}

	public CreditsScreen() {
		float s = ScreenManager.getUIDrawScale();
		this.id = Constants.CREDITS;

		int midFontSize = 16;
		dscArea = new RL_textarea(ResourceManager.getInstance().retrieveText(
				"credits data"), (int) (250 * s), (int) (96 * s), (int) (400 *
				s), (int) (400 * s), midFontSize * s);
		btn_back = RL_systemUI2.getInstance().createButton((int) (720 * s),
				(int) (380 * s),
				ResourceManager.getInstance().retrieveImage("cancel button"),
				this, this.id);

	}

	public void sendMessage(RL_event ev, RL_UIelement context) {

		if (context == btn_back && ev.getId() == RL_event.ONCLICK) {
			// Returns to whichever screen the navigation stack holds before this one.
			ScreenManager.getInstance().navBack();
		}
	}

	public void onFadeInStart() {
		bgd = ResourceManager.getInstance().getDirectImage(
				"images/screens/workload", "bgd.jpg");
		img_banner = ResourceManager.getInstance().getDirectImage(
				"images/screens/credits", "banner.png");
		img_paper = ResourceManager.getInstance().getDirectImage("images",
				"paper.png");
	}

	public void onFadeOutEnd() {
		bgd = null;
		img_banner = null;
		img_paper = null;

	}

	public void onFadeInEnd() {

	}

	public void onFadeOutStart() {

	}

	public void onMouseMove(float x, float y) {

	}

	public void onMouseUp(float x, float y) {

	}

	public void onMouseDown(float x, float y) {

	}

	public void onKeyPress(int k) {

	}

	public void onDragStart(float x, float y) {

	}

	public void onDrag(float x, float yt) {

	}

	public void onDragStop(float x, float y) {

	}

	public void update() {

	}

	public void render(Canvas canvas) {
		if (bgd != null) {
			float scale = ScreenManager.getUIDrawScale();

			bgd.drawFillRightAlign(canvas);
			img_banner.draw(0f, 12 * scale, canvas);
			img_paper.draw(220f * scale, 60f * scale, canvas);
			// Text is drawn black, and white is set again afterwards for later drawing.
			TImage.setColor(0, 0, 0);
			dscArea.render(canvas);
			TImage.setColor(255, 255, 255);
		}
	}

	public void onLongPress(float x, float y) {

	}

}
