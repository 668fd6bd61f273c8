/*
 * Binds a list of ModelClassBankDetails to bank_raw rows, showing bank name, account name, account
 * number, branch name and IFSC code in five text views. getCount follows the list, while getItem
 * always returns null and getItemId always 0.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

public class LazyAdapterBankDetails extends BaseAdapter {

	private Activity activity;
	private List<ModelClassBankDetails> items;

	/**
	 * Static, so all adapter instances share it, and each constructor replaces it with an inflater
	 * from its own activity.
	 */
	private static LayoutInflater inflater = null;

	public LazyAdapterBankDetails(Activity a,
			LinkedList<ModelClassBankDetails> d) {
		activity = a;
		this.items = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// A recycled row is reused as is, and only a null convertView is inflated; every field is
		// rewritten below, so no old values remain.
		if (convertView == null)
			vi = inflater.inflate(R.layout.bank_raw, null);

		TextView txtBankName = (TextView) vi.findViewById(R.id.txtBankName);
		TextView txtACName = (TextView) vi.findViewById(R.id.txtACName);
		TextView txtACNo = (TextView) vi.findViewById(R.id.txtACNo);
		TextView txtBRName = (TextView) vi.findViewById(R.id.txtBRName);
		TextView txtIFSC = (TextView) vi.findViewById(R.id.txtIFSC);

		ModelClassBankDetails bankDetailsModel = items.get(position);

		System.out.println("vmp length is:" + bankDetailsModel);

		// Prefixing "" turns a null getter result into the text "null" instead of failing.
		txtBankName.setText("" + bankDetailsModel.getBank_name());
		txtACName.setText("" + bankDetailsModel.getAc_name());
		txtACNo.setText("" + bankDetailsModel.getAc_no());
		txtBRName.setText("" + bankDetailsModel.getBranch_name());
		txtIFSC.setText("" + bankDetailsModel.getIfsc_code());

		return vi;
	}

}
