/*
 * Screen that posts the player's last stored score to a score server and pages through the
 * server's ranking, five rows at a time. A button click builds a ScoreItem or QueryItem form,
 * disables all buttons, shows a progress view and runs the HTTP POST on a new thread. That thread
 * reports back through the handler, which runs on the main thread and re-enables the buttons. A
 * successful reply to either kind of request is parsed by showQueryResult, which stores the
 * returned offset and count that the previous and next buttons page from.
 */
package com.hz.game.space.score;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hz.game.space.R;
import com.hz.game.space.global.AdController;
import com.hz.game.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineScoreActivity extends Activity{
	/**
	 * Rows per page; equals the five rows in SCORE_LIST.
	 */
	private static final int DEFUALT_COUNT = 5;

	/**
	 * Static, so a URL passed in the intent also replaces it for every later instance in the same
	 * process.
	 */
	private static String URL = "http://scores.example/score";

	/**
	 * Panels of which showExclusiveView keeps only one visible.
	 */
	private static int EXCLUSIVE_VIEWS[] = {
		R.id.submit_layout,
		R.id.score_layout
	};
	
	/**
	 * Disabled together while a request runs, so a second request can't start before the first
	 * reply arrives.
	 */
	private static int BUTTONS[] = {
		R.id.top,
		R.id.previous,
		R.id.next,
		R.id.submit
	};
	
	/**
	 * One row per displayed rank: rank, name and score text views; its length caps how many
	 * results are shown.
	 */
	private static int SCORE_LIST[][] = {
		{R.id.rank1, R.id.name1, R.id.score1},
		{R.id.rank2, R.id.name2, R.id.score2},
		{R.id.rank3, R.id.name3, R.id.score3},
		{R.id.rank4, R.id.name4, R.id.score4},
		{R.id.rank5, R.id.name5, R.id.score5}
	};
	
	/**
	 * Offset of the first row of the last successful page, as reported by the server; paging steps
	 * from it.
	 */
	private int lastOffset = 0;
	/**
	 * Row count from the last reply; a value below DEFUALT_COUNT marks the last page and stops the
	 * next button.
	 */
	private int count = DEFUALT_COUNT;

	/**
	 * Created with no looper argument on the main thread, so messages sent from the request thread
	 * are handled on the UI thread, where views may be touched.
	 */
	private Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case R.id.POST_REQUSET_OK:
	    		showProgress(false);
    			String content = (String)msg.obj;
    			showQueryResult(content);
    			enableAllButtons(true);
    			break;
    		case R.id.POST_REQUEST_FAILED:
    			showProgress(false);
    			enableAllButtons(true);
    			Toast.makeText(OnlineScoreActivity.this, R.string.score_error, Toast.LENGTH_LONG).show();
    			break;
    		// Sent from showQueryResult after the buttons were already re-enabled, so only a toast
    		// is needed here.
    		case R.id.QUERY_FAILED:
    			Toast.makeText(OnlineScoreActivity.this, R.string.query_failed, Toast.LENGTH_LONG).show();
    			break;
    		}
    	}
    };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so initGameStyle and the
		// progress feature both run before setContentView.
		ScoreUtil.initGameStyle(this);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score);
		if (getIntent().hasExtra(ScoreUtil.EXTRA_URL)) {
			URL = getIntent().getStringExtra(ScoreUtil.EXTRA_URL);
		}
		showExclusiveView(R.id.submit_layout);
		initBackground();
		// Comes after setContentView so that the font walk finds the inflated views.
		FontManager.setFont(this);
		initSubmitButton();
		initTopButton();
		initPreviousButton();
		initNextButton();
		initEditText();
		AdController.initAdArea(this, false);
	}
	
	private void initEditText() {
		EditText edit = (EditText)findViewById(R.id.name);
		edit.setText(Storage.getName(this));
	}

	private void initSubmitButton() {
		final View submitButton = findViewById(R.id.submit);
		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickSubmit();
			}
		});
	}
	
	private void initTopButton() {
		final View topButton = findViewById(R.id.top);
		topButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				query(topButton, 0, DEFUALT_COUNT);
			}
		});
	}
	
	private void initPreviousButton() {
		final View previousButton = findViewById(R.id.previous);
		previousButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps back one page, clamped at zero: a lastOffset of 3 gives -2, so the query
				// starts at 0.
				int offset = lastOffset - DEFUALT_COUNT;
				if (offset < 0) {
					offset = 0;
				}
				query(previousButton, offset, DEFUALT_COUNT);
			}
		});
	}
	
	private void initNextButton() {
		final View nextButton = findViewById(R.id.next);
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A short page means there is nothing further. On first use count is 5 and
				// lastOffset is 0, so next asks for offset 5.
				if (count >= DEFUALT_COUNT) {
					query(nextButton, lastOffset+DEFUALT_COUNT, DEFUALT_COUNT);
				}
			}
		});
	}

	private void onClickSubmit() {
		enableAllButtons(false);
		showProgress(true);
		String name = getEditContent(R.id.name);
		// An empty field falls back to the anonymous string; the chosen name is stored so
		// initEditText fills it in next time.
		if (StringUtil.isEmpty(name)) {
			name = getString(R.string.anonymous);
		}
		
		Storage.saveName(this, name);
		ScoreItem item = new ScoreItem(this);
		// Sends the score the game saved in Storage, not a value passed to this screen.
		item.score = Storage.getLastScore(this);
		item.name = name;
		List<NameValuePair> nameValuePairs = item.toNameValuePairs();
		postRequestAsync(nameValuePairs, true);
	}
	
	private void enableAllButtons(boolean value) {
		for (int i = 0; i < BUTTONS.length; i++) {
			findViewById(BUTTONS[i]).setEnabled(value);
		}
	}

	private void postRequestAsync(final List<NameValuePair> nameValuePairs, final boolean isSubmit) {
		new Thread() {
			public void run() {
				postRequest(nameValuePairs, isSubmit);
			}
		}.start();
	}
	
	/**
	 * Runs on the worker thread, so it touches no views and reports only through handler messages.
	 */
	private void postRequest(final List<NameValuePair> nameValuePairs, boolean isSubmit) {
	    HttpClient client = null;
	    try {
			BasicHttpParams params = new BasicHttpParams();  
			// Ten-second limits on connecting and on waiting for data, so an unresponsive server
			// ends in the failure message.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			client = new DefaultHttpClient(params);
			//Construct the request
			HttpPost httpPost = new HttpPost(URL);
			//Set the HTTP message body
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse httpResponse = client.execute(httpPost);
			// Only HTTP 200 counts as success; any other status, like an exception, falls through
			// to the failure message below.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				//Submit / Query complete successfully!
				if (isSubmit) {
					// Marks the stored last score as sent; Storage.saveLastScore clears this flag
					// when a new score is saved.
					Storage.saveSubmitted(this, true);
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream is =  httpResponse.getEntity().getContent();
				byte[] buffer = new byte[1024];
				int count = -1;
				while((count = is.read(buffer)) > 0) {
					baos.write(buffer, 0, count);
				}
				String content = baos.toString(HTTP.UTF_8);
				Message msg = Message.obtain();
				msg.what = R.id.POST_REQUSET_OK;
				msg.obj = content;
				handler.sendMessage(msg);
				// Returning skips the failure message; the finally block still shuts the client
				// down.
				return;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	    
	    handler.sendEmptyMessage(R.id.POST_REQUEST_FAILED);
	}
	
	private void showProgress(boolean value) {
		ScoreUtil.showView(this, R.id.network_progress, value);
	}

	private void query(View queryButton, int offset, int count) {
		enableAllButtons(false);
		showProgress(true);
		QueryItem item = new QueryItem(this);
		item.offset = offset;
		item.count = count;
		postRequestAsync(item.toNameValuePairs(), false);
	}
	
	private void showQueryResult(String content) {
		// Every successful reply, including one to a submit, switches to the score panel. All row
		// views are hidden first so that rows from an earlier, longer page don't stay on screen.
		showExclusiveView(R.id.score_layout);
		for (int i = 0; i < SCORE_LIST.length; i++) {
			for (int j: SCORE_LIST[i]) {
				ScoreUtil.showView(this, j, false);
			}
		}
		
		try {
			JSONObject jsonObject = new JSONObject(content);
			int code = jsonObject.getInt("code");
			// Codes other than OK and QUERY_FAILED leave the rows hidden and show no message.
			if (code == Code.QUERY_FAILED) {
				handler.sendEmptyMessage(R.id.QUERY_FAILED);
			} else if (code == Code.OK) {
				lastOffset = jsonObject.getInt("offset");
				count = jsonObject.getInt("count");
				JSONArray results = (JSONArray)jsonObject.get("result");
				// Fills at most SCORE_LIST.length rows even if the server returns more; setText
				// makes each filled view visible again.
				for (int i = 0; i < results.length() && i < SCORE_LIST.length; i++) {
					JSONObject resultItem = (JSONObject)results.get(i);
					// Ranks count from 1 past the page offset: with offset 5, the first row shows
					// rank 6.
					int rank = lastOffset+1+i;
					int score = resultItem.getInt("score");
					String name = resultItem.getString("name");
					
					int[] scoreViews = SCORE_LIST[i];
					setText(scoreViews[0], getString(R.string.rank_text, rank));
					setText(scoreViews[1], name);
					setText(scoreViews[2], String.valueOf(score));
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed body or a missing key ends here and shows the query-failed toast.
			handler.sendEmptyMessage(R.id.QUERY_FAILED);
		}
	}
	
	private void setText(int textViewId, String value) {
		TextView view = (TextView)findViewById(textViewId);
		view.setVisibility(View.VISIBLE);
		view.setText(value);
	}

	private void initBackground() {
		Drawable gradient = new GradientDrawable(
				GradientDrawable.Orientation.TL_BR, 
				new int[] { 0xff00eaf3,0xff000000});
		findViewById(R.id.container).setBackgroundDrawable(gradient);
	}

	private void showExclusiveView(int id) {
		findViewById(id).setVisibility(View.VISIBLE);
		for (int i = 0; i < EXCLUSIVE_VIEWS.length; i++) {
			if (id != EXCLUSIVE_VIEWS[i]) {
				findViewById(EXCLUSIVE_VIEWS[i]).setVisibility(View.GONE);
			}
		}
	}
	
	private String getEditContent(int id) {
		EditText edit = (EditText)findViewById(id);
		return edit.getEditableText().toString();
	}
}
