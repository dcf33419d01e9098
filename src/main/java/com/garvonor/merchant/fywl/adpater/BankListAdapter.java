/*
 * Shows withdrawal accounts, each with a masked account number, a name and icon chosen by type,
 * and a check marker selected for the account whose status is 1. Tapping a marker passes the
 * currently marked account's id and the tapped account's id to the BankAccountSelecter given at
 * construction; the adapter does not change its own data.
 */
package com.garvonor.merchant.fywl.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.BanksBean;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;

import java.util.List;

public class BankListAdapter extends BaseAdapter{
	private List<BanksBean.ListBean> banks;
	private LayoutInflater mLayout;
	private Context mContext;
	/**
	 * Set during binding to the id of a status-1 row; it holds whichever such row was bound last
	 * and stays null until one is bound.
	 */
	private String oldId;
	private CustomItemClickList.BankAccountSelecter mBankAccountSelecter;

	public BankListAdapter(List<BanksBean.ListBean> banks,
						   Context mContext, CustomItemClickList.BankAccountSelecter bankAccountSelecter) {
		this.banks = banks;
		this.mContext = mContext;
		mLayout = LayoutInflater.from(mContext);
		mBankAccountSelecter = bankAccountSelecter;
	}

	@Override
	public int getCount() {
		return banks.size();
	}

	/**
	 * getItem and getItemId return placeholders; rows are read from banks by position directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder vh;
		if (v==null){
			vh=new ViewHolder();
			v= mLayout.inflate(R.layout.item_withd_account,null);
			vh.tvBankName=v.findViewById(R.id.tv_bank_name);
			vh.ivBank=v.findViewById(R.id.iv_bank);
			vh.tvBankCard=v.findViewById(R.id.tv_bank_card);
			vh.tvCheck=v.findViewById(R.id.tv_check);
			v.setTag(vh);
		}else vh=(ViewHolder)v.getTag();
		final BanksBean.ListBean bankInfo=banks.get(position);

		// An itype other than 1, 2 or 3 gets an empty card string.
		vh.tvBankCard.setText(encryptAccount(bankInfo.getItype(),bankInfo.getAccountNum()));
		if (bankInfo.getItype().equals("1")){
			vh.tvBankName.setText("");
			Glide.with(mContext).load(R.mipmap.zfb).into(vh.ivBank);
		}else if(bankInfo.getItype().equals("2")){
			// Only type 2 reads getBankId(), for its name and a remote image; types 1 and 3 use
			// bundled images.
			vh.tvBankName.setText(bankInfo.getBankId().getName());
			Glide.with(mContext).load(bankInfo.getBankId().getBankPhoto()).into(vh.ivBank);
		}else if (bankInfo.getItype().equals("3")){
			vh.tvBankName.setText("");
			Glide.with(mContext).load(R.mipmap.wx).into(vh.ivBank);
		}
		if (bankInfo.getIstatus().equals("1")){
			vh.tvCheck.setSelected(true);
			vh.tvCheck.setText("");
			oldId=bankInfo.getId();
		}else {
			vh.tvCheck.setSelected(false);
			vh.tvCheck.setText("");
		}

		vh.tvCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mBankAccountSelecter!=null){
					// Reads the id from banks and oldId as they stand at click time, not when the
					// row was bound.
					mBankAccountSelecter.bankSelecter(oldId,banks.get(position).getId());
				}
			}
		});
		return v;
	}

	private class ViewHolder{
		TextView tvBankName;
		ImageView ivBank;
		TextView tvBankCard;
		TextView tvCheck;
	}

	/**
	 * Type 1 keeps the first 3 and last 4 characters around " **** ", so ABCDEFGHIJK becomes ABC
	 * **** HIJK; type 2 keeps the first 4 and last 4 around " **** **** "; type 3 masks like type
	 * 1 only above 7 characters, otherwise returns the account unchanged.
	 */
	private String encryptAccount(String type,String mAccount){
		String enctptAccount="";
		if (type.equals("1")){
			enctptAccount=mAccount.substring(0, 3)+" **** "+mAccount.substring(mAccount.length()-4, mAccount.length());
		}else if (type.equals("2")){
			enctptAccount=mAccount.substring(0, 4)+" **** **** "+mAccount.substring(mAccount.length()-4, mAccount.length());
		}else if (type.equals("3")){
			if (mAccount.length() > 7){
				enctptAccount=mAccount.substring(0, 3)+" **** "+mAccount.substring(mAccount.length()-4, mAccount.length());
			}else {
				enctptAccount=mAccount;
			}
		}
		
		return enctptAccount;
	}
}
