/*
 * Shows the airports as a row of image buttons with titles and description text that slides
 * sideways, and starts a game at the one picked. init fills the item array first from the "airport
 * JSON" array and then from each line of the "airport data" text; the text entries are written
 * last, so where both fill an index the text entry stays. Buttons exist only between onFadeInStart
 * and onFadeOutEnd, and slideTo must run after they are created because it moves each one.
 */
package com.dortavel.airlanelight.screens;

import android.graphics.Canvas;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dortavel.airlanelight.Blitzmax_msg_interface;
import com.dortavel.airlanelight.Constants;
import com.dortavel.airlanelight.RL_event;
import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.airport.AirportItem;
import com.dortavel.airlanelight.gamemode.Game_playManager;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.ui.RL_UIelement;
import com.dortavel.airlanelight.ui.RL_button;
import com.dortavel.airlanelight.ui.RL_systemUI2;
import com.dortavel.airlanelight.ui.RL_textarea;

public class AirportSelectScreen extends RL_Screen implements
		Blitzmax_msg_interface {

	public static AirportSelectScreen instance;
	private float scale;
	public RL_button btn_back;
	public TImage bgd;
	public TImage bgdButtons;
	public TImage img_banner;
	public RL_textarea[] descAreaArray;
	public RL_button[] airportButtons;
	public int selectedIndex = -1;
	public AirportItem[] airportItemArray;
	private int airportCount;
	/**
	 * Only the first three buttons stay enabled and show their own description; the rest get a
	 * fixed notice.
	 */
	private static final int FREE_AIRPORTS = 3;
	AirportItem aiJson;
	private int midFontSize = 16;
	/**
	 * Current horizontal offset of the row, kept by slideTo between limitRight and 0.
	 */
	private int slideOffset;
	private int dragOriginX;
	/**
	 * Offset kept from the last finished drag; each new drag adds its distance to this.
	 */
	private int slideOrigin;
	/**
	 * Trailing airport entries that get no button and are not drawn.
	 */
	private int campaignCount = 2;

	/**
	 * @return the instance
	 */
	public static AirportSelectScreen getInstance() {
		if (instance == null) {
			instance = new AirportSelectScreen();
		}
		return instance;
	}

	public AirportSelectScreen() {
		init();
	}

	public void init() {
		scale = ScreenManager.getUIDrawScale();

		this.id = Constants.AIRPORT_SELECT;

		String[] wd = ResourceManager.getInstance()
				.retrieveText("airport data").split("\n");
		airportCount = wd.length;
		airportItemArray = new AirportItem[airportCount];
		descAreaArray = new RL_textarea[airportCount];
		// With 8 text lines and campaignCount 2 there are 6 buttons.
		airportButtons = new RL_button[airportCount - campaignCount];

		String oJson = ResourceManager.getInstance().retrieveText(
				"airport JSON");
		JsonParser parser = new JsonParser();
		JsonArray array = parser.parse(oJson).getAsJsonArray();
		Gson gson = new Gson();
		int u = 0;
		// The JSON array must hold no more elements than the text has lines, or the store runs
		// past the array end.
		for (JsonElement ar : array) {
			aiJson = gson.fromJson(ar, AirportItem.class);
			aiJson.finishGSONInit();
			airportItemArray[u] = aiJson;
			u++;
		}

		btn_back = RL_systemUI2.getInstance().createButton(
				(int) (720 * scale), (int) (380 * scale),
				ResourceManager.getInstance().retrieveImage("cancel button"),
				this, this.id);
		// Each line must split on '/' into at least 18 fields, and a malformed numeric field
		// throws NumberFormatException here.
		for (int c = 0; c < airportCount; c++) {
			String i[] = wd[c].split("/");
			AirportItem ai = new AirportItem();
			ai.title = i[0];
			ai.imgName = i[1];
			ai.bgdSound = i[2];
			ai.rwy_1 = new Vector(Integer.parseInt(i[3]),
					Integer.parseInt(i[4]));
			ai.rwy_1_head = Float.parseFloat(i[5]);
			ai.rwy_2 = new Vector(Integer.parseInt(i[6]),
					Integer.parseInt(i[7]));
			ai.rwy_2_head = Float.parseFloat(i[8]);
			ai.r = Integer.parseInt(i[9]);
			ai.g = Integer.parseInt(i[10]);
			ai.b = Integer.parseInt(i[11]);
			ai.flag = new Vector(Float.parseFloat(i[12]),
					Float.parseFloat(i[13]));
			ai.flag_angle = Float.parseFloat(i[14]);
			ai.airportBeacon = new Vector(Float.parseFloat(i[15]),
					Float.parseFloat(i[16]));
			ai.description = i[17];

			airportItemArray[c] = ai;

			midFontSize = 16;
			String desc;
			if (c < FREE_AIRPORTS) {
				desc = ai.description;
			} else {
				desc = "Available in Full version only";
			}
			// Starting position only; slideTo later moves each shown area to the 255-unit spacing
			// used by the buttons.
			descAreaArray[c] = new RL_textarea(desc, (int) (10 + c * 260
					* scale), (int) ((midFontSize + 260) * scale),
					(int) (244 * scale), (int) (300 * scale), midFontSize
							* scale);

		}
	}

	/**
	 * Does the same as a click on the first button, but needs no buttons, so it works before the
	 * screen has faded in.
	 */
	public void startWithAirport0() {
		ScreenManager.getInstance().navClear();
		ScreenManager.getInstance().navAdd(MenuScreen.getInstance());
		Airport.getInstance().loadData(airportItemArray[0]);
		GameScreen.getInstance().getGameplayMan()
				.setMissionStatus(Game_playManager.ACTIVE);
		ScreenManager.getInstance()
				.switchTo(GameScreen.getInstance(), false, 0);
	}

	public void sendMessage(RL_event ev, RL_UIelement context) {

		if (ev.getId() == RL_event.ONCLICK) {

			for (int c = 0; c < airportButtons.length; c++) {
				if (context == airportButtons[c]) {
					// Clearing and then pushing the menu leaves the menu as the only back target
					// from the game.
					ScreenManager.getInstance().navClear();
					ScreenManager.getInstance().navAdd(MenuScreen.getInstance());
					Airport.getInstance().loadData(airportItemArray[c]);
					GameScreen.getInstance().getGameplayMan()
							.setMissionStatus(Game_playManager.ACTIVE);
					ScreenManager.getInstance().switchTo(
							GameScreen.getInstance(), false, 0);
					break;
				}
			}
		}
		if (context == this.btn_back && ev.getId() == RL_event.ONCLICK) {
			ScreenManager.getInstance().navBack();
		}

	}

	public void onFadeInStart() {

		float s = ScreenManager.getUIDrawScale();
		bgd = ResourceManager.getInstance().getDirectImage(
				"images/screens/workload", "bgd.jpg");
		img_banner = ResourceManager.getInstance().getDirectImage(
				"images/screens/airport_select", "banner.png");

		for (int c = 0; c < airportButtons.length; c++) {

			// onFadeOutEnd nulls every button, so each visit builds a fresh set and disables the
			// locked ones again; the 262 spacing is replaced at once by slideTo(0).
			if (airportButtons[c] == null) {
				airportButtons[c] = RL_systemUI2.getInstance().createButton(
						(int) ((c * 262 + 11) * s), (int) (104 * s),
						ResourceManager.getInstance().getDirectImage(
								"images/screens/airport_select",
								"airport_" + (c+1) + ".jpg"), this, this.id);
				if (c >= FREE_AIRPORTS) {
					airportButtons[c].disable();
				}
			}
		}

		slideOrigin = 0;
		slideTo(0);
	}

	public void onFadeInEnd() {

	}

	public void onFadeOutStart() {

	}

	public void onFadeOutEnd() {

		bgd = null;

		// Removing each button from the UI system as well as nulling it stops it taking clicks
		// while the screen is gone.
		for (int c = 0; c < airportButtons.length; c++) {
			RL_systemUI2.getInstance().removeItem(airportButtons[c]);
			airportButtons[c] = null;
		}

		img_banner = null;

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
		dragOriginX = (int) x;

	}

	public void onDrag(float x, float yt) {
		// Passes the distance since the drag began: starting at 400 and now at 300 gives -100,
		// added to slideOrigin.
		slideTo((int) x - dragOriginX);
	}

	public void onDragStop(float x, float y) {
		// Keeps the offset so the next drag goes on from where this one left the row.
		slideOrigin = slideOffset;

	}

	@SuppressWarnings("boxing")
	private void slideTo(int amount) {

		// Most negative offset, where the row's right end meets the screen edge: with 6 buttons,
		// scale 1 and width 800 it is -(6*255+11)+800 = -741.
		int limitRight = (int) (-1 * ((airportCount - campaignCount) * 255 + 11)
				* scale + ScreenManager.getInstance().getWidth());

		// With slideOrigin 0, an amount of -900 gives max(-741, -900) = -741 and an amount of 50
		// gives min(0, 50) = 0.
		slideOffset = Math.max(limitRight, Math.min(0, slideOrigin + amount));

		for (int c = 0; c < airportButtons.length; c++) {
			airportButtons[c].setPosition((int) ((c * 255 + 11) * scale + slideOffset), (int) (104 * scale));
			descAreaArray[c].setPosition((int) (10 + c * 255 * scale)
					+ slideOffset, (int) ((midFontSize + 260) * scale));
		}
	}

	public void update() {

	}

	public void render(Canvas canvas) {
		if (bgd != null) {
			float scale = ScreenManager.getUIDrawScale();

			bgd.drawFillRightAlign(canvas);
			img_banner.draw(0f, 12 * scale, canvas);

			// Only the font size is saved; color and line width are set back to white and 1 after
			// the loop.
			float savedFontSize = TImage.getFontSize();
			TImage.setColor(0, 0, 0);
			TImage.setLineWidth(2);
			for (int c = 0; c < airportButtons.length; c++) {
				TImage.drawText(airportItemArray[c].title, 11 + c * 255
						* scale + slideOffset, 95 * scale, canvas);
				TImage.drawOpenRect((c * 255 + 10) * scale + slideOffset,
						103 * scale, 246 * scale, 148 * scale, canvas);
				descAreaArray[c].render(canvas);

			}

			TImage.setLineWidth(1);
			TImage.setColor(255, 255, 255);
			TImage.setFontSize(savedFontSize);
		}
	}

	public void onLongPress(float x, float y) {

	}

	/**
	 * Story 0 reads item 6; st + 6 must be below the number of airport lines or the access throws.
	 */
	public AirportItem getStoryData(int st) {
		return airportItemArray[st + 6];
	}

}
