/*
 * Binds ModelClassFOSstatements entries to statement rows showing date, remark, payment type, the
 * amount in either the debit or the credit column, user amount, a label for the transaction type
 * code, user name, mobile number, recharge id and payment transfer id. getView reuses rows;
 * getItem always returns null and getItemId always 0.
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

public class LazyAdapterFosStatementsGridView extends BaseAdapter {

	private Activity activity;
	private List<ModelClassFOSstatements> items;

	/**
	 * Static, so all adapter instances share it, and each constructor replaces it with an inflater
	 * from its own activity.
	 */
	private static LayoutInflater inflater = null;

	public LazyAdapterFosStatementsGridView(Activity a,
			LinkedList<ModelClassFOSstatements> d) {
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
			vi = inflater.inflate(R.layout.activity_lazy_adapter_fos_statements, null);

		TextView txtCreateDate = (TextView) vi
				.findViewById(R.id.txtCreateDate);
		TextView txtRemark = (TextView) vi.findViewById(R.id.txtRemark);
		TextView txtPaymentBy = (TextView) vi.findViewById(R.id.txtPaymentBy);
		TextView txtDebit = (TextView) vi.findViewById(R.id.txtDebit);
		TextView txtCredit = (TextView) vi.findViewById(R.id.txtCredit);
		TextView txtUserAmount = (TextView) vi.findViewById(R.id.txtUserAmount);
		TextView txtType = (TextView) vi.findViewById(R.id.txtType);
		TextView txtAgainst = (TextView) vi.findViewById(R.id.txtAgainst);
		TextView txtMobileNo = (TextView) vi.findViewById(R.id.txtMobileNo);
		TextView txtRechargeId = (TextView) vi.findViewById(R.id.txtRechargeId);
		TextView txtPaymentTransferId = (TextView) vi.findViewById(R.id.txtPaymentTransferId);

		ModelClassFOSstatements modelClassFOSstatements = items.get(position);
		
		// Prefixing "" renders a null value as the text "null".
		txtCreateDate.setText(""+modelClassFOSstatements.getCreateDate());
		txtRemark.setText(""+modelClassFOSstatements.getRemark());
		txtPaymentBy.setText(""+modelClassFOSstatements.getPaymentType());
		
		
		// Type "D" or "d" puts the amount under debit with "-" under credit, and "C" does the
		// reverse; any other type sets neither view, so a reused row keeps the previous entry's
		// values there, and a null type throws NullPointerException.
		if(modelClassFOSstatements.getType().equalsIgnoreCase("D")){
			txtDebit.setText(""+modelClassFOSstatements.getAmount());
			txtCredit.setText("-");
		}else if(modelClassFOSstatements.getType().equalsIgnoreCase("C")){
			txtDebit.setText("-");
			txtCredit.setText(""+modelClassFOSstatements.getAmount());
		}
		
		txtUserAmount.setText(""+modelClassFOSstatements.getUserAmount());
		
		// Codes 1 to 6 map to Balance, Recharge, Commission, Revert, Refund and Surcharge; any
		// other code, such as 0, clears the label, so a reused row shows no leftover text.
		if(modelClassFOSstatements.getTransactionType() == 1){
			txtType.setText("Balance");
		}else if(modelClassFOSstatements.getTransactionType() == 2){
			txtType.setText("Recharge");
		}else if(modelClassFOSstatements.getTransactionType() == 3){
			txtType.setText("Commission");
		}else if(modelClassFOSstatements.getTransactionType() == 4){
			txtType.setText("Revert");
		}else if(modelClassFOSstatements.getTransactionType() == 5){
			txtType.setText("Refund");
		}else if(modelClassFOSstatements.getTransactionType() == 6){
			txtType.setText("Surcharge");
		}else {
			txtType.setText("");
		}
		
		txtAgainst.setText(""+modelClassFOSstatements.getUserName());
		txtMobileNo.setText(""+modelClassFOSstatements.getMobileNo());
		txtRechargeId.setText(""+modelClassFOSstatements.getRechargeId());
		txtPaymentTransferId.setText(""+modelClassFOSstatements.getPayTrfId());
		
		
		return vi;
	}

}
