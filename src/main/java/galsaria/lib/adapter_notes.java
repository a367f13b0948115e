/*
 * Shows user notes with like and dislike counters, drawing the note text in a custom font loaded
 * from the app's path. A tap on either counter changes the count at once, disables that counter
 * for three seconds and sends a request on a background thread. If the reply is an empty string,
 * the change is undone on the UI thread through a Handler. The list comes from setData or from the
 * two-argument constructor.
 */
package galsaria.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import hmj.Http;

import java.util.List;

import lorrorex.hm.a.hm;
import lorrorex.galsaria.lib.R;

import galsaria.lib.object.Note;

@SuppressWarnings("unchecked")
public class adapter_notes extends BaseAdapter {

	List<Note> data;
	Context context;
	Typeface font;
	
	 WordLearningApp glb = new WordLearningApp();

	R.id ids;

	LayoutInflater my_inflater;

	public adapter_notes(Context context_inner) {
		context = context_inner;
		// Only this constructor loads the font; with the other one font stays null, and
		// setTypeface(null) falls back to the default typeface.
		font = Typeface.createFromFile(hm.getPath_app(context) + "mryyyd/beidanci/u.ttf");
	}

	public adapter_notes(Context context_inner, List<Note> data_inner) {
		context = context_inner;
		data = data_inner;
	}
	public void setContext(Context context_inner) {
		context = context_inner;
	}

	public void setData(List<Note> data_inner) {
		data = data_inner;
	}
	@Override
	public int getCount() {
		if (data == null)
			return 0;
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Note note = data.get(position);
		my_inflater = LayoutInflater.from(context);
		// A fresh row is inflated on every call, so convertView is never reused and each row gets
		// its own listeners bound to this position.
		convertView = my_inflater.inflate(R.layout.item_note, null);

		final TextView tv_content = (TextView) convertView.findViewById(R.id.note_tv_content);
		final TextView tv_like = (TextView) convertView.findViewById(R.id.note_tv_likeAmount);
		final TextView tv_dislike = (TextView) convertView.findViewById(R.id.note_tv_dislikeAmount);

		tv_content.setTypeface(font);
		tv_content.setText(note.getContent());
		tv_like.setText(note.getLikeAmount());
		tv_dislike.setText(note.getDislikeAmount());
		
		final FrameLayout frame_like = (FrameLayout) convertView.findViewById(R.id.note_frame_like);
		final FrameLayout frame_dislike = (FrameLayout) convertView.findViewById(R.id.note_frame_dislike);
		
		frame_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				data.get(position).like();
				tv_like.setText(data.get(position).getLikeAmount());
				
				// The 3000 ms post re-enables the counter after three seconds, which limits how
				// fast repeated taps can change the count.
				frame_like.setEnabled(false);
				new Handler().postDelayed(new Runnable(){    
				    public void run() {    
				    	frame_like.setEnabled(true);
				   }    
				}, 3000);
				
				Http http = new Http();
				// Uri.encode escapes the word so characters such as spaces or ampersands cannot
				// break the query string.
				final String url = "http://notes.example/word/like?id=" + note.getId() + "&word=" + Uri.encode(note.getWord()) + "&doWhat=like";
				
				// Server call runs off the UI thread; on an empty reply the like is rolled back via the handler
				new Thread(new Runnable() {
					// This Handler is created while the Runnable is constructed inside onClick, on
					// the UI thread, so it binds to that thread's looper and handleMessage can
					// update the TextView.
					Handler h = new Handler() {
						public void handleMessage(android.os.Message msg) {
							data.get(position).cancelLike();
							tv_like.setText(data.get(position).getLikeAmount());
						};
					};

					@Override
					public void run() {
						if (Http.getString(url).equals("")) {
							hm.sendmsg(h, "", "");
						}
					}
				}).start();
			}
		});
		
		frame_dislike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				data.get(position).dislike();
				tv_dislike.setText(data.get(position).getDislikeAmount());
				
				frame_dislike.setEnabled(false);
				new Handler().postDelayed(new Runnable(){    
				    public void run() {    
				    	frame_dislike.setEnabled(true);
				   }    
				}, 3000);

				Http http = new Http();
				final String url = "http://notes.example/word/like?id=" + note.getId() + "&word=" + Uri.encode(note.getWord()) + "&doWhat=dislike";
				
				// Mirrors the like flow: an empty reply triggers cancelDislike on the UI thread
				// through this runnable's own Handler.
				new Thread(new Runnable() {
					Handler handler = new Handler() {
						public void handleMessage(android.os.Message msg) {
							data.get(position).cancelDislike();
							tv_dislike.setText(data.get(position).getDislikeAmount());
						};
					};

					@Override
					public void run() {
						if (Http.getString(url).equals("")) {
							hm.sendmsg(handler, "", "");
						}
					}
				}).start();
				
			}
		});
		
		return convertView;
	}
}
