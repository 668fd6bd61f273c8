/*
 * Turns a list of statement records into row views using the same inflate-or-reuse, date-parse and
 * copy steps for each row. It also maps the numeric payment type id to a label, and splits id 3 by
 * whether the remark contains OTF.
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

public class LazyAdapterStatementGridView extends BaseAdapter {

	private Activity activity;
	private List<ModelClassStatement> items;
	
	/**
	 * Static and shared by every instance, and each constructor replaces it.
	 */
	private static LayoutInflater inflater = null;
	
	
	public LazyAdapterStatementGridView(Activity a, LinkedList<ModelClassStatement> lsele) {
		activity = a;
		items = lsele;
		
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns null and 0 for every position, so rows are reached only through getView.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		if(convertView==null)
	        vi = inflater.inflate(R.layout.activity_lazy_adapter_statements, null);
		
		TextView txtCreatedDate = (TextView)vi.findViewById(R.id.txtCreatedDate); 
		TextView txtRemark = (TextView)vi.findViewById(R.id.txtRemark); 
		TextView txtPaymentType = (TextView)vi.findViewById(R.id.txtPaymentType); 
		TextView txtAmount = (TextView)vi.findViewById(R.id.txtAmount); 
		TextView txtUserAmount = (TextView)vi.findViewById(R.id.txtUserAmount); 
		TextView txtPaymentTypeId = (TextView)vi.findViewById(R.id.txtPaymentTypeId); 
		TextView txtUserName = (TextView)vi.findViewById(R.id.txtUserName); 		
		TextView txtMobileNo = (TextView)vi.findViewById(R.id.txtMobileNo); 
		TextView txtRechargeId = (TextView)vi.findViewById(R.id.txtRechargeId); 
		TextView txtPayTrfId = (TextView)vi.findViewById(R.id.txtPayTrfId); 
		
		
		ModelClassStatement  data = items.get(position);
		
		String formatter = "yyyy/MM/dd HH:mm:ss";
 		 String unixDate = data.getCreateDate();
 		
 		 // the millisecond timestamp sits between the last pair of parentheses
 		 int pt1 = (unixDate.lastIndexOf("(")+1);
 		 int pt2 = unixDate.lastIndexOf(")");
 		 // For "(1700)", pt1 is 1 and pt2 is 5, which gives "1700". A string without ")" makes
 		 // substring throw.
 		 unixDate = unixDate.substring(pt1,pt2);
           
            long out = Long.parseLong(unixDate);
          
           
            String s = DateFormat.format(formatter, new Date(out)).toString();
          
            // Read once and used both for the remark text and for the OTF check. A null remark
            // shows as "null", but it throws at contains when the id is 3.
            String rmk = data.getRemark();
	    
		txtCreatedDate.setText(""+s);
		txtRemark.setText(""+rmk);
		txtPaymentType.setText(""+data.getPaymentType());
		txtAmount.setText(""+data.getAmount());
		txtUserAmount.setText(""+data.getUserAmount());		
		Integer i = data.getPaymentTypeId();
		
 		// Unboxing a null id throws NullPointerException. Ids 1 to 6 get labels, and any other
 		// value clears the text, so a reused row keeps no old label.
 		if(i==1)
 		{
 			txtPaymentTypeId.setText("Balance");
 		}else if(i==2)
 		{
 			txtPaymentTypeId.setText("Recharge");
 		}else if(i==3)
 		{
 		
 			// The check is case-sensitive, so a remark with "otf" gets plain Commission.
 			if(rmk.contains("OTF"))
 			{
 				txtPaymentTypeId.setText("Commission(OTF)");
 			}else
 			txtPaymentTypeId.setText("Commission");
 			
 		}else if(i==4)
 		{
 			txtPaymentTypeId.setText("Revert");
 		}else if(i==5)
 		{
 			txtPaymentTypeId.setText("Refund");
 		}else if(i==6)
 		 
 		{
 			txtPaymentTypeId.setText("Surcharge");
 		}else
 		{
 			txtPaymentTypeId.setText("");
 		}
 		
 		
		
		txtUserName.setText(""+data.getUserName());
		txtMobileNo.setText(""+data.getMobileNo());
		txtRechargeId.setText(""+data.getRechargeId());
		txtPayTrfId.setText(""+data.getPayTrfId());
		
		
		return vi;
	}

	 
}
