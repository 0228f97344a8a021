/*
 * Backs a list view of LoginBean devices. setDevices replaces the adapter's own copy of the list
 * and refreshes the view. getView fills a recycled row with the device name, a MAC or UUID line
 * and an on/off switch image. Tapping the switch passes the adapter's key and that row's device to
 * the listener from setListener, so it must be set before any tap. The divider is hidden only on
 * the last row.
 */
package com.f.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylato.bean.LoginBean;
import com.wise.findcampro.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends BaseAdapter {
	private Context context;
	private List<LoginBean> devices = new ArrayList<>();
	private String key;
	private DeviceActionListener listener;

	public DeviceAdapter(Context context, String key) {
		this.context = context;
		this.key = key;
	}

	public void setListener(DeviceActionListener listener){
		this.listener = listener;
	}

	/**
	 * The items are copied into the adapter's own list, so adding to or removing from the passed
	 * list later shows nothing until setDevices is called again.
	 */
	public void setDevices(List<LoginBean> devices){
		this.devices.clear();
		this.devices.addAll(devices);
		notifyDataSetChanged();
	}


	public interface DeviceActionListener {
		void changeOnePro(String userKey,LoginBean device);
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so the same device gets a new id when the list is replaced
		// in another order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder = null;
		// Views and holder are built only for fresh rows; a recycled row brings its holder back as
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_userkey, null);
			holder = new DeviceViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.note_name);
			holder.macView = (TextView) convertView.findViewById(R.id.note_name2);
			holder.switchView = (ImageView) convertView.findViewById(R.id.switch_img);
			holder.dividerView = convertView.findViewById(R.id.fg_iv);
			convertView.setTag(holder);
		}else{
			holder = (DeviceViewHolder) convertView.getTag();
		}

		final LoginBean device = devices.get(position);
		holder.nameView.setText(device.getLogDeviceName());

        // A name containing ANDROID in any case labels the address as an upper-cased MAC; any
        // other name shows it unchanged as a UUID.
        if(device.getLogDeviceName().toUpperCase().contains("ANDROID")){ 
			holder.macView.setText("MAC:  "+device.getLogMac().toUpperCase());
		}else{
			holder.macView.setText("UUID:  "+device.getLogMac());
		}

		// Any positive bEnable shows the switch on; zero or negative shows it off.
		if(device.getbEnable() > 0){
			holder.switchView.setImageResource(R.drawable.setting_switch_on);
		}else{
			holder.switchView.setImageResource(R.drawable.setting_switch_off);
		}
		// The click listener is rebound on every call because a recycled row may now show a
		// different device.
		holder.switchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                 listener.changeOnePro(key,device);
			}
		});
		// Visibility is set both ways since a recycled row may earlier have been the last one.
		if(position == devices.size() -1){
			holder.dividerView.setVisibility(View.GONE);
		}else{
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}


	class DeviceViewHolder {
		TextView nameView;
		TextView macView;
		ImageView switchView;
		View dividerView;
	}
}
