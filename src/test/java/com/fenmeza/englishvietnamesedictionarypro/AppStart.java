/*
 * Drives MainActivity from the command line without a device, sharing its helpers with
 * MainActivityTest. launch builds the activity through a full Robolectric setup, then runs
 * main-looper tasks until both the data load and the loading bar have finished. type replaces the
 * search text one character at a time, running queued tasks after each one, so the activity reacts
 * as it would to real keystrokes. shownPage finds the visible page container and returns the HTML
 * last loaded into its WebView. The start test prints either the match list or the tag-stripped
 * page for each word in the words property, which defaults to "car".
 */
package com.fenmeza.englishvietnamesedictionarypro;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: launches MainActivity under Robolectric as Android does, waits for the word list,
 * types each word of -Dwords into the search box and prints what the screen shows.
 * mvn -q test -Dtest=AppStart -Dwords=car,card
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws InterruptedException {
		MainActivity activity = launch().get();
		for (String word : System.getProperty("words", "car").split(",")) {
			type(activity, word);
			// The title line is printed in every case; what follows depends on whether the search
			// ended on a list or on a single page.
			System.out.println("> " + word + "\ntitle: " + activity.resultView.getText());
			if (activity.wordList.getVisibility() == View.VISIBLE) {
				System.out.println("list: " + activity.displayWords);
			} else {
				// Line breaks become " | " before the remaining tags are stripped, so a multi-line
				// page prints on one line.
				System.out.println("page: " + shownPage(activity).replaceAll("<br>", " | ").replaceAll("<[^>]*>", ""));
			}
		}
	}

	/** Starts MainActivity and waits until its word list is loaded. */
	static ActivityController<MainActivity> launch() throws InterruptedException {
		// setup() takes the activity through create, start and resume, and the loading work starts
		// there.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// the load ends, then the loading bar's task sees it and stands the bar full
		for (int i = 0; (activity.dataReady == 0 || activity.loadBar.getLayoutParams().width < activity.minSize) && i < 1000; i++) {
			Thread.sleep(10);
			// Sleeping lets background work finish, and idle then runs whatever it posted to the
			// main thread, such as the bar update.
			shadowOf(getMainLooper()).idle();
		}
		return controller;
	}

	/** Empties the search box and types the text into it, a character at a time. */
	static void type(MainActivity activity, String text) {
		// Clearing first means each call starts a fresh search and does not extend the previous
		// word.
		activity.searchField.setText("");
		for (char c : text.toCharArray()) {
			activity.searchField.append(String.valueOf(c));
			// Running queued tasks after every character lets each intermediate prefix be handled,
			// as with a real keyboard.
			shadowOf(getMainLooper()).idle();
		}
	}

	/** The page loaded into the WebView that shows in the content area. */
	static String shownPage(MainActivity activity) {
		ViewGroup content = activity.contentLayout;
		for (int i = 0; i < content.getChildCount(); i++) {
			// Each child of the content area is taken to be a scrolling container whose first
			// child is a WebView; any other layout throws ClassCastException.
			ViewGroup scroll = (ViewGroup) content.getChildAt(i);
			if (scroll.getVisibility() == View.VISIBLE) {
				return shadowOf((WebView) scroll.getChildAt(0)).getLastLoadDataWithBaseURL().data;
			}
		}
		// Returned when no page container is visible, for example while the match list is showing.
		return null;
	}
}
