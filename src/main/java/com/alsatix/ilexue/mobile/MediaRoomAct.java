/*
 * Media room for the stored book, class and unit levels. onCreate reads the matching PicClass from
 * the local DAO and then starts MediaRoomLoadTask. The play button hands the item's video to an
 * external player through an ACTION_VIEW intent. The collect and join buttons are wired to onClick
 * but land in its default case.
 */
package com.alsatix.ilexue.mobile;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.config.MediaUtils;
import com.alsatix.ilexue.entity.PicClass;

public class MediaRoomAct extends BaseAct implements View.OnClickListener {

	private View rootView;
	private Button collectButton;
	private Button joinButton;
	private Button playButton;

	TextView titleView;
	WebView enContent;
	WebView cnContent;
	PicClass mediaItem;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			startActivity(new Intent(MediaRoomAct.this, SetAct.class));
			break;
		case R.id.video_play:
			// mediaItem is null when the DAO found no row for the current levels, so the user is
			// told there is no data.
			if(mediaItem!=null){
				
				// Any exception from prepare or startActivity, for example when no app handles
				// video, is logged and the user is told.
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// MediaUtils.prepare turns the stored video value into the string parsed as
					// the URI.
					String videoUrl = MediaUtils.prepare(mediaItem.getVideo());
					Uri uri = Uri.parse(videoUrl);
					intent.setDataAndType(uri, "video/*");
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("视频播放失败!");
				}
			}else{
				showToast("当前没有数据!");
			}
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set on the window before the content view is installed.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		rootView = getLayoutInflater().inflate(R.layout.act_media_room, null);
		setContentView(rootView);

		refreshTitle();
		titleView = (TextView) findViewById(R.id.media_title);
		enContent = (WebView) findViewById(R.id.media_encontent);
		cnContent = (WebView) findViewById(R.id.media_cncontent);
		playButton = ((Button) findViewById(R.id.video_play));
		collectButton = ((Button) findViewById(R.id.media_collect));
		joinButton = ((Button) findViewById(R.id.media_join));
		
		playButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		joinButton.setOnClickListener(this);

		IlexueApplication application = (IlexueApplication) getApplication();		
		mediaItem = application.getPicClassDao().queryPicClass(
				AppConfig.getBookLevel(this, loggedIn), AppConfig.getClassLevel(this, loggedIn),
				AppConfig.getUnitLevel(this, loggedIn));
		// mediaItem is already assigned when the task starts.
		new MediaRoomLoadTask(this).execute();
	}

	/**
	 * Both lifecycle overrides only call super.
	 */
	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}
}
