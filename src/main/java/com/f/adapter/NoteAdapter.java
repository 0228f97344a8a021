/*
 * Backs a list view of NoteInfoData sensor notes. setNotes replaces the adapter's own copy and
 * refreshes the view. getView shows each note's sensor name with an on/off switch image chosen
 * from fgDisplayPush. Tapping the switch hands the adapter's key and that note to the listener
 * from setListener, which must be set before any tap.
 */
package com.f.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylato.bean.NoteInfoData;
import com.sylato.util.LogHelper;
import com.wise.findcampro.R;

import java.util.ArrayList;
import java.util.List;

public class NoteAdapter extends BaseAdapter {
	private Context context;
	private List<NoteInfoData> notes = new ArrayList<>();
	private String key;
	private OnOneProChangeListener listener;

	public NoteAdapter(Context context, String key) {
		this.context = context;
		this.key = key;
	}

	public void setListener(OnOneProChangeListener listener){
		this.listener = listener;
	}

	/**
	 * The items are copied, so adding to or removing from the caller's list later shows nothing
	 * until setNotes is called again.
	 */
	public void setNotes(List<NoteInfoData> notes){
		this.notes.clear();
		this.notes.addAll(notes);
		notifyDataSetChanged();
	}


	public interface OnOneProChangeListener{
		void changeOnePro(String userKey,NoteInfoData noteInfoData);
	}

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoteViewHolder holder = null;
		// Views and holder are built only for fresh rows; a recycled row brings its holder back as
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_push_note, null);
			holder = new NoteViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.note_name);
			holder.switchView = (ImageView) convertView.findViewById(R.id.switch_img);
			holder.dividerView = convertView.findViewById(R.id.fg_iv);
			convertView.setTag(holder);
		}else{
			holder = (NoteViewHolder) convertView.getTag();
		}

		final NoteInfoData note = notes.get(position);
		// Logs the sensor name each time a row is bound, including on every scroll-driven rebind.
		LogHelper.d(" mNoteInfoData.cSensorName:" + note.cSensorName);
		holder.nameView.setText(note.cSensorName);
		// Any positive fgDisplayPush shows the switch on; zero or negative shows it off.
		if(note.fgDisplayPush > 0){
			holder.switchView.setImageResource(R.drawable.setting_switch_on);
		}else{
			holder.switchView.setImageResource(R.drawable.setting_switch_off);
		}
		// Rebound on every call because a recycled row may now show a different note.
		holder.switchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                listener.changeOnePro(key,note);
			}
		});
		// Visibility is set both ways since a recycled row may earlier have been the last one.
		if(position == notes.size() -1){
			holder.dividerView.setVisibility(View.GONE);
		}else{
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}


	class NoteViewHolder {
		TextView nameView;
		ImageView switchView;
		View dividerView;
	}
}
