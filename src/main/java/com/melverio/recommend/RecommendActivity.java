/*
 * Shows a full-screen recommendation read from stored preferences. The title and description
 * appear at once, while the icon is downloaded on a separate thread and posted back to the UI
 * thread. The download button opens the stored link with ACTION_VIEW and closes the screen; cancel
 * just closes it.
 */
package com.melverio.recommend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.game.space.R;
import com.hz.game.space.score.FontManager;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class RecommendActivity extends Activity{
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.r_dlg);

        // data is final so that the click listener and the icon thread can both reach it.
        final RecommendData data = RecommendPrefs.retrive(this);
        
        TextView titleView = (TextView)findViewById(R.id.r_dlg_title);
        TextView descView = (TextView)findViewById(R.id.r_dlg_desc);
        final ImageView iconView = (ImageView)findViewById(R.id.r_dlg_icon);
        ImageView okBtn = (ImageView)findViewById(R.id.r_dlg_download);
        ImageView cancelBtn = (ImageView)findViewById(R.id.r_dlg_cancel);
        
        titleView.setText(data.title);
        descView.setText(data.desc);
        okBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.link));
				RecommendActivity.this.startActivity(intent);
				finish();
			}
        });
        
        cancelBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
        	
        });
        
        // The fetch runs off the UI thread because Android forbids network access on the main
        // thread.
        new Thread(){
        	@Override
        	public void run(){
        		setIconInThread(data.iconUrl, iconView);
        	}
        }.start();
        FontManager.setFont(this, "fonts/ARIAL.ttf");
	}
	
	/**
	 * The icon path is appended to a fixed host, and connecting times out after 5 seconds. A
	 * stream that does not decode leaves the layout's icon unchanged, and an IOException is only
	 * logged.
	 */
	private static void setIconInThread(String icon, final ImageView iconView){
		DataInputStream dis = null;
		HttpURLConnection conn = null;
		try{
			final URL url = new URL("http://images.example" + icon);
			conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(5000);
			dis = new DataInputStream( new BufferedInputStream(conn.getInputStream()));
			final Bitmap iconBmp = BitmapFactory.decodeStream(dis);
			if (iconBmp != null){
				// post runs setImageBitmap on the UI thread, since views may only be changed
				// there.
				iconView.post(new Runnable(){

					@Override
					public void run() {
						iconView.setImageBitmap(iconBmp);
					}
            	});
			}
            
		}catch(IOException e){
			e.printStackTrace();
		}
		// This is reached after either success or an IOException, so the stream is closed and the
		// connection released in both cases.
		RecommendUtil.closeQuiet(dis);
		if (conn != null){
			conn.disconnect();
		}
	}
}
