/*
 * Runs the dictionary screen. InitDataTask fills the static allWords list from a words.txt cache
 * or the database, while LoadingBarTask animates a bar until the volatile dataReady flag turns 1.
 * Each edit of the search field runs a search over allWords: normal mode uses a case-insensitive
 * prefix search and fast mode an exact one. A word's position in allWords is passed to
 * DictionaryDatabase.getDefinitions, and the four HTML strings it returns feed showResult, which
 * chooses which of four WebViews to fill. A paragraph panel turns typed text into tappable word
 * links that put a word back into the search field and can speak it. All state lives in public
 * fields shared by the anonymous listeners created in onCreate, and searches do nothing until
 * dataReady is 1.
 */
package com.fenmeza.englishvietnamesedictionarypro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
	
	public TextView loadBar;
	/**
	 * Set to 1 by InitDataTask on a worker thread once initData returns. It is volatile so that
	 * the UI-thread search listeners and LoadingBarTask's loop see the change.
	 */
	public volatile int dataReady = 0;
	
	public SharedPreferences prefs;
	
	public DictionaryDatabase database;
	
	/**
	 * Holds the four definition HTML strings from getDefinitions, indexed 0 to 3 for the B, T, N
	 * and C buttons. An empty string means that dictionary has no entry, and showResult hides its
	 * button.
	 */
	public ArrayList dictionaryHtml;
	/**
	 * displayWords and wordIds are parallel lists: the word shown at list position p has id
	 * wordIds.get(p), and that id is passed to getDefinitions when the row is tapped.
	 */
	public ArrayList displayWords;
	public ArrayList wordIds;
	/**
	 * Cached matches for the two-character prefix in lastPrefix, kept as parallel word and id
	 * lists. Typing a third or later letter filters this short list instead of all words.
	 */
	public ArrayList prefixWords;
	public ArrayList prefixIds;
	/**
	 * Words that showParagraph turned into links; a link's number is its index in this list.
	 */
	public ArrayList paragraphWords;
	/**
	 * Static, and replaced wholesale by initData on the worker thread. A word's position is the id
	 * given to getDefinitions, and every search starts at position 1, so entry 0 is never matched.
	 */
	public static ArrayList allWords;
	
	
	public Spinner dictSpinner;
	public Button bButton, tButton, nButton, cButton, fastButton, backspaceButton;
	/**
	 * Spinner position of the preferred dictionary, in the same 0 to 3 order as dictionaryHtml; 2
	 * matches the spinner's initial selection.
	 */
	public int selectedDictionary = 2;
	
	public EditText searchField, paragraphField;
	
	public ImageButton clipboardButton, clearButton;
	
	public ListView wordList;
	public ArrayAdapter listAdapter;
	/**
	 * Set to 1 when onTextChanged finds matches. It goes back to 0 once the title click has
	 * rebuilt the list adapter from those matches.
	 */
	public int listMode = 0;
	
	public TextToSpeech ukSpeech, usSpeech;
	/**
	 * Results of setLanguage, checked against LANG_MISSING_DATA and LANG_NOT_SUPPORTED before any
	 * speech.
	 */
	public int ukTtsStatus, usTtsStatus;
	
	public Button ukButton, usButton;
	/**
	 * 0 speaks nothing on paragraph taps, 1 speaks with the US voice and 2 with the UK voice. The
	 * long-click handlers of the two voice buttons keep the two voices exclusive.
	 */
	public int speechMode = 0;

	public TextView resultView;
	
	public LinearLayout paragraphLayout, contentLayout, titleLayout;
	
	public ScrollView scrollB ,scrollT, scrollN ,scrollC ,rootScroll;
	public WebView webB ,webT ,webN ,webC ,rootWeb, paragraphWeb;
	
	/**
	 * Each *Loaded flag records whether a dictionary's WebView already holds the current result's
	 * HTML, so a button click loads it at most once per result. showResult clears these flags.
	 */
	public int bLoaded, tLoaded, nLoaded, cLoaded, paragraphMode = 0, panelOpen = 0, anyLoaded = 0;

	/**
	 * Starts as two spaces, so the first real prefix differs from it and triggers a build of
	 * prefixWords.
	 */
	public String lastPrefix = "  ";
	
	/**
	 * minSize is the shorter screen side in pixels. density is densityDpi / 160 in whole numbers:
	 * 480 dpi gives 3, 240 dpi gives 1, and anything below 160 dpi gives 0.
	 */
	public int fastMode = 0, minSize, density;
	
	public TextWatcher searchWatcher;

	/**
	 * super.onBackPressed is not called, so Back only closes the word list and shows the content
	 * area again; otherwise it does nothing.
	 */
	@Override
	public void onBackPressed() {
		if(wordList.getVisibility()==View.VISIBLE){
			wordList.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// screen options
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		int densityDpi = metrics.densityDpi;
		density=densityDpi/160;
		
		// most used sizes
		minSize = (screenWidth<=screenHeight) ? screenWidth : screenHeight;
		// t10 and t8 are a tenth and an eighth of the shorter side and size most controls. On a
		// 1080 by 1920 screen they are 108 and 135 pixels.
		int t10 = minSize/10;
		int t8 = minSize/8;

		// init data
		fastMode=0;
		selectedDictionary=2;
		dictionaryHtml = new ArrayList();
		displayWords = new ArrayList();
		wordIds = new ArrayList();
		prefixWords = new ArrayList();
		prefixIds = new ArrayList();
		allWords = new ArrayList();
		lastPrefix = "  ";
		
		// Receives the version name written at the end of initData.
		prefs = getSharedPreferences("VERSION_LEXA88", Context.MODE_PRIVATE);
		
		// text to speech
		ukSpeech = new TextToSpeech(this,
			new TextToSpeech.OnInitListener() {               
                @Override           
                public void onInit(int status) {
					if(status == TextToSpeech.SUCCESS){
						ukTtsStatus = ukSpeech.setLanguage(Locale.UK);
					}else{
						Toast.makeText(MainActivity.this, "Feature not suppported in your device.", Toast.LENGTH_SHORT).show();
					}
				}           
			}
		);
		usSpeech = new TextToSpeech(this,
			new TextToSpeech.OnInitListener() {               
                @Override           
                public void onInit(int status) {
					if(status == TextToSpeech.SUCCESS){
						usTtsStatus = usSpeech.setLanguage(Locale.US);
					}else{
						Toast.makeText(MainActivity.this, "Feature not suppported in your device.", Toast.LENGTH_SHORT).show();
					}
				}           
			}
		);

		paragraphMode=0;
		panelOpen=0;
		
		// loading bar
		loadBar = (TextView) findViewById(R.id.tvLoad);
		// The bar starts 1 pixel wide and LoadingBarTask widens it.
		LinearLayout.LayoutParams loadParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.WRAP_CONTENT);
		loadBar.setLayoutParams(loadParams);
		
		// InitDataTask goes on the thread pool, while execute() puts LoadingBarTask on AsyncTask's
		// serial executor. The two therefore run at the same time, and the bar animates during the
		// load.
		new InitDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); // thread to load data
		new LoadingBarTask().execute(); // animated loading bar
		
		//paragraph panel
		paragraphLayout = (LinearLayout) findViewById(R.id.lilaParaAnh) ;

		// clear button
		clearButton = (ImageButton) findViewById(R.id.btDelete);
		clearButton.setLayoutParams(new LinearLayout.LayoutParams(t8+t8/4, t8));
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires onTextChanged, which returns early for fewer than two
				// characters, so the last result stays on screen.
				searchField.setText("");
				searchField.requestFocus();
				InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm!=null) imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
			}
		});	
		
		// fast button
		fastButton = (Button) findViewById(R.id.btFast);
		fastButton.setLayoutParams(new LinearLayout.LayoutParams(t8, t8));
		fastButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button text names the current mode: "Fast" while fastMode is 1 and "Slow"
				// while it is 0.
				if(fastMode==1){fastMode=0;fastButton.setText("Slow");}
				else{fastMode=1;fastButton.setText("Fast");}
			}
		});	
		
		// paragraph button
		clipboardButton = (ImageButton) findViewById(R.id.btClipboard);
		clipboardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the paragraph panel also switches to fast mode, and closing it switches
				// back to slow. Words tapped in the paragraph are therefore looked up by exact
				// match, and the title click cannot open the list.
				if(panelOpen==1){
					fastMode=0;
					fastButton.setText("Slow");
					clipboardButton.setImageResource(R.drawable.ic_action_up);
					paragraphLayout.setVisibility(View.GONE);
					panelOpen=0;
				}else{
					fastMode=1;
					fastButton.setText("Fast");
					clipboardButton.setImageResource(R.drawable.ic_action_down);
					paragraphLayout.setVisibility(View.VISIBLE);
					panelOpen=1;
				}
			}
		});
		clipboardButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// A long click first opens the panel if it is closed. It then toggles between
				// editing (paragraphField shown, reset to three newlines, red button) and viewing
				// (paragraphWeb shows the parsed text).
				if(panelOpen==0){
					fastMode=1;
					fastButton.setText("Fast");
					clipboardButton.setImageResource(R.drawable.ic_action_down);
					paragraphLayout.setVisibility(View.VISIBLE);
					panelOpen=1;	
				}
				if(paragraphMode==1){
					clipboardButton.setBackgroundResource(R.drawable.button_init);
					paragraphWeb.setVisibility(View.VISIBLE);
					paragraphField.setVisibility(View.GONE);
					String txt = paragraphField.getText().toString();
					// Three newlines is the text the field is reset to, so untouched input is not
					// parsed and the previous paragraph stays in the web view.
					if(!txt.equals("\n\n\n")){
						showParagraph(txt);
					}
					paragraphMode=0;
				}else{
					clipboardButton.setBackgroundResource(R.drawable.button_red);
					paragraphWeb.setVisibility(View.GONE);
					paragraphField.setVisibility(View.VISIBLE);
					paragraphField.setText("\n\n\n");
					paragraphMode=1;
				}
				return true;
			}
		});
		clipboardButton.setLayoutParams(new LinearLayout.LayoutParams(t8, t8));		
		
		LinearLayout.LayoutParams bParams = new LinearLayout.LayoutParams(t8, t8);
		bParams.setMargins(5, 0, 0, 0);
		
		bButton = (Button) findViewById(R.id.btB);
		tButton = (Button) findViewById(R.id.btT);
		nButton = (Button) findViewById(R.id.btN);
		cButton = (Button) findViewById(R.id.btC);
		
		bButton.setLayoutParams(bParams);
		tButton.setLayoutParams(bParams);
		nButton.setLayoutParams(bParams);
		cButton.setLayoutParams(bParams);
		
		// Each dictionary button loads its HTML into its WebView only on its first click after a
		// new result. It then shows only its own scroll view, highlights itself, and draws the
		// other three buttons white.
		bButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(bLoaded==0){
					String htmlData = (String) dictionaryHtml.get(0);
					webB.loadDataWithBaseURL("",htmlData,"text/html","utf-8","");			
					bLoaded=1;
				}
				wordList.setVisibility(View.GONE);
				rootScroll.setVisibility(View.GONE);
				
				bButton.setBackgroundResource(R.drawable.button_bababa);
				scrollB.setVisibility(View.VISIBLE);
				scrollT.setVisibility(View.GONE);
				scrollN.setVisibility(View.GONE);
				scrollC.setVisibility(View.GONE);
				
				tButton.setBackgroundResource(R.drawable.button_white);
				nButton.setBackgroundResource(R.drawable.button_white);
				cButton.setBackgroundResource(R.drawable.button_white);
			}
		});
		tButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(tLoaded==0){
					String htmlData = (String) dictionaryHtml.get(1);
					webT.loadDataWithBaseURL("",htmlData,"text/html","utf-8","");	
					tLoaded=1;
				}
				wordList.setVisibility(View.GONE);
				rootScroll.setVisibility(View.GONE);
				
				bButton.setBackgroundResource(R.drawable.button_white);
				tButton.setBackgroundResource(R.drawable.button_bababa);
				nButton.setBackgroundResource(R.drawable.button_white);
				cButton.setBackgroundResource(R.drawable.button_white);
				
				scrollB.setVisibility(View.GONE);
				scrollT.setVisibility(View.VISIBLE);
				scrollN.setVisibility(View.GONE);
				scrollC.setVisibility(View.GONE);
			}
		});
		nButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(nLoaded==0){
					String htmlData = (String) dictionaryHtml.get(2);
					webN.loadDataWithBaseURL("",htmlData,"text/html","utf-8","");
					nLoaded=1;
				}
				wordList.setVisibility(View.GONE);
				rootScroll.setVisibility(View.GONE);
				
				bButton.setBackgroundResource(R.drawable.button_white);
				tButton.setBackgroundResource(R.drawable.button_white);
				nButton.setBackgroundResource(R.drawable.button_bababa);
				cButton.setBackgroundResource(R.drawable.button_white);
				
				scrollB.setVisibility(View.GONE);
				scrollT.setVisibility(View.GONE);
				scrollN.setVisibility(View.VISIBLE);
				scrollC.setVisibility(View.GONE);
			}
		});
		cButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cLoaded==0){
					String htmlData = (String) dictionaryHtml.get(3);
					webC.loadDataWithBaseURL("",htmlData,"text/html","utf-8","");
					cLoaded=1;
				}
				wordList.setVisibility(View.GONE);
				rootScroll.setVisibility(View.GONE);
				
				bButton.setBackgroundResource(R.drawable.button_white);
				tButton.setBackgroundResource(R.drawable.button_white);
				nButton.setBackgroundResource(R.drawable.button_white);
				cButton.setBackgroundResource(R.drawable.button_bababa);
				
				scrollB.setVisibility(View.GONE);
				scrollT.setVisibility(View.GONE);
				scrollN.setVisibility(View.GONE);
				scrollC.setVisibility(View.VISIBLE);
			}
		});

		// drop down dictionary selector
		dictSpinner = (Spinner) findViewById(R.id.spinner);
		dictSpinner.setLayoutParams(new LinearLayout.LayoutParams(2*t8, t8));
		List<String> list = new ArrayList<String>();
		list.add("B");
		list.add("T");
		list.add("N");
		list.add("C");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dictSpinner.setAdapter(dataAdapter);
		dictSpinner.setSelection(2);
		// Only records the choice. It takes effect at the next showResult, and the current result
		// is not reloaded.
		dictSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				selectedDictionary=position;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {}
		});
		
		// backspace button
		backspaceButton = (Button) findViewById(R.id.btD);
		backspaceButton.setLayoutParams(new LinearLayout.LayoutParams(t8, t8));
		backspaceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String txt = searchField.getText().toString();
				// Removes a leading apostrophe if there is one. Otherwise it removes the last
				// character and then any apostrophe left at the end, so "don't" becomes "don'" and
				// then "don" in one click. Each setText fires the search watcher.
				if(txt.length()>0){
					if(txt.substring(0,1).equals("'")){
						txt=txt.substring(1);
						searchField.setText(txt);
						searchField.setSelection(searchField.getText().length());
						return;
					}
					txt=txt.substring(0,txt.length()-1);
					searchField.setText(txt);
					searchField.setSelection(searchField.getText().length());
				}
				if( (txt.length()>0) && (txt.substring(txt.length()-1).equals("'")) ){
					txt = txt.substring(0,txt.length()-1);
					searchField.setText(txt);
					searchField.setSelection(searchField.getText().length());
				}
			}
		});	
		backspaceButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				String txt = searchField.getText().toString();
				// Text of fewer than two characters is left alone. A capitalised word is
				// lowercased whole, so "Apple" becomes "apple". A lowercase one loses its first
				// character and the cursor moves to the start, so "apple" becomes "pple".
				if(txt.length()<2){
					return true;
				}
				if(Character.isUpperCase(txt.charAt(0))){
					searchField.setText(txt.toLowerCase());
				}else{
					searchField.setText(txt.substring(1));
					searchField.setSelection(0, 0);
				}
				return true;
			}
		});
						
		// word list
		wordList = (ListView) findViewById(R.id.lvListWord);
		
		// title bar
		titleLayout = (LinearLayout) findViewById(R.id.lilaTitle);
		resultView = (TextView) findViewById(R.id.tvXuatThongBao);
		
		// tts buttons
		ukButton = (Button) findViewById(R.id.btUK);
		ukButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// A long press on UK turns UK speech on (mode 2) and US speech off. A second long
				// press while UK is on turns speech off.
				if(speechMode==0 || speechMode==1){
					speechMode=2;
					ukButton.setBackgroundResource(R.drawable.button_red);
					usButton.setBackgroundResource(R.drawable.button_init);
				}else{
					speechMode=0;
					ukButton.setBackgroundResource(R.drawable.button_init);
				}
				return true;
			}
		});
		
		usButton = (Button) findViewById(R.id.btUS);
		usButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// Mirrors the UK handler for the US voice, using mode 1.
				if(speechMode==0 || speechMode==2){
					speechMode=1;
					ukButton.setBackgroundResource(R.drawable.button_init);
					usButton.setBackgroundResource(R.drawable.button_red);
				}else{
					speechMode=0;
					usButton.setBackgroundResource(R.drawable.button_init);
				}
				return true;
			}
		});
		
		// sizing
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(minSize, t8));
		
		resultView.setLayoutParams(new LinearLayout.LayoutParams(7*t10, t8));
		ukButton.setLayoutParams(new LinearLayout.LayoutParams(t10+(t10/2), t8));
		usButton.setLayoutParams(new LinearLayout.LayoutParams(t10+(t10/2), t8));
			
		resultView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list opens only for two or more matches outside fast mode. When listMode is
				// 1 the adapter is rebuilt from the current displayWords; when it is 0 the list
				// view shows whatever adapter it last had.
				if(displayWords.size()<=1){return;}
				if(fastMode==1){return;}
				
				contentLayout.setVisibility(View.GONE);
				wordList.setVisibility(View.VISIBLE);
					
				resultView.setText("");
					
				bButton.setVisibility(View.GONE);
				tButton.setVisibility(View.GONE);
				nButton.setVisibility(View.GONE);
				cButton.setVisibility(View.GONE);
					
				if(listMode==1){
					listAdapter = new ArrayAdapter(MainActivity.this, android.R.layout.simple_list_item_1, displayWords);
					wordList.setAdapter(listAdapter);
					wordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, final View view,
							int position, long id) {

							wordList.setVisibility(View.GONE);
							contentLayout.setVisibility(View.VISIBLE);

							resultView.setText((String)displayWords.get(position));
							// Loads the tapped row's definitions using the id stored at the same
							// position in wordIds.
							dictionaryHtml = database.getDefinitions((Integer)wordIds.get(position));
							refreshResult(MainActivity.this);
						}
					});
					listMode=0;
				}
			}
		});
		
		// copy selected word to clipboard
		resultView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// Copies the title text, which is the current word or, after a miss, the typed
				// input.
				copyText(getApplicationContext(), resultView.getText().toString());
				return true;
			}
		});	
			
		// result views
		contentLayout = (LinearLayout) findViewById(R.id.lilaContent);
		
		rootScroll = (ScrollView) findViewById(R.id.svRoot);
		scrollB = (ScrollView) findViewById(R.id.svB);
		scrollT = (ScrollView) findViewById(R.id.svT);
		scrollN = (ScrollView) findViewById(R.id.svN);
		scrollC = (ScrollView) findViewById(R.id.svC);
		
		webB = (WebView) findViewById(R.id.wvB);
		webT = (WebView) findViewById(R.id.wvT);
		webN = (WebView) findViewById(R.id.wvN);
		webC = (WebView) findViewById(R.id.wvC);
		rootWeb = (WebView) findViewById(R.id.wvRoot);
		
		// rootWeb first shows this welcome page and later shows "Not found."; showResult hides its
		// scroll view.
		String rootData = "</BR></BR>&nbsp;&nbsp;<FONT color='#0000FF'>Lexa88</FONT></BR></BR>&nbsp;&nbsp;<FONT color='#0000FF'>lexa88.example (nhấn #)</FONT>";
		rootWeb.loadDataWithBaseURL("",rootData,"text/html","utf-8","");		
		
		searchField = (EditText) findViewById(R.id.edSearch);

		// search as the text changes
		searchWatcher = new TextWatcher() {
					
			@Override
			public void afterTextChanged(Editable s) {
				// This runs after onTextChanged. An empty displayWords left by its search means no
				// word matched. Fast mode does its own not-found handling, and before the load ends
				// or for fewer than two characters onTextChanged does not search.
				if(fastMode==1 || dataReady==0 || s.length()<2){return;}
						
				if(displayWords.size()==0){
					// no word match
					wordList.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);
					resultView.setTextColor(Color.parseColor("#FF0000"));
					resultView.setText(searchField.getText().toString());
					rootWeb.loadDataWithBaseURL("","<i>Not found.</i>","text/html","utf-8","");
					rootScroll.setVisibility(View.VISIBLE);
							
					scrollB.setVisibility(View.GONE);
					scrollT.setVisibility(View.GONE);
					scrollN.setVisibility(View.GONE);
					scrollC.setVisibility(View.GONE);
					bButton.setVisibility(View.GONE);
					tButton.setVisibility(View.GONE);
					nButton.setVisibility(View.GONE);
					cButton.setVisibility(View.GONE);

					return;
				}				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(dataReady==0){return;}
				// Can still be empty after dataReady turns 1, because initData catches its own
				// failures, so this check guards the searches below.
				if(getAllWords() == null || getAllWords().size()==0){return;}
				
				String input = searchField.getText().toString();
				int inputLength = input.length();
				if(inputLength<=1){return;}

				// Fast mode compares the whole input with every word from position 1 on,
				// case-sensitively, and the first equal word's position is its id. A hit returns
				// from inside the loop. When the loop runs out, i equals the size, which selects
				// the not-found display.
				if(fastMode==1){
					int i;
					for(i=1;i<getAllWords().size();i++){
						if(input.equals(getAllWords().get(i))){
							// Resetting the scroll positions makes the new definitions start at
							// the top.
							scrollB.setScrollY(0);
							scrollT.setScrollY(0);
							scrollN.setScrollY(0);
							scrollC.setScrollY(0);
							
							wordList.setVisibility(View.GONE);
							contentLayout.setVisibility(View.VISIBLE);
							
							resultView.setTextColor(Color.parseColor("#FF0000"));
							resultView.setText(input);
							
							dictionaryHtml = database.getDefinitions(i);
							refreshResult(MainActivity.this);
							return;
						}
					}
					if(i==getAllWords().size()){
						wordList.setVisibility(View.GONE);
						contentLayout.setVisibility(View.VISIBLE);
						resultView.setTextColor(Color.parseColor("#FF0000"));
						resultView.setText(searchField.getText().toString());
						rootWeb.loadDataWithBaseURL("","<i>Not found.</i>","text/html","utf-8","");
						rootScroll.setVisibility(View.VISIBLE);
						scrollB.setVisibility(View.GONE);
						scrollT.setVisibility(View.GONE);
						scrollN.setVisibility(View.GONE);
						scrollC.setVisibility(View.GONE);
						bButton.setVisibility(View.GONE);
						tButton.setVisibility(View.GONE);
						nButton.setVisibility(View.GONE);
						cButton.setVisibility(View.GONE);
					}
					return;
				}
				// Both strings have exactly two characters here, so containsIgnoreCase acts as a
				// case-insensitive equality test. Typing "Ab" after "ab" keeps the cached prefix
				// list.
				String prefix = input.substring(0,2);
				// update prefix word only when prefix changed
				if(!containsIgnoreCase(lastPrefix,prefix)){						
					prefixWords = new ArrayList();
					prefixIds = new ArrayList();
					boolean prefixFounded=false;
					// Collects the run of words whose first two characters match the prefix
					// ignoring case, and stops at the first miss after that run. It therefore
					// relies on allWords keeping such words next to each other. A prefix with no
					// match scans the whole list.
					for(int i=1;i<getAllWords().size();i++){
						String candidate = (String) getAllWords().get(i);
						if(candidate.length()>=2 && containsIgnoreCase(candidate.substring(0, 2),prefix)){
							prefixWords.add(candidate);
							prefixIds.add(i);
							prefixFounded=true;
						}else{
							if(prefixFounded==true){
								break;
							}
						}
					}
					lastPrefix=prefix;
				}
						
				// words matching the whole input
				displayWords = new ArrayList();
				wordIds = new ArrayList();
					
				int matchId=-1;
				// With exactly two characters, the prefix matches are the result. Longer input
				// filters them on its full length, again stopping after the first run. matchId
				// marks the first word exactly as long as the input, which is an exact match
				// ignoring case. For example, input "cat" over ["cab","cat","cats"] gives
				// ["cat","cats"] with matchId 0.
				if(inputLength==2){
					displayWords.addAll(prefixWords);
					wordIds.addAll(prefixIds);
				}else{
					boolean found=false;
					for(int i=0;i<prefixWords.size();i++){
						String word = (String) prefixWords.get(i);
						if(word.length()>=inputLength && containsIgnoreCase(word.substring(0,inputLength),input)){
							displayWords.add(word);
							wordIds.add(prefixIds.get(i));
							found=true;
							if(word.length()==inputLength && matchId==-1){
								matchId=displayWords.size()-1;
							}
						}else{
							if(found==true){
								break;
							}
						}
					}
				}
					
				// no word match
				if(displayWords.size() == 0){return;}
			
				// some word match -- set mode only here
				listMode=1;
					
				// A single match is shown at once in red. With several matches the title turns
				// black: an exact match is shown directly, and otherwise the list opens with the
				// title cleared and the dictionary buttons hidden.
				if(displayWords.size()==1){
					scrollB.setScrollY(0);
					scrollT.setScrollY(0);
					scrollN.setScrollY(0);
					scrollC.setScrollY(0);
					
					wordList.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);
					resultView.setTextColor(Color.parseColor("#FF0000"));
					resultView.setText((String)displayWords.get(0));
							
					dictionaryHtml = database.getDefinitions((Integer)wordIds.get(0));
					refreshResult(MainActivity.this);
				}else{
					resultView.setTextColor(Color.parseColor("#000000"));
							
					// exact word matched
					if(matchId!=-1){
						scrollB.setScrollY(0);
						scrollT.setScrollY(0);
						scrollN.setScrollY(0);
						scrollC.setScrollY(0);

						wordList.setVisibility(View.GONE);
						contentLayout.setVisibility(View.VISIBLE);
						resultView.setText((String)displayWords.get(matchId));
								
						dictionaryHtml = database.getDefinitions((Integer)wordIds.get(matchId));
						refreshResult(MainActivity.this);
					// no exact match: show the list
					}else{
						contentLayout.setVisibility(View.GONE);
						wordList.setVisibility(View.VISIBLE);
						resultView.setText("");
								
						bButton.setVisibility(View.GONE);
						tButton.setVisibility(View.GONE);
						nButton.setVisibility(View.GONE);
						cButton.setVisibility(View.GONE);
								
						listAdapter = new ArrayAdapter(MainActivity.this, android.R.layout.simple_list_item_1, displayWords);
						wordList.setAdapter(listAdapter);
						// Each row maps to its id through wordIds at the same position.
						wordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, final View view,
								int position, long id) {
								
								contentLayout.setVisibility(View.VISIBLE);
								wordList.setVisibility(View.GONE);
								resultView.setText((String)displayWords.get(position));
									
								dictionaryHtml = database.getDefinitions((Integer)wordIds.get(position));
								refreshResult(MainActivity.this);
							}
						});
					}
				}
			}
		};
		searchField.addTextChangedListener(searchWatcher);
	
		// clear the search on Done / Enter
		searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done and the hardware Enter key both clear the field and consume the event.
				// Clearing leaves the last result shown, because the watcher ignores short input.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					searchField.setText("");
					return true;
				}
				return false;
			}
		});
		searchField.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					searchField.setText("");
					return true;
				}
				return false;
			}
		});
		
		/// paragraph parser
		paragraphField = (EditText) findViewById(R.id.edParaAnh);
		// use custom font
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/aa.ttf"); 
		paragraphField.setTypeface(face);
		
		paragraphWeb = (WebView) findViewById(R.id.wvParaAnh);
		// JavaScript runs the changecolor function that showParagraph writes into each page, which
		// recolours the tapped link.
		paragraphWeb.getSettings().setJavaScriptEnabled(true);
		
		// for click on link
		paragraphWeb.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request)
			{
				String url = request.getUrl().toString();
				int i = url.lastIndexOf("/");
				url = url.substring(8,i);
				int id = Integer.parseInt(url);
				String str = (String)paragraphWords.get(id);
				// Putting the word in the search field runs the search watcher, which looks the
				// word up. Speech follows only if speechMode selects a voice.
				searchField.setText(str);
				if(speechMode==2){
					if(ukTtsStatus==TextToSpeech.LANG_MISSING_DATA || ukTtsStatus==TextToSpeech.LANG_NOT_SUPPORTED){
						Toast.makeText(MainActivity.this, "Feature not suppported in your device.", Toast.LENGTH_SHORT).show();
					}else{
						ukSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, null,null);
					}
				}
				if(speechMode==1){
					if(usTtsStatus==TextToSpeech.LANG_MISSING_DATA || usTtsStatus==TextToSpeech.LANG_NOT_SUPPORTED){
						Toast.makeText(MainActivity.this, "Feature not suppported in your device.", Toast.LENGTH_SHORT).show();
					}else{
						usSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, null,null);
					}
				}
				return true;
			}
		});
	}

	@Override
	public void onStop() {
	   super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Don't forget to shutdown tts!
		if (ukSpeech != null) {
			ukSpeech.stop();
			ukSpeech.shutdown();
		}
		if (usSpeech != null) {
			usSpeech.stop();
			usSpeech.shutdown();
		}
		
		finish();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
	}
	
	/**
	 * These static methods forward to the given instance's copyText and showResult.
	 */
	public static void copyResult(MainActivity activity, Context context, String text) {
		activity.copyText(context, text);
	}
			
	public static void refreshResult(MainActivity activity) {
		activity.showResult();
	}
			
	/**
	 * Returns the shared static list itself, so a caller holding it does not see a later
	 * replacement by initData until it calls again.
	 */
	public static ArrayList getAllWords() {
		return allWords;
	}
			
	/**
	 * Returns whether searchStr occurs anywhere in str, ignoring case. It tries start positions
	 * from the last possible one down to 0, skips positions whose character matches neither case
	 * of searchStr's first character, and then calls regionMatches with ignoreCase true. An empty
	 * searchStr always matches, and one longer than str never does, because the loop starts below
	 * 0. For example, ("Cats","at") is true and ("at","cat") is false.
	 */
	public static boolean containsIgnoreCase(final String str, final String searchStr) {
		final int length = searchStr.length();
		if (length == 0)
			return true;
		final char firstLo = Character.toLowerCase(searchStr.charAt(0));
		final char firstUp = Character.toUpperCase(searchStr.charAt(0));
		for (int i = str.length() - length; i >= 0; i--) {
			final char ch = str.charAt(i);
			if (ch != firstLo && ch != firstUp)
				continue;

			if (str.regionMatches(true, i, searchStr, 0, length))
				return true;
		}
		return false;
	}
	
	/**
	 * Needs dictionaryHtml to hold at least four strings. It clears the loaded flags and hides
	 * every result view, then works through the entries in the order C, N, T, B. Each non-empty
	 * entry has its button shown, but only the one matching selectedDictionary is loaded. Empty
	 * entries set their buttons INVISIBLE, which keeps their place in the row.
	 */
	public final void showResult(){		
		bLoaded=0;
		tLoaded=0;
		nLoaded=0;
		cLoaded=0;
		rootScroll.setVisibility(View.GONE);
		scrollB.setVisibility(View.GONE);
		scrollT.setVisibility(View.GONE);
		scrollN.setVisibility(View.GONE);
		scrollC.setVisibility(View.GONE);
		
		//load html content
		anyLoaded=0;
		if( !((String)dictionaryHtml.get(3)).equals("") ){
			cButton.setVisibility(View.VISIBLE);
			if(selectedDictionary==3){
				cButton.setBackgroundResource(R.drawable.button_bababa);
				webC.loadDataWithBaseURL("",(String)dictionaryHtml.get(3),"text/html","utf-8","");
				scrollC.setVisibility(View.VISIBLE);
				cLoaded=1;anyLoaded=1;
			}else{
				cButton.setBackgroundResource(R.drawable.button_white);
			}
		}else{
			cButton.setVisibility(View.INVISIBLE);
		}
		if( !((String)dictionaryHtml.get(2)).equals("") ){
			nButton.setVisibility(View.VISIBLE);
			if(selectedDictionary==2){
				nButton.setBackgroundResource(R.drawable.button_bababa);
				webN.loadDataWithBaseURL("",(String)dictionaryHtml.get(2),"text/html","utf-8","");
				scrollN.setVisibility(View.VISIBLE);
				nLoaded=1;anyLoaded=1;
			}else{
				nButton.setBackgroundResource(R.drawable.button_white);
			}
		}else{
			nButton.setVisibility(View.INVISIBLE);
		}
		if( !((String)dictionaryHtml.get(1)).equals("") ){
			tButton.setVisibility(View.VISIBLE);
			if(selectedDictionary==1){
				tButton.setBackgroundResource(R.drawable.button_bababa);
				webT.loadDataWithBaseURL("",(String)dictionaryHtml.get(1),"text/html","utf-8","");
				scrollT.setVisibility(View.VISIBLE);
				tLoaded=1;anyLoaded=1;
			}else{
				tButton.setBackgroundResource(R.drawable.button_white);
			}
		}else{
			tButton.setVisibility(View.INVISIBLE);
		}
		if( !((String)dictionaryHtml.get(0)).equals("") ){
			bButton.setVisibility(View.VISIBLE);
			if(selectedDictionary==0){
				bButton.setBackgroundResource(R.drawable.button_bababa);
				webB.loadDataWithBaseURL("",(String)dictionaryHtml.get(0),"text/html","utf-8","");
				scrollB.setVisibility(View.VISIBLE);
				bLoaded=1;anyLoaded=1;
			}else{
				bButton.setBackgroundResource(R.drawable.button_white);
			}
		}else{
			bButton.setVisibility(View.INVISIBLE);
		}
			
		// if selected not found load default in order B,T,N,C
		if(anyLoaded==0){
			// For example, with N selected but empty, B empty and T present, T is loaded and
			// highlighted. When all four are empty, no result view stays visible.
			if( !((String)dictionaryHtml.get(0)).equals("") ){
				webB.loadDataWithBaseURL("",(String)dictionaryHtml.get(0),"text/html","utf-8","");
				scrollB.setVisibility(View.VISIBLE);
				bLoaded=1;
				bButton.setBackgroundResource(R.drawable.button_bababa);
			}else if( !((String)dictionaryHtml.get(1)).equals("") ){
				webT.loadDataWithBaseURL("",(String)dictionaryHtml.get(1),"text/html","utf-8","");
				scrollT.setVisibility(View.VISIBLE);
				tLoaded=1;
				tButton.setBackgroundResource(R.drawable.button_bababa);
			}else if( !((String)dictionaryHtml.get(2)).equals("") ){
				webN.loadDataWithBaseURL("",(String)dictionaryHtml.get(2),"text/html","utf-8","");
				scrollN.setVisibility(View.VISIBLE);	
				nLoaded=1;
				nButton.setBackgroundResource(R.drawable.button_bababa);
			}else if( !((String)dictionaryHtml.get(3)).equals("") ){
				webC.loadDataWithBaseURL("",(String)dictionaryHtml.get(3),"text/html","utf-8","");
				scrollC.setVisibility(View.VISIBLE);
				cLoaded=1;
				cButton.setBackgroundResource(R.drawable.button_bababa);
			}
		}
	}

	/**
	 * dataReady turns 1 once initData returns. initData catches exceptions thrown inside its try
	 * block, so a failed load still ends the loading bar.
	 */
	public class InitDataTask extends AsyncTask<Void,Void,String>{
		@Override
		protected String doInBackground( Void... params ){
			dataReady=0;
			initData();
			dataReady=1;
			return null;
		}
	}

	public  class LoadingBarTask extends AsyncTask<Void,Integer,Void> {
		int progress=0;
		
		@Override
		protected Void doInBackground(Void... voids) {
			// Raises progress every 50 ms until dataReady is 1, and publishes each value to
			// onProgressUpdate on the UI thread.
			while(dataReady!=1){
				progress++;
				publishProgress(progress);
				
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			return null;			
		}
		@Override
		protected void onProgressUpdate(Integer... values){
			super.onProgressUpdate(values);
			
			// The bar is progress times density pixels wide. On reaching minSize, progress
			// restarts from 5, so the bar wraps around. With density 3 and minSize 1080 this
			// happens at progress 360, about 18 seconds in.
			if ((values[0]*density >= minSize)) {
				progress=5;
				return;
			}
			LinearLayout.LayoutParams loadParams = new LinearLayout.LayoutParams(values[0]*density, ViewGroup.LayoutParams.WRAP_CONTENT);
			loadBar.setLayoutParams(loadParams);
		}
		
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			
			// At the end the bar spans the shorter screen side and is 5 pixels high; onResume sets
			// the same size once words are loaded.
			LinearLayout.LayoutParams loadParams = new LinearLayout.LayoutParams(minSize, 5);
			loadBar.setLayoutParams(loadParams);
		}
	}
	
	// read data from file to ArrayList
	public void initData(){
		// open db
		database = new DictionaryDatabase(this);
		try{
			database.createDatabase();
			database.openDatabase();
			
			// build word list
			allWords = new ArrayList();
			// The words.txt cache in private app storage is tried first. When it is missing or
			// empty, the words come from the database and are written to the cache for the next
			// start.
			readWordsFile();
			if(allWords.size()==0){
				allWords = database.getWords();
				saveWordsFile();
			}
			
			// remember the installed version
			String versionName = "";
			PackageInfo pInfo = null;
			try {
				pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				versionName = pInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return;
			}
			// The version is stored only after the word list is built and only when a non-empty
			// name was found; a failed lookup returns without storing it.
			if("".equals(versionName)){return;}

			// save version after complete
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("VERSIONNAME", versionName);
			editor.commit();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Appends one word to allWords for each non-empty line and keeps the file's order, which
	 * matters because positions serve as ids. A missing file leaves allWords untouched.
	 */
	public void readWordsFile(){
		try{
			String line;
			FileInputStream fis = openFileInput("words.txt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			while (( line = reader.readLine()) != null) {
				if(!line.equals("")){allWords.add(line);}
			}
			fis.close();
		}catch(FileNotFoundException ex){ex.printStackTrace();
		}catch(IOException ex){ex.printStackTrace();
		}
	}

	/**
	 * Returns true when s, a single character from showParagraph, appears anywhere in the listed
	 * string. Spaces, the listed punctuation, tabs, line breaks and digits therefore all split
	 * words, so "abc123" gives the word "abc" and the text "123". The apostrophe is not listed, so
	 * "don't" stays one word.
	 */
	public boolean isSeparator(String s){
			return ("  …   , . \\ / ; " + "\t" + " > < : } { `  ‹ › ©  × – ” " + " “  ~ ! @ # $ % ^ &   _ -  = |   + ? ( ) [ ] *  \" - " + "\r" + " \n" + "  0 1 2 3 4 5 6 7 8 9").contains(s);
	}

	public final void copyText(Context context, String text)
	{
		ClipboardManager clipboard =
        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("Copied Text", text);
		if (clipboard != null) {
			clipboard.setPrimaryClip(clip);
		}
	}

	/**
	 * Builds an HTML page from s and loads it into paragraphWeb. The characters are split into
	 * runs of separators and runs of word characters. Separator runs are HTML-encoded. Word runs
	 * longer than one character become links numbered in order, with each word stored at that
	 * number in paragraphWords, and single characters are written as plain text.
	 */
	public void showParagraph(String s){
		if(s==null || s.equals("")){return;}
		
		paragraphWeb.setScrollY(0);

		paragraphWords = new ArrayList();
		StringBuilder strHtml = new StringBuilder();
		int wordId=0;
		
		strHtml.append("<html><head><script type=\"text/javascript\"> var id=\"a\";  function changecolor(obj){ "
			+"if( obj.id === id) {return;}   var old = document.getElementById(id); if(old !=null) {  old.style.color=\"black\";  }  if (obj.style.color === \"black\"){  obj.style.color = \"blue\";  }else{  obj.style.color =\"black\";  }   "
			+"  id = obj.id;  } </script>"
			+"<style type=\"text/css\"> @font-face { font-family: aa; src: url(\"file:///android_asset/fonts/aa.ttf\")}  *{ font-family:aa; color:#FC0318; } a  "
			+"{color:black; text-decoration:none;  -webkit-tap-highlight-color: rgba(0,0,0,0); word-wrap: break-word; }  </style> </head><body>");
		
	   int i;
	   // 1 while the previous character was a separator
	   int afterSeparator = 1;
	   String nonWord = "";
	   String word = "";

	   for (i = 0; i < s.length(); i++) {

		   String strF = s.substring(i, i + 1);

		   // a separator ends the current word
		   if (isSeparator(strF)) {
			if (afterSeparator != 1) {
			 // words longer than one character become links
			 if (word.length() > 1) {
				strHtml.append("<a style= \"color:black\" onClick=\"return changecolor(this);\" href=\"http://a" + wordId+ "/\" id=a" + wordId+ " >" + word + "</a>");
				paragraphWords.add(word);
				wordId++;
			 } else
			 {
				strHtml.append(word);
			 }
			 // reset old word
			 word = "";
			}
			afterSeparator = 1;

			// increase nonWord
			nonWord = nonWord + strF;
		   } else {
			// a word starts after separators
			if (afterSeparator == 1) {
			 // The separator run is flushed only when the next word starts, so separators and
			 // words keep their order in the page.
			 strHtml.append(TextUtils.htmlEncode(nonWord));
			 // reset nonWord
			 nonWord = "";
			}
			afterSeparator = 0;

			// extend the word
			word = word + strF;
		   }
	   }
		
	   // After the loop at most one of nonWord and word is non-empty, because each run is flushed
	   // when the other kind starts. The order of these two appends therefore does not matter.
	   if (!nonWord.equals("")) {
		strHtml.append(TextUtils.htmlEncode(nonWord));
	   }
	   // append last word
	   if (word.length() > 1) {
			strHtml.append("<a style= \"color:black\" onClick=\"return changecolor(this);\" href=\"http://a" + wordId+ "/\" id=a" + wordId+ " >" + word + "</a>");
			paragraphWords.add(word);
	   } else {
			strHtml.append(word);
	   }
		
	   strHtml.append("</BR>Lexa88&nbsp;&nbsp;lexa88.example</body></html>");
	   // Line breaks pass through htmlEncode and are turned into </BR> here, which keeps the typed
	   // lines.
	   String ts = strHtml.toString().replace("\n", "</BR>");
	   paragraphWeb.loadDataWithBaseURL("",ts,"text/html","utf-8","");

	}

	///// save words data
	public void saveWordsFile(){
	  OutputStreamWriter osw = null;
	  try{
		FileOutputStream fos = openFileOutput("words.txt", MODE_PRIVATE);
		
		osw = new OutputStreamWriter(fos);
		
		for(int i=0;i<allWords.size();i++){
			osw.write((String) allWords.get(i)+"\n");
		}
		osw.close();
	  }catch(FileNotFoundException ex){ex.printStackTrace();           
	  }catch(IOException ex){ex.printStackTrace();                
		// A partly written cache would be read as the whole list at the next start, so it is
		// closed and removed, and the next start reads the database again.
		try{ if(osw!=null){osw.close();} }catch(IOException e){}
		deleteFile("words.txt");
	  }
	}

	@Override
	public void onResume() {
		super.onResume();
		// When onResume follows a finished load, the bar is drawn full at once.
		if(allWords != null && allWords.size()>0){
			// make loading bar to 100%
			LinearLayout.LayoutParams loadParams = new LinearLayout.LayoutParams(minSize, 5);
			loadBar.setLayoutParams(loadParams);
		}
	}

	@Override
	public void onNewIntent(Intent intent){
		super.onNewIntent(intent);
	}

	/**
	 * Speaks the title text with the voice of the clicked button and flushes any speech in
	 * progress. A missing or unsupported language shows a toast instead.
	 */
	public void TTS(View view){
		int id = view.getId();
		if(id == R.id.btUK){
			if(ukTtsStatus==TextToSpeech.LANG_MISSING_DATA || ukTtsStatus==TextToSpeech.LANG_NOT_SUPPORTED){
				Toast.makeText(this, "Feature not suppported in your device.", Toast.LENGTH_SHORT).show();
			}else{
				ukSpeech.speak(resultView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null,null);
			}
		}else if(id == R.id.btUS){
			if(usTtsStatus==TextToSpeech.LANG_MISSING_DATA || usTtsStatus==TextToSpeech.LANG_NOT_SUPPORTED){
				Toast.makeText(this, "Feature not suppported in your device.", Toast.LENGTH_SHORT).show();
			}else{
				usSpeech.speak(resultView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null,null);
			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
}
