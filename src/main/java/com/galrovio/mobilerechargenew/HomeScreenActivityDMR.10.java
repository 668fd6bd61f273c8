package com.galrovio.mobilerechargenew;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HomeScreenActivityDMR extends BaseActivityDMR{
	private Dialog myDialog;
	private ImageView imgView,imgViewchild;
	private Context conthome;
	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	private EditText editText4;
	private EditText editText5;
	private EditText editText6;
	private TextView textViewProvider;
	private String[] menuItemsHome;
	private int selectedMenuIndex;
	private String selectedoperatornameHome;
	private List<ContactBean> list22;
	private List<String> nameList22;
	ArrayAdapter<String> adaptercontH22;
	String fetchednumber22,cnumber22;
	public  String FetchFromContact(final EditText edt) {
		final Dialog ctdialog = new Dialog(HomeScreenActivityDMR.this);
		ctdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		ctdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.contactsearchrecharge,null); 
		ctdialog.setContentView(layout);
		ctdialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT);

		ctdialog.show();
		final EditText edt1=(EditText)layout.findViewById(R.id.EditText01);
		final ListView lv1=(ListView)layout.findViewById(R.id.ListView01);
		list22.clear();
		nameList22.clear();

		ContentResolver cr = getContentResolver();
		Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
				null, null, null, null);

		while (cursor.moveToNext()) 
		{
			String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			ContactBean contact=new ContactBean();
			contact.setName(name);
			contact.setPhoneNo(phoneNumber);
			list22.add(contact);
			nameList22.add(name +"\n"+phoneNumber);
		}
		cursor.close();
		if(nameList22!=null&&nameList22.size()!=0)
		{
			Collections.sort(nameList22);
		}
		adaptercontH22=new ArrayAdapter<String>(HomeScreenActivityDMR.this, R.layout.contactrww, nameList22);
		lv1.setAdapter(adaptercontH22);
		lv1.setTextFilterEnabled(true);

		lv1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Each row is "name\nnumber"; keep only the digits of the number part
				cnumber22 =((TextView)arg1).getText().toString();
				cnumber22=cnumber22.substring(cnumber22.indexOf("\n"));  
				fetchednumber22 = cnumber22;
				fetchednumber22=fetchednumber22.trim();
				fetchednumber22=SplRemoverInt(fetchednumber22);

				ctdialog.dismiss();
				if(fetchednumber22.length()>10)
				{
					fetchednumber22=fetchednumber22.substring(fetchednumber22.length() - 10);
				}
				System.out.println("Fetch number---- "+fetchednumber22);
				edt.setText(fetchednumber22, TextView.BufferType.EDITABLE);
				fetchednumber22="";
			}
		});

		edt1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3)
			{
				adaptercontH22.getFilter().filter(cs);  
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) 
			{

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			} 
		});

		return cnumber22;
	}

	@Override
	public String SplRemoverInt(String text) {
		return text.replaceAll("[^\\d]", "");
	}


	private void getTransactionInfoDialog(final List<TranslistBean> transactionList, final List<String> rechargeidlist, final List<String> detaillist){
        final Dialog dialog = new Dialog(conthome);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.complistdialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        TextView title=(TextView)
                dialog.findViewById(R.id.textViewtitle123);
        title.setText(" Info");
        ListView lv=(ListView)dialog.findViewById(R.id.lvtransaction123);
        HomeScreenActivityDMR.TansAdapter tn=new HomeScreenActivityDMR.TansAdapter(HomeScreenActivityDMR.this, transactionList);
        lv.setAdapter(tn);
        tn.notifyDataSetChanged();

        lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                final String rechid = rechargeidlist.get(arg2);
                final String detailinfo = detaillist.get(arg2);
                final Dialog detailDialog = new Dialog(HomeScreenActivityDMR.this);
                detailDialog.getWindow();
                detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                detailDialog.setContentView(R.layout.customdialog);
                detailDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

                TextView title=(TextView)detailDialog.findViewById(R.id.textViewtitle1);
                title.setText("Detail Info");
                TextView msgtxt=(TextView)detailDialog.findViewById(R.id.textViewmsg1);
                msgtxt.setText(""+detailinfo);

                Button yes=(Button)detailDialog.findViewById(R.id.BTN_OK1);
                yes.setText("OK");
                yes.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailDialog.dismiss();
                        dialog.dismiss();

                    }
                });
                Button no=(Button)detailDialog.findViewById(R.id.BTN_CANCEL1);
                no.setText("Cancel");
                no.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailDialog.dismiss();
                    }
                });
                detailDialog.show();

            }
        });
        dialog.setCancelable(false);
        Button yes=(Button)dialog.findViewById(R.id.BTN_OK123);
        yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        Button no=(Button)dialog.findViewById(R.id.BTN_CANCEL123);
        no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


	private Dialog getMyDialogHome(final int position){

		Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog);

		dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

		TextView title=(TextView)dialog.findViewById(R.id.textViewtitle);
		if(selectedMenuIndex==200)
		{
			title.setText("Electricity");
		}
		else if(selectedMenuIndex==201)
		{
			title.setText("GAS");
		}
		else if(selectedMenuIndex==203)
		{
			title.setText("Water");
		}
		else if(selectedMenuIndex==204)
		{
			title.setText("BroadBand");
		}
		else if(selectedMenuIndex==205)
		{
			title.setText("Landline");
		}
		else
		{
			title.setText(menuItemsHome[selectedMenuIndex]);
		}

		textViewProvider=(TextView)dialog.findViewById(R.id.textViewProvider);
		textViewProvider.setText(selectedoperatornameHome);
		dialog.setCancelable(false);
		Button yes=(Button)dialog.findViewById(R.id.BTN_OK);
		yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String commandString = getCommandStringh(position);
				createConfirmDialog(commandString);
				myDialog.dismiss();
			}
		});
		Button no=(Button)dialog.findViewById(R.id.BTN_CANCEL);
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		return dialog;
	}


	private EditText getEditText1(){
		editText1 = new EditText(this);
		editText1.setMaxLines(1);
		editText1.setTypeface(editText1.getTypeface(), Typeface.BOLD);
		editText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		return editText1;
	}

	private EditText getEditText2(){
		editText2 = new EditText(this);
		editText2.setMaxLines(1);
		editText2.setTypeface(editText2.getTypeface(), Typeface.BOLD);
		editText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		return editText2;
	}

	private EditText getEditText3(){
		editText3 = new EditText(this);
		editText3.setMaxLines(1);
		editText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText3;
	}

	private EditText getEditText5(){
		editText5 = new EditText(this);
		editText5.setMaxLines(1);
		editText5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText5;
	}

	private EditText getEditText6(){
		editText6 = new EditText(this);
		editText6.setMaxLines(1);
		editText6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText6;
	}

	private EditText getEditText4(){
		editText4 = new EditText(this);
		editText4.setMaxLines(1);
		editText4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText4;
	}

	private ImageView getImgView(){
		imgView=new ImageView(this);
		imgView.setImageResource(R.drawable.phbook);
		return imgView;
	}
	
	private ImageView getImgViewchild(){
		imgViewchild=new ImageView(this);
		imgViewchild.setImageResource(R.drawable.childlist);
		return imgViewchild;
	}
	
	public static String[] removeElements(String[] input, String deleteMe) {
		List result = new LinkedList();
		
		for(String item : input)
			if(!deleteMe.equals(item))
				result.add(item);
		return (String[]) result.toArray(input); 
    }
	
	private void doRequest(final String recipientMobileNumber, final String messageFormat)
			throws Exception 
	{
		android.util.Log.i("doRequest", "Message Format :: "+messageFormat);
		android.util.Log.i("doRequest", "mobile number :: "+recipientMobileNumber);
		System.out.println("Received----,msg-----"+messageFormat);
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		String MODE = "GPRS";
		String UTYPE = sharedPref.getString("ut_type", "Unknown"); 
		System.out.println("uttt="+UTYPE);
		android.util.Log.i("doRequest", "Mode :: "+MODE);
		String url = new String("http://service.example/ReCharge/APIs.aspx?");
		String urlParam =new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
		
		urlParam = urlParam.replaceAll("<message>", URLEncoder.encode(messageFormat));
		urlParam = urlParam.replaceAll("<mobile_number>", recipientMobileNumber);
		String result = "";
		if(selectedMenuIndex==200||selectedMenuIndex==201||selectedMenuIndex==203||selectedMenuIndex==204||selectedMenuIndex==205||selectedMenuIndex==4){
			System.out.println("urldmrrrrrrr="+url+urlParam);
			if (UTYPE.toLowerCase().equalsIgnoreCase("retailer")||UTYPE.toLowerCase().equalsIgnoreCase("dealer")||UTYPE.toLowerCase().equalsIgnoreCase("user")) {   
                result = CustomHttpClient.executeHttpGet(url+urlParam);   
            }
			else
			{
				result = CustomHttpClient.executeHttpGet(url+urlParam+"&balance=DMR");
			}
		}
		else{
				System.out.println("urldmrrrrrrr="+url+urlParam+"&balance=DMR");
				result = CustomHttpClient.executeHttpGet(url+urlParam+"&balance=DMR");
		}
		System.out.println("dmrresp=="+result);
		if(UTYPE.equalsIgnoreCase("FOS"))
		{
			System.out.println("Do req------- else");
			String res=result;
			System.out.println("fosss=res==="+result);
			System.out.println("else-----> fos dialog"+res);
			getInfoDialogFOS(res);
		}
		else
		{

			System.out.println("res="+result);
			if(UTYPE.toLowerCase().equalsIgnoreCase("retailer")||UTYPE.toLowerCase().equalsIgnoreCase("dealer")||UTYPE.toLowerCase().equalsIgnoreCase("user"))
			{
				if(selectedMenuIndex==5){

					List<TranslistBean> transactionList = new ArrayList<TranslistBean>();
					List<String> rechargeidlist = new ArrayList<String>();
					List<String> detaillist = new ArrayList<String>();
					if(result!=null)
					{
						if(result.indexOf("<br>")>0)
						{
							// One transaction per "<br>" line, fields separated by '*'
							String[] transactions = result.split("<br>");
							transactionList.clear();
							for(int i=0;i<transactions.length;i++)
							{
								transactions[i]=transactions[i].replaceAll("<br>","");
								transactions[i]=transactions[i].replaceAll(",","");
								StringBuilder s=new StringBuilder();
								s.append("( "+(i+1)+" )"+"\n");
								String[] transactionMounth = transactions[i].split("\\*");
								if(transactionMounth.length>0)
								{
									TranslistBean tl=new TranslistBean();
									String ResponseCode="";
									String ResponseMsg="";
									String StatusCode=transactionMounth[0].substring(transactionMounth[0].indexOf(":")+1,transactionMounth[0].length()).toString().toUpperCase();
									ResponseCode=StatusCode.trim()+" - "+transactionMounth[5].trim()+" - "+transactionMounth[2].trim();
									ResponseMsg=transactionMounth[8].trim();
									tl.setRr1(ResponseCode);
									tl.setRr2(ResponseMsg);
									s.append("Status : "+ StatusCode.trim());
									s.append("\nTxn ID : "+transactionMounth[1].trim());
									s.append("\nMobile : "+transactionMounth[2].trim());
									s.append("\nOperator : "+transactionMounth[3].trim().toUpperCase());
									s.append("\nOpening Bal : "+transactionMounth[4].trim());
									s.append("\nAmount : "+transactionMounth[5].trim());
									s.append("\nClosing Bal : "+transactionMounth[6].trim());
									s.append("\nCommission : "+transactionMounth[7].trim());
									s.append("\nDate-Time:"+transactionMounth[8].trim());
									rechargeidlist.add(transactionMounth[1]);
									transactionList.add(tl);
									detaillist.add(s.toString());
								}
							}
						}
					}
					getTransactionInfoDialog(transactionList,rechargeidlist, detaillist);
				}
				else{
					System.out.println("If-----> fos dialog"+result);
					getInfoDialog(result);
				}
				blanceMethod();
				balanceMethodoutdmr();
			}
			else{
				if(selectedMenuIndex==9||selectedMenuIndex==10){
					List<TranslistBean> transactionList = new ArrayList<TranslistBean>();
					List<String> rechargeidlist = new ArrayList<String>();
					List<String> detaillist = new ArrayList<String>();
					if(result!=null)
					{
						if(result.indexOf("<br>")>0)
						{
							String[] transactions = result.split("<br>");
							transactionList.clear();
							for(int i=0;i<transactions.length;i++)
							{
								transactions[i]=transactions[i].replaceAll("<br>","");
								transactions[i]=transactions[i].replaceAll(",","");
								StringBuilder s=new StringBuilder();
								s.append("( "+(i+1)+" )"+"\n");
								String[] transactionMounth = transactions[i].split("\\*");
								if(transactionMounth.length>0)
								{
									TranslistBean tl=new TranslistBean();
									String ResponseCode="";
									String ResponseMsg="";
									String StatusCode=transactionMounth[0].substring(transactionMounth[0].indexOf(":")+1,transactionMounth[0].length()).toString().toUpperCase();
									ResponseCode=StatusCode.trim()+" - "+transactionMounth[5].trim()+" - "+transactionMounth[2].trim();
									ResponseMsg=transactionMounth[8].trim();
									tl.setRr1(ResponseCode);
									tl.setRr2(ResponseMsg);
									s.append("Status : "+ StatusCode.trim());
									s.append("\nTxn ID : "+transactionMounth[1].trim());
									s.append("\nMobile : "+transactionMounth[2].trim());
									s.append("\nOperator : "+transactionMounth[3].trim().toUpperCase());
									s.append("\nOpening Bal : "+transactionMounth[4].trim());
									s.append("\nAmount : "+transactionMounth[5].trim());
									s.append("\nClosing Bal : "+transactionMounth[6].trim());
									s.append("\nCommission : "+transactionMounth[7].trim());
									s.append("\nDate-Time:"+transactionMounth[8].trim());
									rechargeidlist.add(transactionMounth[1]);
									transactionList.add(tl);
									detaillist.add(s.toString());
								}

							}
						}
					}
					getTransactionInfoDialog(transactionList,rechargeidlist, detaillist);
				}
				else if(selectedMenuIndex==5||selectedMenuIndex==6){
					List<TranslistBean> transactionList = new ArrayList<TranslistBean>();
					List<String> detaillist = new ArrayList<String>();
					if(result!=null)
					{
						if(result.indexOf("<br>")>0)
						{
							transactionList.clear();
							String[] transactions = result.split("<br>");
							for(int i=0;i<transactions.length;i++)
							{
								StringBuilder s=new StringBuilder();
								s.append("( "+(i+1)+" )"+"\n");
								String[] transactionMounth = transactions[i].split("\\*");
								if(transactionMounth.length==7)
								{
									TranslistBean tl=new TranslistBean();
									tl.setRr1(transactionMounth[0].trim()+" - "+transactionMounth[1].trim()+" - "+transactionMounth[2].trim());
									tl.setRr2(transactionMounth[5].trim());
									s.append("Amount : "+transactionMounth[0].trim());
									s.append("\nCurrent Amt : "+transactionMounth[1].trim());
									s.append("\nTxn Type : "+transactionMounth[2].trim());
									s.append("\nUserName : "+transactionMounth[3].trim());
									s.append("\nPaymentType : "+transactionMounth[4].trim());
									s.append("\nDate-Time:"+transactionMounth[5].trim());
									s.append("\nRemark : "+transactionMounth[6].trim());
									transactionList.add(tl);
									detaillist.add(s.toString());
								}
								else if(transactionMounth.length>0)
								{
									// Same as above, without a remark field
									TranslistBean tl=new TranslistBean();
									tl.setRr1(transactionMounth[0].trim()+" - "+transactionMounth[1].trim()+" - "+transactionMounth[2].trim());
									tl.setRr2(transactionMounth[5].trim());
									s.append("Amount : "+transactionMounth[0].trim());
									s.append("\nCurrent Amt : "+transactionMounth[1].trim());
									s.append("\nTxn Type : "+transactionMounth[2].trim());
									s.append("\nUserName : "+transactionMounth[3].trim());
									s.append("\nPaymentType : "+transactionMounth[4].trim());
									s.append("\nDate-Time:"+transactionMounth[5].trim());
									s.append("\nRemark : ");
									transactionList.add(tl);
									detaillist.add(s.toString());
								}
							}
						}
					}
					getCrdDbtInfoDialog(transactionList, detaillist);
				}
				else{
					System.out.println("If-----> fos dialog"+result);
					getInfoDialog(result);
				}
				blanceMethod();
				balanceMethodoutdmr();
			}
		}
	}

}
