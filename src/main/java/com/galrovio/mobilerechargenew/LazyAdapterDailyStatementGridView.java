/*
 * Binds ModelClassDailyStatements entries to rows of a daily statement grid, one row per list
 * entry, showing a created date and thirteen balance and movement figures. getView reuses rows and
 * takes the date out of the created-date text as milliseconds, then formats it in the device time
 * zone. getItem always returns null and getItemId always 0; the row count is the list size.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.sql.Date;
import java.util.LinkedList;
import java.util.List;

public class LazyAdapterDailyStatementGridView extends BaseAdapter {

	private Activity activity;
	private List<ModelClassDailyStatements> items;

	/**
	 * Static, so all adapter instances share it, and each constructor replaces it with an inflater
	 * from its own activity.
	 */
	private static LayoutInflater inflater = null;

	public LazyAdapterDailyStatementGridView(Activity a,
			LinkedList<ModelClassDailyStatements> d) {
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

		if (convertView == null)
			vi = inflater.inflate(R.layout.activity_lazy_adapter_daily_statements, null);

		TextView txtCreatedDate = (TextView) vi
				.findViewById(R.id.txtCreatedDate);
		TextView txtOpeningBal = (TextView) vi.findViewById(R.id.txtOpeningBal);
		TextView txtCompayIn = (TextView) vi.findViewById(R.id.txtCompayIn);
		TextView txtCompayOut = (TextView) vi.findViewById(R.id.txtCompayOut);
		TextView txtBookingIn = (TextView) vi.findViewById(R.id.txtBookingIn);
		TextView txtSurchargeIn = (TextView) vi.findViewById(R.id.txtSurchargeIn);
		TextView txtSurchargeOut = (TextView) vi.findViewById(R.id.txtSurchargeOut);
		TextView txtPaymentIn = (TextView) vi.findViewById(R.id.txtPaymentIn);
		TextView txtPaymentOut = (TextView) vi.findViewById(R.id.txtPaymentOut);
		TextView txtRevertIn = (TextView) vi.findViewById(R.id.txtRevertIn);
		TextView txtRevertOut = (TextView) vi.findViewById(R.id.txtRevertOut);
		TextView txtRefundIn = (TextView) vi.findViewById(R.id.txtRefundIn);
		TextView txtRefundOut = (TextView) vi.findViewById(R.id.txtRefundOut);
		TextView txtClosingBal = (TextView) vi.findViewById(R.id.txtClosingBal);

		ModelClassDailyStatements modelClassFOSstatements = items.get(position);
		
		// the created date holds epoch milliseconds between parentheses
		String createdDate = modelClassFOSstatements.getCreatedDate();
		// Takes the text between the last "(" and the last ")": "Date(86400000)" gives 86400000,
		// one day after the epoch. With no ")" the end index is -1 and substring throws, and any
		// sign or offset inside the parentheses, as in "(100+0530)", makes parseLong throw; either
		// exception escapes getView.
		String substringcreatedDate = createdDate.substring(
				createdDate.lastIndexOf("(") + 1,
				createdDate.lastIndexOf(")"));
		long parseLong = Long.parseLong(substringcreatedDate);
		// java.sql.Date serves only as a java.util.Date holding those milliseconds; the pattern
		// yields a four-digit year, month, day and 24-hour time to the second.
		String finalcreatedDate = "" + DateFormat.format(
				"yyyy/MM/dd HH:mm:ss", new Date(parseLong));

		txtCreatedDate.setText(""+finalcreatedDate.toString());
		// Appending "" makes each value a String, so setText shows it as text; a bare int would go
		// to setText(int), which treats it as a resource id.
		txtOpeningBal.setText(modelClassFOSstatements.getOpeningbal() + "");
		txtCompayIn.setText(modelClassFOSstatements.getCompayin() +"");
		txtCompayOut.setText(modelClassFOSstatements.getCompayout() + "");
		txtBookingIn.setText(modelClassFOSstatements.getBookingin() + "");
		txtSurchargeIn.setText(modelClassFOSstatements.getSurchargein() + "");
		txtSurchargeOut.setText(modelClassFOSstatements.getSurchargeout() + "");
		txtPaymentIn.setText(modelClassFOSstatements.getPaymentin()+ "");
		txtPaymentOut.setText(modelClassFOSstatements.getPaymentout() + "");
		txtRevertIn.setText(modelClassFOSstatements.getRevertin()+ "");
		txtRevertOut.setText(modelClassFOSstatements.getRevertout()+ "");
		txtRefundIn.setText(modelClassFOSstatements.getRefundin() + "");
		txtRefundOut.setText(modelClassFOSstatements.getRefundout() + "");
		txtClosingBal.setText(modelClassFOSstatements.getClosingbal() + "");

		
		return vi;
	}

}
