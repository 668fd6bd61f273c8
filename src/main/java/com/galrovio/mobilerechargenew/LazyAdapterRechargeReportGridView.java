/*
 * Turns a list of recharge report records into row views for a list or grid. The constructor
 * stores the list and fetches a layout inflater. getCount reports the list size. getView inflates
 * or reuses a row, converts the record's request date string to a formatted timestamp, copies each
 * field into its TextView and maps the numeric status to a label.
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

public class LazyAdapterRechargeReportGridView extends BaseAdapter {

	private Activity activity;
	/**
	 * Holds the caller's list by reference rather than a copy, so changes to it show up the next
	 * time getCount and getView are called.
	 */
	private List<ModelClassRechargeReport> items;
	
	/**
	 * Static, so every instance shares one inflater, and each new adapter replaces it with one
	 * from its own activity.
	 */
	private static LayoutInflater inflater = null;
	
	
	public LazyAdapterRechargeReportGridView(Activity a, LinkedList<ModelClassRechargeReport> lsrp) {
		activity = a;
		items = lsrp;
		
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns null and 0 for every position, so rows can be reached only through getView.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	} 
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is and inflated only when none is given. Its TextViews are
		// looked up again on each call and all overwritten below, so no old text remains.
		View vi=convertView;
		if(convertView==null)
	        vi = inflater.inflate(R.layout.activity_lazy_adapter_recharge_report, null);
		
		TextView txtServiceName = (TextView)vi.findViewById(R.id.txtServiceName); 
		TextView txtMobileNo = (TextView)vi.findViewById(R.id.txtMobileNo); 
		TextView txtOpeningBal = (TextView)vi.findViewById(R.id.txtOpeningBal); 
		TextView txtAmount = (TextView)vi.findViewById(R.id.txtAmount); 
		TextView txtClosingBal = (TextView)vi.findViewById(R.id.txtClosingBal); 
		TextView txtCommission = (TextView)vi.findViewById(R.id.txtCommission); 
		TextView txtSurcharge = (TextView)vi.findViewById(R.id.txtSurcharge); 
		TextView txtPSurcharge = (TextView)vi.findViewById(R.id.txtPSurcharge); 
		TextView txtIncentive = (TextView)vi.findViewById(R.id.txtIncentive); 
		TextView txtRechargeType = (TextView)vi.findViewById(R.id.txtRechargeType); 
		TextView txtRequestDate = (TextView)vi.findViewById(R.id.txtRequestDate); 
		TextView txtId = (TextView)vi.findViewById(R.id.txtId); 
		TextView txtTransactionId = (TextView)vi.findViewById(R.id.txtTransactionId); 
		TextView txtClientTxid = (TextView)vi.findViewById(R.id.txtClientTxid); 
		TextView txtSource = (TextView)vi.findViewById(R.id.txtSource); 
		TextView txtCircle = (TextView)vi.findViewById(R.id.txtCircle); 
		TextView txtStatus = (TextView)vi.findViewById(R.id.txtStatus); 
		ModelClassRechargeReport  data = items.get(position);
		
		String formatter = "yyyy/MM/dd HH:mm:ss";
		 String unixDate = data.getRequestDate();
		 System.out.println(position+"==str==="+unixDate );
		 // the millisecond timestamp sits between the last pair of parentheses
		 int pt1 = (unixDate.lastIndexOf("(")+1);
		 int pt2 = unixDate.lastIndexOf(")");
		 // For "x(1700)y", pt1 is 2 and pt2 is 6, which gives "1700". With no "(", pt1 becomes 0.
		 // With no ")", pt2 is -1 and substring throws.
		 unixDate = unixDate.substring(pt1,pt2);
          
            long out = Long.parseLong(unixDate);
          
            // Formats in the device's default time zone, so 1700 ms shows as 1970/01/01 00:00:01
            // only where that zone is UTC.
            String s = DateFormat.format(formatter, new Date(out)).toString();
       
	    
		// Prefixing "" turns a null getter result into the text "null" instead of throwing.
		txtServiceName.setText(""+data.getServiceName());
		txtMobileNo.setText(""+data.getMobileNo());
		txtOpeningBal.setText(""+data.getOpeningBal());
		txtAmount.setText(""+data.getAmount());
		txtClosingBal.setText(""+data.getClosingBal());
		txtCommission.setText(""+data.getCommission());
		txtSurcharge.setText(""+data.getSurcharge());
		txtPSurcharge.setText(""+data.getPSurcharge());
		txtIncentive.setText(""+data.getIncentive());
		txtRechargeType.setText(""+data.getRechargeType());
		txtRequestDate.setText(""+s);
		txtId.setText(""+data.getId());
		txtTransactionId.setText(""+data.getTransactionId());
		txtClientTxid.setText(""+data.getClientTxid());
		txtSource.setText(""+data.getSource());
		txtCircle.setText(""+data.getCircle());
		
		// Unboxing a null status throws NullPointerException. A status of 1 shows Fail, 2 shows
		// Success, and any other value, including 0, shows Pending.
		Integer i = data.getStatus();
		if(i==1)
		{
			txtStatus.setText("Fail");
		}else if(i==2)
		{
			txtStatus.setText("Success");
		}else
		{
			txtStatus.setText("Pending");
		}
		
		return vi;
	}

	 
}
