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

/**
 * The start: launches MainActivity under Robolectric as Android does, waits for the word list,
 * types each word of -Dwords into the search box and prints what the screen shows.
 * mvn -q test -Dtest=AppStart -Dwords=car,card
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws InterruptedException {
		MainActivity activity = launch();
		for (String word : System.getProperty("words", "car").split(",")) {
			activity.searchField.setText("");
			for (char c : word.toCharArray()) {
				activity.searchField.append(String.valueOf(c));
				shadowOf(getMainLooper()).idle();
			}
			System.out.println("> " + word + "\ntitle: " + activity.resultView.getText());
			if (activity.wordList.getVisibility() == View.VISIBLE) {
				System.out.println("list: " + activity.displayWords);
			} else {
				System.out.println("page: " + shownPage(activity).replaceAll("<br>", " | ").replaceAll("<[^>]*>", ""));
			}
		}
	}

	/** Starts MainActivity and waits until its word list is loaded. */
	static MainActivity launch() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; activity.dataReady == 0 && i < 1000; i++) {
			Thread.sleep(10);
		}
		Thread.sleep(100);
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	/** The page loaded into the WebView that shows in the content area. */
	static String shownPage(MainActivity activity) {
		ViewGroup content = activity.contentLayout;
		for (int i = 0; i < content.getChildCount(); i++) {
			ViewGroup scroll = (ViewGroup) content.getChildAt(i);
			if (scroll.getVisibility() == View.VISIBLE) {
				return shadowOf((WebView) scroll.getChildAt(0)).getLastLoadDataWithBaseURL().data;
			}
		}
		return null;
	}
}
