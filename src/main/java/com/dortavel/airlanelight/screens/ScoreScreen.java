/*
 * Keeps a high-score board of at most seven entries and shows it in an RL_table, with column
 * labels drawn above it. Scores enter through addCurrentScore, which only runs outside story mode,
 * or through loadScores, which parses the same string that serializeScores writes: records
 * separated by "#" and fields separated by "__". Each change goes through updateTable, which sorts
 * the list, trims it to capacity and rewrites the table rows. The background and banner exist only
 * between onFadeInStart and onFadeOutEnd, and render relies on that window. The back and reset
 * buttons report clicks to sendMessage.
 */
package com.dortavel.airlanelight.screens;

import android.graphics.Canvas;

import com.dortavel.airlanelight.Blitzmax_msg_interface;
import com.dortavel.airlanelight.Constants;
import com.dortavel.airlanelight.RL_event;
import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.ScoreItem;
import com.dortavel.airlanelight.ScoreItem_sort;
import com.dortavel.airlanelight.SettingsManager;
import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.ui.RL_UIelement;
import com.dortavel.airlanelight.ui.RL_button;
import com.dortavel.airlanelight.ui.RL_systemUI2;
import com.dortavel.airlanelight.ui.RL_table;
import com.dortavel.airlanelight.util.RL_time;

import java.util.ArrayList;
import java.util.Collections;

public class ScoreScreen extends RL_Screen implements Blitzmax_msg_interface {
	/**
	 * Loaded in onFadeInStart and set to null in onFadeOutEnd, so render dereferences them only
	 * because the screen manager calls that hook first.
	 */
	private TImage bgd;
	private TImage img_banner;
	
	private RL_button btn_reset, btn_back;
	private RL_table table;
	public static ScoreScreen instance = null;
	
	private ArrayList<ScoreItem> scoreArray = new ArrayList<ScoreItem>();
	/**
	 * Board capacity: it sets the table's row count in the constructor and caps both loadScores
	 * and clampTable.
	 */
	private int maxScoreCount=7;
	/**
	 * Set by addScore and read through isTopScore, so it only describes the most recent addScore
	 * call.
	 */
	private boolean topScore=false;
	private float fontOffset;
	
	public ScoreScreen() {
		id = Constants.SCORE;
		float s = ScreenManager.getUIDrawScale();
		
		fontOffset = TImage.getFontSize();
		
		// Seven rows and four columns at reference position (201, 90), size 400 by 350, scaled;
		// with scale 1.6 the table starts at x 321.
		table = new RL_table((int)(201*s), (int)(90*s), (int)(400*s), (int)(350*s), maxScoreCount, 4);
		// Only the first three widths are set here; at 81 units each, the columns start at 201,
		// 282, 363 and 444, and renderTableHeader places its labels against these.
		table.setColWidth(0, (int)(81*s));
		table.setColWidth(1, (int)(81*s));
		table.setColWidth(2, (int)(81*s));

		table.setFontHeight(20*s);
		
		btn_back = RL_systemUI2.getInstance().createButton((int)(720*s), (int)(340*s), ResourceManager.getInstance().retrieveImage("ok button"), this, this.id);
		btn_reset = RL_systemUI2.getInstance().createButton((int)(635*s), (int)(90*s), ResourceManager.getInstance().retrieveImage("reset button"), this, this.id);
		table.addImage("farmville", ResourceManager.getInstance().getDirectImage("images/screens/score_board", "farmville.png"));
		table.addImage("seaside", ResourceManager.getInstance().getDirectImage("images/screens/score_board", "seaside.png"));
		table.addImage("arctic_circle", ResourceManager.getInstance().getDirectImage("images/screens/score_board", "arctic.png"));
		table.addImage("phl", ResourceManager.getInstance().getDirectImage("images/screens/score_board", "phl.png"));
		table.addImage("old_west", ResourceManager.getInstance().getDirectImage("images/screens/score_board", "old_west.png"));
		table.addImage("canal_field", ResourceManager.getInstance().getDirectImage("images/screens/score_board", "canal_field.png"));
		table.addImage("calmday", ResourceManager.getInstance().getDirectImage("images/screens/score_board", "calmday.png"));
		table.addImage("un", ResourceManager.getInstance().getDirectImage("images/screens/score_board", "un.png"));
		table.addImage("birds", ResourceManager.getInstance().getDirectImage("images/screens/score_board", "birdstrike.png"));
		table.addImage("medical", ResourceManager.getInstance().getDirectImage("images/screens/score_board", "medical.png"));
		table.addImage("weather", ResourceManager.getInstance().getDirectImage("images/screens/score_board", "badweather.png"));
		
	}

	public static ScoreScreen getInstance() {
		if (instance == null) {
			instance = new ScoreScreen();
		} 
		return instance;
	}
	
	/**
	 * Scores with zero or fewer landings are never stored. A new score is kept only when the board
	 * has a free row or it beats the entry at the end of the list; a tie with that entry is dropped.
	 */
	private void addScore(ScoreItem s) {

		// Cleared first so that a rejected or non-top score leaves the flag false.
		topScore=false;
		
		if (scoreArray.size()>0)  {
			// Compared against index 0, the head after updateTable's sort; an empty board never
			// flags a score as top, and on a board of [12, 9] a new 13 sets the flag.
			if (s.landings > 0)  if (s.landings > scoreArray.get(0).landings) topScore=true;
		}
		
		if (s.landings > 0) {
			if (scoreArray.size() < maxScoreCount || s.landings > scoreArray.get(scoreArray.size()-1).landings) {
			// On a full board this briefly makes eight entries, and updateTable's clamp cuts the
			// list back to seven.
			scoreArray.add(s);
			updateTable();
			}
		} 
		

		
	}
	
