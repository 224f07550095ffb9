/*
 * Robolectric tests that drive MainActivity through its fields and listeners: typing, lookups, the
 * match list, dictionary choice, the search-box buttons, speech, the clipboard and the paragraph
 * reader. Each test starts a fresh activity through AppStart.launch, so the word list is already
 * loaded and the bar is full. The expected words and pages come from the test dictionary: 40 words
 * from "answer" to "zebra", stored in case-insensitive order. tapLink and writeParagraph reproduce
 * user gestures that have no simple view call, by calling the WebView client directly and by
 * pressing the clipboard button twice.
 */
package com.fenmeza.englishvietnamesedictionarypro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The N page for "car". Typing "car" shows this page by default, and the N button brings it
	 * back.
	 */
	private static final String CAR_N = "<b>car</b> /kɑː(r)/<br>xe hơi, ô tô";

	private ActivityController<MainActivity> controller;
	private MainActivity a;

	@Before
	public void launch() throws InterruptedException {
		controller = AppStart.launch();
		a = controller.get();
	}

	private void type(String text) {
		AppStart.type(a, text);
	}

	private String page() {
		return AppStart.shownPage(a);
	}

	private String title() {
		return a.resultView.getText().toString();
	}

	private void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/** Writes the paragraph through the panel's edit box, as a user does with two long presses. */
	private void writeParagraph(String text) {
		// The first long press opens the edit box. The second closes it and renders the text as
		// linked words in paragraphWeb.
		a.clipboardButton.performLongClick();
		a.paragraphField.setText(text);
		a.clipboardButton.performLongClick();
	}

	/** Taps the paragraph link with this number, through the WebView's client. */
	private void tapLink(int number) {
		// The host "a<number>" matches the id=a<number> anchors of the rendered paragraph; link 2
		// is the third linked word.
		final Uri url = Uri.parse("http://a" + number + "/");
		// Only getUrl carries data here; the other methods return fixed values to complete the
		// interface.
		shadowOf(a.paragraphWeb).getWebViewClient().shouldOverrideUrlLoading(a.paragraphWeb, new WebResourceRequest() {
			public Uri getUrl() { return url; }
			public boolean isForMainFrame() { return true; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return true; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return null; }
		});
		// Lets the lookup or speech that the tap triggers run before the caller asserts.
		idle();
	}

	@Test
	public void startLoadsTheWordsCachesThemAndFillsTheBar() throws Exception {
		// Copied so that adding "zoo" below changes only the expected list. Its 41 entries are the
		// "#" placeholder plus 40 words, with "answer" at 1 and "zebra" at 40.
		ArrayList words = new ArrayList(MainActivity.getAllWords());
		assertEquals(41, words.size());
		assertEquals("answer", words.get(1));
		assertEquals("zebra", words.get(40));
		assertEquals(a.minSize, a.loadBar.getLayoutParams().width);
		// The first start records the version name in this preferences file.
		assertEquals("1.0", a.getSharedPreferences("VERSION_LEXA88", Context.MODE_PRIVATE).getString("VERSIONNAME", null));

		// Shrinking the bar and then pausing and resuming checks that resume fills it back to
		// minSize.
		a.loadBar.getLayoutParams().width = 1;
		controller.pause().resume();
		assertEquals(a.minSize, a.loadBar.getLayoutParams().width);
		// Destroying the activity has to shut down both speech engines.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(a.ukSpeech).isShutdown());
		assertTrue(shadowOf(a.usSpeech).isShutdown());

		// the next start reads words.txt: a line added there shows in the list
		FileOutputStream out = a.openFileOutput("words.txt", Context.MODE_APPEND);
		out.write("zoo\n".getBytes("UTF-8"));
		out.close();
		// A second start picks up the appended line: the expected list is the old one with "zoo"
		// at the end, index 41. The "carry" lookup shows that definitions still load.
		a = AppStart.launch().get();
		words.add("zoo");
		assertEquals(words, MainActivity.getAllWords());
		type("carry");
		assertEquals("<b>carry</b> /ˈkæri/<br>mang, vác, chở", page());
	}

	@Test
	public void typingBeforeTheLoadEndsDoesNothing() {
		// With the flag cleared, typing has no effect: no title, the root page stays up and the N
		// page stays hidden.
		a.dataReady = 0; // as while InitDataTask runs
		type("car");
		assertEquals("", title());
		assertEquals(View.VISIBLE, a.rootScroll.getVisibility());
		assertEquals(View.GONE, a.scrollN.getVisibility());
	}

	@Test
	public void typingLooksTheWordUp() {
		// A single letter that begins several words gives no title and leaves the root page
		// showing.
		type("c");
		assertEquals("", title());
		assertEquals(View.VISIBLE, a.rootScroll.getVisibility());

		type("card");
		assertEquals("card", title());
		// The title is red here but black for "car" below; "car" begins card, care and carry,
		// while "card" begins no other word.
		assertEquals(Color.RED, a.resultView.getCurrentTextColor());
		assertEquals("<b>card</b> /kɑːd/<br>thẻ; tấm thiếp; quân bài", page());
	}

	@Test
	public void searchShowsTheExactMatchTheListOrNotFound() {
		type("car");
		assertEquals("car", title());
		assertEquals(Color.BLACK, a.resultView.getCurrentTextColor());
		assertEquals(CAR_N, page());

		type("ca");
		assertEquals(View.VISIBLE, a.wordList.getVisibility());
		assertEquals(View.GONE, a.contentLayout.getVisibility());
		assertEquals("", title());
		assertEquals(View.GONE, a.bButton.getVisibility());
		// "ca" matches five words, so the list replaces the content, the title is empty and the
		// page buttons are hidden.
		assertEquals(Arrays.asList("car", "card", "care", "carry", "cat"), a.displayWords);

		// the prefix run holds a capitalised word, and narrowing it leaves that one alone
		type("ap");
		// Case-insensitive order puts "April" after "apply", because "apr" comes after "app", so
		// the capitalised word sits inside the run.
		assertEquals(Arrays.asList("apple", "apply", "April"), a.displayWords);
		type("apr");
		// "apr" matches only "April", so that word is shown directly despite the different case.
		assertEquals("April", title());
		assertEquals(Color.RED, a.resultView.getCurrentTextColor());

		type("ze");
		assertEquals("zebra", title());

		// With no match, the title echoes the typed text and the root page shows the not-found
		// message.
		type("cax");
		assertEquals("cax", title());
		assertEquals(View.VISIBLE, a.rootScroll.getVisibility());
		assertEquals("<i>Not found.</i>", shadowOf(a.rootWeb).getLastLoadDataWithBaseURL().data);
		assertEquals(View.GONE, a.scrollN.getVisibility());
	}

	@Test
	public void theMatchListShowsTheTappedWordAndReopens() {
		type("card");
		a.resultView.performClick();
		assertEquals(View.GONE, a.wordList.getVisibility());

		type("ca");
		// Position 2 in [car, card, care, carry, cat] is "care".
		a.wordList.performItemClick(null, 2, 2);
		assertEquals("care", title());
		assertEquals(View.GONE, a.wordList.getVisibility());
		assertEquals("<b>care</b> /keə(r)/<br>sự chăm sóc; quan tâm", page());

		// Tapping the title reopens the same five matches, and tapping one of them shows that
		// word.
		a.resultView.performClick();
		assertEquals(View.VISIBLE, a.wordList.getVisibility());
		assertEquals(5, a.wordList.getAdapter().getCount());
		a.wordList.performItemClick(null, 0, 0);
		assertEquals("car", title());
		assertEquals(CAR_N, page());

		// In fast mode the title does not reopen the list; the second click turns fast mode off
		// again.
		a.fastButton.performClick();
		a.resultView.performClick();
		assertEquals(View.GONE, a.wordList.getVisibility());
		a.fastButton.performClick();
		a.resultView.performClick();

		// Back closes the open list and returns to the content without finishing the activity.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, a.wordList.getVisibility());
		assertEquals(View.VISIBLE, a.contentLayout.getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void theSpinnerAndTheButtonsChooseTheDictionary() {
		// Spinner position 0 picks the B dictionary, so "car" opens on its B page instead of the N
		// default.
		a.dictSpinner.setSelection(0);
		idle();
		type("car");
		assertEquals("<b>car</b>: xe hơi, ô tô", page());
		assertEquals(View.VISIBLE, a.scrollB.getVisibility());
		assertEquals(View.VISIBLE, a.cButton.getVisibility());

		// Each page button shows its own page and hides the previously visible one.
		a.tButton.performClick();
		assertEquals("<b>car</b> <i>danh từ</i><br>1. xe ô tô<br>2. toa xe lửa", page());
		assertEquals(View.GONE, a.scrollB.getVisibility());
		a.cButton.performClick();
		assertEquals("<b>car</b><br><i>by car</i>: bằng xe hơi", page());
		a.nButton.performClick();
		assertEquals(CAR_N, page());
	}

	@Test
	public void aWordWithoutTheChosenPageFallsBackInOrderAndHidesEmptyButtons() {
		// "cat" has no N page, so the B page is shown. The N button becomes INVISIBLE, not GONE,
		// so the buttons keep their places.
		type("cat");
		assertEquals("<b>cat</b>: con mèo", page());
		assertEquals(View.INVISIBLE, a.nButton.getVisibility());
		assertEquals(View.VISIBLE, a.tButton.getVisibility());

		type("zebra");
		// "zebra" has only a C page, so that is shown and the other three buttons are hidden.
		assertEquals("<b>zebra</b><br><i>zebra crossing</i>: vạch sang đường cho người đi bộ", page());
		assertEquals(View.INVISIBLE, a.bButton.getVisibility());
		assertEquals(View.INVISIBLE, a.tButton.getVisibility());
		assertEquals(View.INVISIBLE, a.nButton.getVisibility());
		assertEquals(View.VISIBLE, a.cButton.getVisibility());
	}

	@Test
	public void fastModeLooksUpTheExactWord() {
		// In fast mode the lookup is exact in case: "english" is not found, while "English" is.
		// Back in slow mode, "english" finds "English".
		a.fastButton.performClick();
		assertEquals("Fast", a.fastButton.getText().toString());
		type("english");
		assertEquals("english", title());
		assertEquals("<i>Not found.</i>", shadowOf(a.rootWeb).getLastLoadDataWithBaseURL().data);
		assertEquals(View.VISIBLE, a.rootScroll.getVisibility());
		type("English");
		assertEquals("English", title());
		assertEquals(View.VISIBLE, a.scrollN.getVisibility());

		a.fastButton.performClick();
		assertEquals("Slow", a.fastButton.getText().toString());
		type("english");
		assertEquals("English", title());
	}

	@Test
	public void clearBackspaceDoneAndEnterEditTheSearch() {
		type("car");
		// Clearing empties and focuses the box but keeps the last title.
		a.clearButton.performClick();
		assertEquals("", a.searchField.getText().toString());
		assertTrue(a.searchField.hasFocus());
		assertEquals("car", title());

		type("card");
		// Backspace removes one character and looks up the result, so "card" becomes "car" with
		// title "car".
		a.backspaceButton.performClick();
		assertEquals("car", a.searchField.getText().toString());
		assertEquals("car", title());

		// The Done action and the Enter key both empty the box.
		a.searchField.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("", a.searchField.getText().toString());
		type("car");
		a.searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("", a.searchField.getText().toString());
	}

	@Test
	public void backspaceFollowsItsApostropheRulesAndItsLongPress() {
		// Each pair is the text before one backspace and the expected text after it. A leading
		// apostrophe goes first, an apostrophe with one letter after it goes together with that
		// letter, and empty text stays empty.
		String[][] clicks = {{"'car", "car"}, {"don't", "don"}, {"o'c", "o"}, {"", ""}};
		for (String[] c : clicks) {
			a.searchField.setText(c[0]);
			a.backspaceButton.performClick();
			assertEquals(c[0], c[1], a.searchField.getText().toString());
		}
		// With the cursor at the end, a long press keeps a single letter, lowercases a capitalised
		// word and drops the first letter of a lowercase word. After the last case the cursor is
		// at 0.
		String[][] longPresses = {{"c", "c"}, {"English", "english"}, {"card", "ard"}};
		for (String[] c : longPresses) {
			a.searchField.setText(c[0]);
			a.searchField.setSelection(c[0].length());
			a.backspaceButton.performLongClick();
			assertEquals(c[0], c[1], a.searchField.getText().toString());
		}
		assertEquals(0, a.searchField.getSelectionStart());
	}

	@Test
	public void aLongPressOnTheTitleCopiesTheWord() {
		type("card");
		a.resultView.performLongClick();
		ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("card", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The static helper copies whatever text it is given, not only the current title.
		MainActivity.copyResult(a, a, "care");
		assertEquals("care", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void ukAndUsSpeakTheTitleAndTheirLongPressSetsTheSpeechMode() {
		type("card");
		a.ukButton.performClick();
		assertEquals("card", shadowOf(a.ukSpeech).getLastSpokenText());
		a.usButton.performClick();
		assertEquals("card", shadowOf(a.usSpeech).getLastSpokenText());

		// A long press on US makes tapped paragraph words speak with the US voice, and a long
		// press on UK switches to the UK voice. A second long press on UK turns paragraph speech
		// off.
		writeParagraph("a dog");
		a.usButton.performLongClick();
		tapLink(0);
		assertEquals("dog", shadowOf(a.usSpeech).getLastSpokenText());
		a.ukButton.performLongClick();
		tapLink(0);
		assertEquals("dog", shadowOf(a.ukSpeech).getLastSpokenText());
		a.ukButton.performLongClick();
		// Cleared so that the null below shows that the third tap spoke nothing.
		shadowOf(a.ukSpeech).clearLastSpokenText();
		tapLink(0);
		assertNull(shadowOf(a.ukSpeech).getLastSpokenText());

		// a device without the UK voice gets a word, not speech
		shadowOf(a.ukSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		a.ukButton.performClick();
		assertNull(shadowOf(a.ukSpeech).getLastSpokenText());
		assertEquals("Feature not suppported in your device.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theParagraphReaderLinksItsWordsAndLooksThemUp() {
		// Opening the reader turns fast mode on ("Fast"), and closing it puts "Slow" back.
		a.clipboardButton.performClick();
		assertEquals(View.VISIBLE, a.paragraphLayout.getVisibility());
		assertEquals("Fast", a.fastButton.getText().toString());

		// Closing the edit box while it is still empty loads nothing into the reader.
		a.clipboardButton.performLongClick();
		assertEquals(View.VISIBLE, a.paragraphField.getVisibility());
		assertEquals(View.GONE, a.paragraphWeb.getVisibility());
		a.clipboardButton.performLongClick();
		assertNull(shadowOf(a.paragraphWeb).getLastLoadDataWithBaseURL());

		// The newline becomes </BR>. "I" is not linked, "2day" links only "day", "<3" is escaped
		// and left unlinked, and the apostrophe stays inside "Don't". Ids count up from a0 for
		// "love", so "cat" is a2 and "day" is a5.
		writeParagraph("I love my cat,\nDon't go 2day <3");
		assertEquals(View.VISIBLE, a.paragraphWeb.getVisibility());
		assertEquals(View.GONE, a.paragraphField.getVisibility());
		String html = shadowOf(a.paragraphWeb).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<body>I <a "));
		assertTrue(html, html.contains("id=a2 >cat</a>,</BR><a "));
		assertTrue(html, html.contains("id=a3 >Don't</a>"));
		assertTrue(html, html.contains("id=a5 >day</a> &lt;3</BR>"));
		assertEquals(Arrays.asList("love", "my", "cat", "Don't", "go", "day"), a.paragraphWords);

		// Tapping link a2 puts "cat" into the search box and shows its B page, since "cat" has no
		// N page.
		tapLink(2);
		assertEquals("cat", a.searchField.getText().toString());
		assertEquals("cat", title());
		assertEquals("<b>cat</b>: con mèo", page());

		a.clipboardButton.performClick();
		assertEquals(View.GONE, a.paragraphLayout.getVisibility());
		assertEquals("Slow", a.fastButton.getText().toString());
	}

	@Test
	public void containsIgnoreCaseFindsThePartInAnyCase() {
		// An empty part always matches, and a part longer than the text never does.
		assertTrue(MainActivity.containsIgnoreCase("Card", "cA"));
		assertTrue(MainActivity.containsIgnoreCase("xab", "AB"));
		assertTrue(MainActivity.containsIgnoreCase("ab", ""));
		assertFalse(MainActivity.containsIgnoreCase("ca", "car"));
		assertFalse(MainActivity.containsIgnoreCase("cb", "ca"));
	}
}