	public String serializeScores() {
		String out = "";
		int c=0;
		for (ScoreItem si : scoreArray) {
			if (c > 0) out+="#";
			// Fields are written in the order loadScores reads them: landings, handle, mode, map,
			// date; two entries give "12__user__m__p__d#9__user__m__p__d", so no field may contain
			// "#" or "__".
			out+=si.landings+"__"+si.handle+"__"+si.mode+"__"+si.map+"__"+si.date;
			c++;
		}
		return out;
	}
	
	public void loadScores(String sc) {
		// Clearing first makes a load replace the board; a null or empty string leaves it empty
		// and skips updateTable.
		resetScores();
		
		if (sc!=null && !sc.equals("")) {
			String[] sArray = sc.split("#");
			
			 // Only the first seven records are read, even when the string holds more.
			 int ln = Math.min(maxScoreCount, sArray.length);
			for (int si = 0;si<ln;si++) {	
				String[] dArray = sArray[si].split("__");
				// A non-numeric first field throws NumberFormatException and a record with fewer
				// than five fields throws ArrayIndexOutOfBoundsException, which aborts the rest of
				// the load.
				scoreArray.add(new ScoreItem(Integer.parseInt(dArray[0]), dArray[1], dArray[2], dArray[3], dArray[4]));
			}
			updateTable();
		}
		
	}
	
	public void resetScores() {
		scoreArray.clear();
		table.clear();
		
	}

	boolean isTopScore() {
		return topScore;
	}
	public void setSceneID(int s) {
		
	}

	
	public void addCurrentScore() {
		// Only story mode 0 adds to the board; mode and map are stored as icon names prefixed with
		// "img;".
		if (GameScreen.getInstance().getGameplayMan().getStoryMode() == 0) {
		addScore(new ScoreItem(FleetManager.getInstance().getLandCount(), "user", "img;"+GameScreen.getInstance().getGameplayMan().getIconName(), "img;"+Airport.getInstance().getIconName(),RL_time.getDate(0) ));
		}
	}
	
	public void updateTable() {
		// Sorting before clamping makes the removed entries the last ones in ScoreItem_sort's
		// order.
		Collections.sort(scoreArray, new ScoreItem_sort());
		clampTable();
		
		int tRow = 0;
		// After the clamp this fills at most seven rows, matching the table's row count; the
		// handle is kept in the list but never shown.
		for (ScoreItem si : scoreArray) {	
		table.setCellData(0, tRow, Integer.toString(si.landings));
		table.setCellData(1, tRow, si.mode);
		table.setCellData(2, tRow, si.map);
		table.setCellData(3, tRow, si.date);
		tRow++;
		}

	}
	
	private void clampTable() {
		if (scoreArray.size()>=maxScoreCount) {
			// Removes everything past the seventh entry; at exactly seven the sublist is empty and
			// nothing changes.
			scoreArray.subList(maxScoreCount, scoreArray.size()).clear();
			scoreArray.trimToSize();
		}
	}
	
	public void sendMessage(RL_event ev, RL_UIelement context) {
		if (context == btn_back) {
			if (ev.getId() == RL_event.ONCLICK) {
			// navBack returns false and does nothing when the navigation history is empty.
			ScreenManager.getInstance().navBack();
			}
		}
		
		if (context == btn_reset) {
			if (ev.getId() == RL_event.ONCLICK) {
				resetScores();
				SettingsManager.getInstance().save(false);
				
			}
		}
		

	}
	
	public void onFadeInEnd() {
		

	}

	public void onFadeInStart() {
		// Images are reloaded on every fade-in and released on fade-out end.
		bgd = ResourceManager.getInstance().getDirectImage("images/screens/score_board", "bgd.jpg");
		img_banner = ResourceManager.getInstance().getDirectImage("images/screens/score_board", "banner.png");
		
	}

	public void onFadeOutEnd() {
		bgd=null;
		img_banner=null;
	
	}

	public void onFadeOutStart() {
		

	}

	public void onKeyPress(int key) {
		

	}

	public void onMouseMove(float x, float y) {}


	public void update() {

	}

	public void onMouseUp(float x, float y) {

	}

	public void onMouseDown(float x, float y) {

	}

	public void onDragStart(float x, float y) {

	}

	public void onDrag(float x, float y) {

	}

	public void onDragStop(float x, float y) {

	}
	
	private void renderTableHeader(Canvas canvas) {
		TImage.setColor(0, 0, 0);
		float s = ScreenManager.getUIDrawScale();
		
		TImage.setMediumFontSize();
		// Refreshed after switching to the medium size so that the 0.7 baseline offset below
		// matches the font in use.
		fontOffset = TImage.getFontSize();
		
		
		// Label x positions sit four to seven units right of the column starts 201, 282, 363 and
		// 444.
		TImage.drawText("Landings", 205*s, 70*s+fontOffset*.7f, canvas);
		TImage.drawText("Mode", 290*s, 70*s+fontOffset*.7f, canvas);
		TImage.drawText("Map", 370*s, 70*s+fontOffset*.7f, canvas);
		TImage.drawText("Date", 450*s, 70*s+fontOffset*.7f, canvas);
		
		
		// Restores the default size so that text drawn later is not medium.
		TImage.setDefaultFontSize();

	}

	public void render(Canvas canvas) {
		float s = ScreenManager.getUIDrawScale();
		
		bgd.drawFillRightAlign(canvas);
		
		img_banner.draw(0, 12*s, canvas);
		
		renderTableHeader(canvas);
		// The thicker line applies only to the table grid; width 1 is restored afterwards.
		TImage.setLineWidth(2);
		table.render(canvas);
		TImage.setLineWidth(1);
	}

	@Override
	public void onLongPress(float x, float y) {}
}
